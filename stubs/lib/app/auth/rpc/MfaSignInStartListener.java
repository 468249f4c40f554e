/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 131. */
package app.auth.rpc;

class MfaSignInStartListener extends ResultListener {
    MfaSignInStartListener(FirebaseAuthImpl authApi, String enrollmentId, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
