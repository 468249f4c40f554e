/*
 * Stand-in for the sign-in service that AuthServiceStub dispatches to. No sign-in service is rebuilt
 * here: each call is answered on its callbacks with a failure status saying none is available.
 */
package app.auth.rpc;

import app.base.logging.Logger;
import app.common.CommonUtils;

class AuthServiceImpl extends AuthServiceStub {
    static final Logger logger = new Logger("AuthService");
    final FirebaseAuthImpl authApi;
    final SessionStore sessionStore = new SessionStore();

    AuthServiceImpl(FirebaseAuthImpl authApi) {
        this.authApi = authApi;
    }

    /** A device attestation token goes with a verification that asks for one and can wait for it. */
    static boolean shouldAttachToken(long timeoutMillis, boolean requireToken) {
        return requireToken && timeoutMillis > 0;
    }

    void verifyCustomToken(VerifyCustomTokenRequest request, AuthCallbacks callbacks) {
        fail("verifyCustomToken", callbacks);
    }

    void signInWithCustomToken(SignInWithCustomTokenRequest request, AuthCallbacks callbacks) {
        fail("signInWithCustomToken", callbacks);
    }

    void sendPasswordReset(SendPasswordResetRequest request, AuthCallbacks callbacks) {
        fail("sendPasswordReset", callbacks);
    }

    void deleteAccount(DeleteAccountRequest request, AuthCallbacks callbacks) {
        fail("deleteAccount", callbacks);
    }

    void reauthenticate(ReauthenticateRequest request, AuthCallbacks callbacks) {
        fail("reauthenticate", callbacks);
    }

    void unlinkProvider(UnlinkProviderRequest request, AuthCallbacks callbacks) {
        fail("unlinkProvider", callbacks);
    }

    void revokeToken(RevokeTokenRequest request, AuthCallbacks callbacks) {
        fail("revokeToken", callbacks);
    }

    void mfaEnrollStart(MfaEnrollStartRequest request, AuthCallbacks callbacks) {
        fail("mfaEnrollStart", callbacks);
    }

    private static void fail(String call, AuthCallbacks callbacks) {
        new CallbackWrapper(callbacks, logger).onFailure(CommonUtils.NO_SERVICE + call);
    }
}
