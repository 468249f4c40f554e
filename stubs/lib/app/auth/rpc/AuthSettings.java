/* Stand-in for the sign-in service: settings shared by its later calls. */
package app.auth.rpc;

class AuthSettings {
    String tenantId;
    boolean firebaseUiEnabled;
}
