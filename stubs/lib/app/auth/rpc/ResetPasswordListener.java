/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 115. */
package app.auth.rpc;

class ResetPasswordListener extends ResultListener {
    ResetPasswordListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
