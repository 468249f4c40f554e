/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 117. */
package app.auth.rpc;

class VerifyEmailListener extends ResultListener {
    VerifyEmailListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
