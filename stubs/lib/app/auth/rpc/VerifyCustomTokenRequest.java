/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 101; no field of it is read. */
package app.auth.rpc;

class VerifyCustomTokenRequest extends ParcelUtils.Value {
    static final Creator<VerifyCustomTokenRequest> CREATOR =
            ParcelUtils.creator(in -> new VerifyCustomTokenRequest(), VerifyCustomTokenRequest[]::new);
}
