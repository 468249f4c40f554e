/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 122. */
package app.auth.rpc;

class SendVerificationCodeListener extends ResultListener {
    SendVerificationCodeListener(SessionCallback callbacks) {
        super(callbacks);
    }
}
