/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 106. */
package app.auth.rpc;

class SetAccountInfoListener extends ResultListener {
    SetAccountInfoListener(FirebaseAuthImpl authApi, String password, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
