/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 111; no field of it is read. */
package app.auth.rpc;

class DeleteAccountRequest extends ParcelUtils.Value {
    static final Creator<DeleteAccountRequest> CREATOR =
            ParcelUtils.creator(in -> new DeleteAccountRequest(), DeleteAccountRequest[]::new);
}
