/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of codes 126, 135. */
package app.auth.rpc;

class ProviderUpdateListener extends ResultListener {
    ProviderUpdateListener(CallbackWrapper callbacks) {
        super(callbacks);
    }
}
