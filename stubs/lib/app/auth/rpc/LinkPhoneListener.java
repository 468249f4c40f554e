/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 128. */
package app.auth.rpc;

class LinkPhoneListener extends ResultListener {
    LinkPhoneListener(CallbackWrapper callbacks) {
        super(callbacks);
    }
}
