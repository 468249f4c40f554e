/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 114. */
package app.auth.rpc;

class LinkEmailListener extends ResultListener {
    LinkEmailListener(FirebaseAuthImpl authApi, String email, CallbackWrapper callbacks) {
        super(callbacks);
    }
}
