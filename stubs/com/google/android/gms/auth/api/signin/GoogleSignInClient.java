// Stand-in for Google Sign-In (play-services-auth is not in the build): no Google account is ever
// signed in on this device, so callers take their not-signed-in path. Written from the app's calls only.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    /** The intent for the sign-in screen; its result never carries an account. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
