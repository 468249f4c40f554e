/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 124; no field of it is read. */
package app.auth.rpc;

class RevokeTokenRequest extends ParcelUtils.Value {
    static final Creator<RevokeTokenRequest> CREATOR =
            ParcelUtils.creator(in -> new RevokeTokenRequest(), RevokeTokenRequest[]::new);
}
