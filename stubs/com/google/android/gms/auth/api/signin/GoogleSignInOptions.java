// Stand-in for Google Sign-In (play-services-auth is not in the build): no Google account is ever
// signed in on this device, so callers take their not-signed-in path. Written from the app's calls only.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sign-in request as built by the caller (email, ID token, scopes). */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, new ArrayList<>());

    private final boolean requestEmail;
    private final String idTokenClientId;
    private final List<Scope> scopes;

    private GoogleSignInOptions(boolean requestEmail, String idTokenClientId, List<Scope> scopes) {
        this.requestEmail = requestEmail;
        this.idTokenClientId = idTokenClientId;
        this.scopes = scopes;
    }

    public static final class Builder {
        private boolean requestEmail;
        private String idTokenClientId;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
            idTokenClientId = options.idTokenClientId;
            scopes.addAll(options.scopes);
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail, idTokenClientId, scopes);
        }
    }
}
