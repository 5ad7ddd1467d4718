// Stand-in for Firebase Authentication (not in the build): no user can sign in, so sign-in tasks
// fail and there is no current user. Written from the app's calls only.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential();
    }
}
