/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 121. */
package app.auth.rpc;

class ChangeEmailListener extends ResultListener {
    ChangeEmailListener(CallbackWrapper callbacks) {
        super(callbacks);
    }
}
