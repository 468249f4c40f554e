/* Stand-in for the sign-in service (see AuthServiceImpl): the body of codes 107 and 116. */
package app.auth.rpc;

class IdentityPayload {
    final String identifier, secret, tenantId, idToken;

    IdentityPayload(String identifier, String secret, String tenantId) {
        this.identifier = identifier;
        this.secret = secret;
        this.tenantId = tenantId;
        this.idToken = null;
    }

    IdentityPayload(String idToken) {
        this.identifier = null;
        this.secret = null;
        this.tenantId = null;
        this.idToken = idToken;
    }
}
