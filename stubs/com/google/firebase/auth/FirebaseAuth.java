// Stand-in for Firebase Authentication (not in the build): no user can sign in, so sign-in tasks
// fail and there is no current user. Written from the app's calls only.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new Exception("Firebase sign-in is not available: no Google account signed in"));
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
