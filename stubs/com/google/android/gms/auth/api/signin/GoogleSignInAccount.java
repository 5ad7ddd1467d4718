// Stand-in for Google Sign-In (play-services-auth is not in the build): no Google account is ever
// signed in on this device, so callers take their not-signed-in path. Written from the app's calls only.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
