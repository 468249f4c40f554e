/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 107. */
package app.auth.rpc;

class SignInWithPhoneListener extends ResultListener {
    SignInWithPhoneListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
