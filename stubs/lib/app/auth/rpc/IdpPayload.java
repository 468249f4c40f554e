/* Stand-in for the sign-in service (see AuthServiceImpl): the body of codes 119 and 121. */
package app.auth.rpc;

class IdpPayload {
    final String identifier, secret, tenantId;

    IdpPayload(String identifier, String secret, String tenantId) {
        this.identifier = identifier;
        this.secret = secret;
        this.tenantId = tenantId;
    }
}
