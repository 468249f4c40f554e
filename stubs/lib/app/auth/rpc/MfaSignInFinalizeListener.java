/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 134. */
package app.auth.rpc;

class MfaSignInFinalizeListener extends ResultListener {
    MfaSignInFinalizeListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
