// Stand-in for Google Sign-In (play-services-auth is not in the build): no Google account is ever
// signed in on this device, so callers take their not-signed-in path. Written from the app's calls only.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** The sign-in request as the caller builds it; no account is asked, so nothing is kept. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
