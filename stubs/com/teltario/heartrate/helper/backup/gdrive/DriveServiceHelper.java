// Stand-in for the Google Drive service helper: no Google account is signed in, so
// getDriveServiceHelper answers null and callers take their no-Drive path.
package com.teltario.heartrate.helper.backup.gdrive;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.teltario.heartrate.helper.backup.gdrive.model.GoogleDriveFileHolder;

import java.io.File;

public class DriveServiceHelper {

    private DriveServiceHelper() {
    }

    /** Null: no signed-in Google account to build a Drive service for. */
    public static DriveServiceHelper getDriveServiceHelper(Context context) {
        return null;
    }

    public Task<Void> downloadFile(File targetFile, String fileId) {
        return notSignedIn();
    }

    public Task<GoogleDriveFileHolder> createFolderIfNotExist(String folderName, String parentFolderId) {
        return notSignedIn();
    }

    public Task<GoogleDriveFileHolder> uploadFile(File file, String mimeType, String folderId) {
        return notSignedIn();
    }

    public Task<Void> deleteFolderFile(String fileId) {
        return notSignedIn();
    }

    private static <T> Task<T> notSignedIn() {
        return Tasks.forException(new IllegalStateException("No Google account signed in"));
    }
}
