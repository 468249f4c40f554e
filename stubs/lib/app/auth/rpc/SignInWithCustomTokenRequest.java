/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 103; no field of it is read. */
package app.auth.rpc;

class SignInWithCustomTokenRequest extends ParcelUtils.Value {
    static final Creator<SignInWithCustomTokenRequest> CREATOR =
            ParcelUtils.creator(in -> new SignInWithCustomTokenRequest(), SignInWithCustomTokenRequest[]::new);
}
