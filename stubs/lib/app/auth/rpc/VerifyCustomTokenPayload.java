/* Stand-in for the sign-in service (see AuthServiceImpl): the body of code 102. */
package app.auth.rpc;

class VerifyCustomTokenPayload {
    final String token, tenantId;

    VerifyCustomTokenPayload(String token, String tenantId) {
        this.token = token;
        this.tenantId = tenantId;
    }
}
