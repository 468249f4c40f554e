/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 116. */
package app.auth.rpc;

class SendEmailVerificationListener extends ResultListener {
    SendEmailVerificationListener(FirebaseAuthImpl authApi, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
