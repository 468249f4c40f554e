/* Stand-in for the sign-in service (see AuthServiceImpl): the body of a token exchange. */
package app.auth.rpc;

class TokenRequest {
    String idToken;
    String tenantId;
}
