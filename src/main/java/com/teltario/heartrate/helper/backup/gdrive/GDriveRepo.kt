/*
 * Backs up a local CSV file to Google Drive and restores it, using the Firebase Realtime Database
 * node BPM_REF/<uid> to remember the Drive folder id and the id of the last uploaded file. Saving
 * reads folderId from that node. It then uploads into that folder, or creates the folder first
 * when none is stored. Next it reads the previous file id, deletes that Drive file and writes the
 * new file holder back to the node. Restoring downloads a file by its id and hands it to
 * CsvExporter.importCsv. The shared bpmRef is reached through the singleton from getInstance.
 */
package com.teltario.heartrate.helper.backup.gdrive

import analytics.Analytics
import android.content.Context
import android.util.Log
import app.backup.CsvExporter
import com.teltario.heartrate.HeartMApp
import com.teltario.heartrate.helper.backup.gdrive.model.GoogleDriveFileHolder
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import app.download.DownloadListener
import app.resources.StringRes
import app.core.ToastHelper
import java.io.File

/**
 * Holds one reference to the BPM_REF root, under which each user's backup record is kept as a
 * child keyed by uid.
 */
class GDriveRepo {
    private val firebaseDatabase: FirebaseDatabase
    private val bpmRef: DatabaseReference

    init {
        firebaseDatabase = FirebaseDatabase.getInstance()
        bpmRef = firebaseDatabase.reference.child(BPM_REF)
    }

