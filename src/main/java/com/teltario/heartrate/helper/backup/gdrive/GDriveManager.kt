/*
 * Runs Google sign-in with Drive file access and passes the result on to Firebase Authentication.
 * intGoogleSignIn builds the sign-in client that both googleLoginCode overloads use to launch the
 * sign-in screen, so it must be called first. The caller then hands the returned account to
 * handleSignInResult. That method turns the account's ID token into a Firebase credential and, on
 * success, posts the Firebase user id to the LiveData last returned by getLiveData. On failure it
 * signs the Google account out.
 */
package com.teltario.heartrate.helper.backup.gdrive

import app.core.ToastHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.resources.StringRes
import com.teltario.heartrate.HeartMApp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

class GDriveManager {
    private val TAG = GDriveManager::class.java.simpleName+"__"
    private val firebaseAuth: FirebaseAuth
    /**
     * Stays null until intGoogleSignIn runs, so launching sign-in before that has no intent to
     * start.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Only the most recent LiveData from getLiveData is kept here; while it is null, a successful
     * sign-in posts nothing.
     */
    private var gLiveData: MutableLiveData<String?>? = null
    /**
     * Request code sent with the sign-in intent; whatever receives the activity result must
     * compare against this same value.
     */
    var RC_SIGN_IN = 101

    @SuppressLint("LogNotTimber")
    fun googleLoginCode(activity: AppCompatActivity?, fragment: Activity) {
        Log.w(TAG,"googleLoginCode")
        val signInIntent: Intent? = mGoogleSignInClient?.getSignInIntent()
        // The Elvis fallback runs only when activity is null, because startActivityForResult
        // returns Unit rather than null.
        activity?.startActivityForResult(
            signInIntent!!,
            RC_SIGN_IN
        ) ?: fragment.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    @SuppressLint("LogNotTimber")
    fun googleLoginCode(activity: AppCompatActivity?, fragment: Fragment) {
        Log.w(TAG,"googleLoginCode")
        val loginIntent = mGoogleSignInClient?.getSignInIntent()
        // Same launch as the Activity overload; when activity is null the intent goes through the
        // Fragment instead.
        activity?.startActivityForResult(
            loginIntent!!,RC_SIGN_IN
        ) ?: loginIntent?.let { fragment.startActivityForResult(it, RC_SIGN_IN) }
    }

    @SuppressLint("LogNotTimber")
    fun handleSignInResult(
        activity: AppCompatActivity,
        acct: GoogleSignInAccount
    ) {
        // The progress dialog is dismissed only on the failure paths below; on success it stays up
        // for whoever observes the LiveData.
        showProgressDialog(activity)

        try {
            // Only the ID token is passed and the access token is null; the token exists because
            // intGoogleSignIn requested it with the web client id.
            val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
            firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener { task: Task<AuthResult> ->
                    if (task.isSuccessful) {
                        Log.v(TAG, "signInWithCredential:success")
                        val user = firebaseAuth.currentUser
                        Log.v(TAG, "Drive Auth")
                        // postValue is used because it may be called from any thread, so the
                        // callback does not need to be on the main thread.
                        gLiveData?.postValue(user?.uid)
                    } else {
                        Log.v(
                            TAG,
                            "signInWithCredential:failure",
                            task.exception
                        )
                        dismissProgressDialog()
                        // Signing out the Google account means the next login shows the account
                        // chooser again instead of reusing this account.
                        signOut(activity)
                        ToastHelper.showToast(
                            HeartMApp.instance!!.getString(
                                StringRes.signInError
                            )
                        )
                    }
                }
                .addOnFailureListener { e: Exception ->
                    Log.i(
                        TAG,
                        "Failure while signing in with gmail${e.message}"
                    )
                    dismissProgressDialog()
                    signOut(activity)
                }
        } catch (e: Throwable) {
            Log.i(
                TAG,
                "Failure while signing in with gmail$e"
            )
            dismissProgressDialog()
            signOut(activity)
        }
    }

    fun getLastSignInAccount(context: Context): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(context)
    }

    fun getLiveData(): MutableLiveData<String?> {
        // Each call replaces the stored LiveData, so earlier observers stop getting sign-in
        // results.
        val liveData = MutableLiveData<String?>()
        gLiveData = liveData
        return liveData
    }


    fun intGoogleSignIn(activity: AppCompatActivity) {
        Log.w(TAG,"IntGoogleSignIn")
        // Besides the default sign-in, this asks for the email, an ID token for Firebase and the
        // Drive file scope.
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(activity.getString(StringRes.webClientId))
                .requestScopes(Scope(Scopes.DRIVE_FILE))
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)


    }

    fun signOut(context: Context) {
        // Default options are enough here, because signing out acts on the account signed in for
        // this app, not on a particular set of scopes.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
        GoogleSignIn.getClient(context, gso).signOut()

    }

    companion object {
        private var instance: GDriveManager? = null
        const val FB_KEY_REPLACEMENT = "_DOT_"

        // Creates a fresh manager on every call and remembers the latest one
        fun getInstance(): GDriveManager? {
            instance = GDriveManager()
            return instance
        }
    }

    init {
        // Runs at construction, so every instance made by getInstance has its Firebase handle
        // before any sign-in call.
        firebaseAuth = FirebaseAuth.getInstance()
    }
}
