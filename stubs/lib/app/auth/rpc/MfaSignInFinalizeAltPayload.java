/* Stand-in for the sign-in service (see AuthServiceImpl): the body of code 132. */
package app.auth.rpc;

class MfaSignInFinalizeAltPayload {
    final String idToken, sessionInfo, code, displayName;

    MfaSignInFinalizeAltPayload(String idToken, String sessionInfo, String code, String displayName) {
        this.idToken = idToken;
        this.sessionInfo = sessionInfo;
        this.code = code;
        this.displayName = displayName;
    }
}
