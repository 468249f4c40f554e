/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 132. */
package app.auth.rpc;

class MfaSignInFinalizeAltListener extends ResultListener {
    MfaSignInFinalizeAltListener(FirebaseAuthImpl authApi, MfaSignInFinalizeAltPayload payload, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
