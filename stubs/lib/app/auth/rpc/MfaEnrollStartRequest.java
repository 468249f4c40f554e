/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 129; no field of it is read. */
package app.auth.rpc;

class MfaEnrollStartRequest extends ParcelUtils.Value {
    static final Creator<MfaEnrollStartRequest> CREATOR =
            ParcelUtils.creator(in -> new MfaEnrollStartRequest(), MfaEnrollStartRequest[]::new);
}
