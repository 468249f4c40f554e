/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 119. */
package app.auth.rpc;

class SignInWithIdpListener extends ResultListener {
    SignInWithIdpListener(CallbackWrapper callbacks) {
        super(callbacks);
    }
}
