/* Stand-in for the sign-in service (see AuthServiceImpl): the body of code 134. */
package app.auth.rpc;

class MfaSignInFinalizePayload {
    final String pendingCredential, sessionInfo, code;

    MfaSignInFinalizePayload(String pendingCredential, String sessionInfo, String code) {
        this.pendingCredential = pendingCredential;
        this.sessionInfo = sessionInfo;
        this.code = code;
    }
}
