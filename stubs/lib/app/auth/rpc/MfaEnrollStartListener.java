/* Stand-in for the sign-in service (see AuthServiceImpl): the reply listener of code 130. */
package app.auth.rpc;

class MfaEnrollStartListener extends ResultListener {
    MfaEnrollStartListener(SessionCallback callbacks) {
        super(callbacks);
    }
}
