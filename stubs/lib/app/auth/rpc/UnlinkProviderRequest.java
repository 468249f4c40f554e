/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 123; no field of it is read. */
package app.auth.rpc;

class UnlinkProviderRequest extends ParcelUtils.Value {
    static final Creator<UnlinkProviderRequest> CREATOR =
            ParcelUtils.creator(in -> new UnlinkProviderRequest(), UnlinkProviderRequest[]::new);
}
