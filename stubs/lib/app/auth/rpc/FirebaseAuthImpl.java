/* Stand-in for the sign-in service: calls made on behalf of a signed-in user. */
package app.auth.rpc;

import app.common.CommonUtils;

class FirebaseAuthImpl {
    final AuthInstance authInstance;

    FirebaseAuthImpl(AuthInstance authInstance) {
        this.authInstance = authInstance;
    }

    /** Trades the user's id token for a fresh one, then answers the listener with the result. */
    void withIdToken(String idToken, CommonUtils.ApiListener listener) {
        TokenRequest request = new TokenRequest();
        request.idToken = idToken;
        authInstance.sendTokenRequest(request, listener);
    }
}
