/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 109. */
package app.auth.rpc;

class CreateAuthUriListener extends ResultListener {
    CreateAuthUriListener(CallbackWrapper callbacks) {
        super(callbacks);
    }
}
