/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 112; no field of it is read. */
package app.auth.rpc;

class ReauthenticateRequest extends ParcelUtils.Value {
    static final Creator<ReauthenticateRequest> CREATOR =
            ParcelUtils.creator(in -> new ReauthenticateRequest(), ReauthenticateRequest[]::new);
}
