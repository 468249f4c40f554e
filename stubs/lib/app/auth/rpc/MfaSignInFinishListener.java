/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 133. */
package app.auth.rpc;

class MfaSignInFinishListener extends ResultListener {
    MfaSignInFinishListener(SessionCallback callbacks) {
        super(callbacks);
    }
}
