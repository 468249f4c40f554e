/* Stand-in for the sign-in service (see AuthServiceImpl): the reply body type of code 133; the stand-in never gets a reply. */
package app.auth.rpc;

class MfaSignInFinishResponse {
}