    /**
     * The runCatching only catches exceptions thrown while getting the helper or starting the
     * download; failures of the running download are handled by the task's own failure listener.
     */
    fun downloadFile(
        context: Context,
        downloadedDriveFile: File,
        fileId: String,
        listener: DownloadListener
    ) {
        runCatching {
            val mDriveServiceHelper = DriveServiceHelper.getDriveServiceHelper(context)
            if (mDriveServiceHelper != null) {
                val downloadTask =
                    mDriveServiceHelper.downloadFile(downloadedDriveFile, fileId)
                downloadTask.addOnSuccessListener {
                    Analytics.getInstance().logEvent("RestoreBackupFromDrive", "RestoreBackupFromDrive")
                    // Import runs only after the task has written the Drive content into
                    // downloadedDriveFile, and the caller's listener is passed through to it.
                    CsvExporter.importCsv(downloadedDriveFile, context, listener)
                }.addOnFailureListener { exception: java.lang.Exception ->
                    dismissProgressDialog()
                    Log.d(TAG, "downloadFile: " + exception.message)
                    ToastHelper.showToast(
                        context.getString(StringRes.downloadFailed)
                    )
                }
            } else {
                dismissProgressDialog()
                ToastHelper.showToast(
                    context.getString(StringRes.downloadFailed)
                )
            }
        }.onFailure { t: Throwable ->
            Log.e(TAG, "downloadFile: " + t.message)
            dismissProgressDialog()
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    /**
     * Reads BPM_REF/uid/id once, with no lasting listener, and always answers through callback:
     * the string value, or null when the read is cancelled or the value is missing or not a
     * String.
     */
    fun getValueFromFirebase(uid: String, id: String, callback: (String?) -> Unit) {
        bpmRef.child(uid).child(id).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                callback(null)
                Log.e(TAG, "getValueFromFirebase: " + databaseError.message)
                dismissProgressDialog()
                FirebaseCrashlytics.getInstance().recordException(databaseError.toException())
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                kotlin.runCatching {
                    // The cast throws both for an absent node, whose value is null, and for a
                    // non-string value such as a number, so both cases reach onFailure; for a user
                    // with no record yet, the callback gets null.
                    dataSnapshot.value as String
                }.onSuccess { firebaseData ->
                    Log.d(TAG, "getValueFromFirebase: $firebaseData")
                    callback(firebaseData)
                }.onFailure {
                    callback(null)
                    Log.e(TAG, "getValueFromFirebase: " + it.message)
                    dismissProgressDialog()
                }
            }
        })
    }

    /**
     * The helper may be null here and is passed on unchanged; a null folderId from the read
     * selects the create-folder path in uploadFile.
     */
    fun saveToGDrive(context: Context, uId: String, file: File) {
        val mDriveServiceHelper =
            DriveServiceHelper.getDriveServiceHelper(context)
        getValueFromFirebase(uId, "folderId") { folderIdValue ->
            Log.d(TAG, "saveToGDrive: $folderIdValue")
            uploadFile(context, uId, mDriveServiceHelper, file, folderIdValue)
        }
    }

    /**
     * setValue replaces everything stored under the uid with this holder, so the folderId and id
     * the next save reads come from it.
     */
    private fun saveToFireBase(uId: String, driveFile: GoogleDriveFileHolder) {
        Log.d(TAG, "saveToFireBase: $driveFile")
        bpmRef.child(uId).setValue(driveFile)
            .addOnSuccessListener(OnSuccessListener<Void?> {
                Log.d(
                    TAG,
                    "getDriveServiceHelper: USER_FOLDER_ID= " + driveFile.folderId
                )
                ToastHelper.showWarningToast(
                    HeartMApp.instance!!.getString(StringRes.backupSaved)
                )
                dismissProgressDialog()
            }).addOnFailureListener(OnFailureListener { e: Exception ->
                Log.e(TAG, "saveToFireBase: $e")
                dismissProgressDialog()
                FirebaseCrashlytics.getInstance().recordException(
                    e
                )
            })
    }

    /**
     * A null folderId creates the backup folder first and uploads into it; otherwise the upload
     * goes straight into the stored folder. Both paths finish through saveToFireBase.
     */
    private fun uploadFile(
        context: Context, uId: String, mDriveServiceHelper: DriveServiceHelper?,
        file: File, folderId: String?
    ) {
        if (folderId == null) {
            if (mDriveServiceHelper != null) {
                val folderCreatingTask: Task<GoogleDriveFileHolder>? =
                    mDriveServiceHelper.createFolderIfNotExist(
                        context.getString(StringRes.backupFolderName),
                        null
                    )
                folderCreatingTask?.addOnSuccessListener(
                    OnSuccessListener<GoogleDriveFileHolder> { googleDriveFileHolder: GoogleDriveFileHolder ->
                        Log.d(TAG, "saveToGDrive: $googleDriveFileHolder")
                        val fileUploadTask: Task<GoogleDriveFileHolder> =
                            mDriveServiceHelper.uploadFile(
                                file,
                                "application/vnd.ms-excel",
                                googleDriveFileHolder.folderId
                            )
                        fileUploadTask.addOnSuccessListener { uploadedFile: GoogleDriveFileHolder ->
                            uploadedFile.folderId = googleDriveFileHolder.folderId
                            // Replace the previously stored backup file with the new one
                            getValueFromFirebase(uId, "id") { fileId ->
                                if (fileId != null) mDriveServiceHelper.deleteFolderFile(
                                    fileId
                                )
                                // This write has to come after the "id" read above, because
                                // setValue overwrites the old id that the deletion needs.
                                saveToFireBase(uId, uploadedFile)
                            }
                        }.addOnFailureListener {
                            Log.e(
                                TAG,
                                "onFailure-> Upload File: $it"
                            )
                            ToastHelper.showBoldToast(context.getString(StringRes.uploadFailed))
                            dismissProgressDialog()
                            FirebaseCrashlytics.getInstance().recordException(it);
                        }
                    })?.addOnFailureListener {
                    Log.e(
                        TAG,
                        "onFailure -> Create Folder: $it"
                    )
                    ToastHelper.showBoldToast(context.getString(StringRes.uploadFailed))
                    dismissProgressDialog()
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            }
        } else {
            if (mDriveServiceHelper != null) {
                val fileUploadTask = mDriveServiceHelper.uploadFile(
                    file,
                    "application/vnd.ms-excel", folderId
                )
                // The upload task is treated as nullable here, so when it is null no listener is
                // attached and nothing further happens.
                fileUploadTask?.addOnSuccessListener { uploadedFile: GoogleDriveFileHolder ->
                    uploadedFile.folderId = folderId
                    // Replace the previously stored backup file with the new one
                    getValueFromFirebase(uId, "id") { fileId ->
                        if (fileId != null) mDriveServiceHelper.deleteFolderFile(
                            fileId
                        )
                        saveToFireBase(uId, uploadedFile)
                    }
                }?.addOnFailureListener { e: Exception ->
                    Log.e(
                        TAG,
                        "onFailure-> Else Upload File: $e"
                    )
                    // The stored folder is gone: create it again and retry the upload
                    if (e.toString().contains("404 Not Found")) {
                        // Calling again with a null folderId takes the create-folder branch, which
                        // does not retry on failure, so a missing folder causes at most one retry.
                        uploadFile(context, uId, mDriveServiceHelper, file, null);
                    } else {
                        ToastHelper.showBoldToast(context.getString(StringRes.uploadFailed))
                        dismissProgressDialog()
                    }
                }
            }
        }
}
    companion object {
        /**
         * Log tag taken from the class's simple name, shared by every log call here.
         */
        val TAG: String = GDriveRepo::class.simpleName.toString()
        const val USER_UID: String = "UID"
        const val BPM_REF: String = "BPM_REF"
        /**
         * Created lazily: the first getInstance call builds the repo, and later calls return that
         * same instance.
         */
        private lateinit var sInstance: GDriveRepo
        fun getInstance(): GDriveRepo {
            if (!::sInstance.isInitialized) {
                sInstance = GDriveRepo()
            }
            return sInstance
        }
    }
}
