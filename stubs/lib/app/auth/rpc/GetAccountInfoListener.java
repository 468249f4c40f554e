/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 113. */
package app.auth.rpc;

class GetAccountInfoListener extends ResultListener {
    GetAccountInfoListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
