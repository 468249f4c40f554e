/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 120. */
package app.auth.rpc;

class UpdateProfileListener extends ResultListener {
    UpdateProfileListener(CallbackWrapper callbacks) {
        super(callbacks);
    }
}
