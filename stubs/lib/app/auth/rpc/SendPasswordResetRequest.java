/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 108; no field of it is read. */
package app.auth.rpc;

class SendPasswordResetRequest extends ParcelUtils.Value {
    static final Creator<SendPasswordResetRequest> CREATOR =
            ParcelUtils.creator(in -> new SendPasswordResetRequest(), SendPasswordResetRequest[]::new);
}
