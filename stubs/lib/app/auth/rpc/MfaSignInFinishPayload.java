/* Stand-in for the sign-in service (see AuthServiceImpl): the body of code 133. */
package app.auth.rpc;

class MfaSignInFinishPayload {
    final String pendingCredential, uid, phoneNumber, appHash, tenantId, recaptchaToken;
    SafetyNetToken token;

    MfaSignInFinishPayload(String pendingCredential, String uid, String phoneNumber, String appHash, String tenantId, String recaptchaToken) {
        this.pendingCredential = pendingCredential;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.appHash = appHash;
        this.tenantId = tenantId;
        this.recaptchaToken = recaptchaToken;
    }
}
