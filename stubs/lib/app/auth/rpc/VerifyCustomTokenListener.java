/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 102. */
package app.auth.rpc;

class VerifyCustomTokenListener extends ResultListener {
    VerifyCustomTokenListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
