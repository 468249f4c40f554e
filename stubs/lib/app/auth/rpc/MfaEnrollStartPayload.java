/* Stand-in for the sign-in service (see AuthServiceImpl): the body of code 130. */
package app.auth.rpc;

class MfaEnrollStartPayload {
    final String idToken, phoneNumber, appHash, tenantId, recaptchaToken;
    SafetyNetToken token;

    MfaEnrollStartPayload(String idToken, String phoneNumber, String appHash, String tenantId, String recaptchaToken) {
        this.idToken = idToken;
        this.phoneNumber = phoneNumber;
        this.appHash = appHash;
        this.tenantId = tenantId;
        this.recaptchaToken = recaptchaToken;
    }
}
