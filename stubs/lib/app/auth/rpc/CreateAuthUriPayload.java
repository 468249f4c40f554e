/* Stand-in for the sign-in service (see AuthServiceImpl): the body of code 109. */
package app.auth.rpc;

class CreateAuthUriPayload {
    final String identifier, continueUri;

    CreateAuthUriPayload(String identifier, String continueUri) {
        this.identifier = identifier;
        this.continueUri = continueUri;
    }
}
