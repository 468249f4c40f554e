/* Stand-in for the sign-in service (see AuthServiceImpl): a device attestation token sent with a verification. */
package app.auth.rpc;

class SafetyNetToken {
    final String token;

    SafetyNetToken(String token) {
        this.token = token;
    }
}
