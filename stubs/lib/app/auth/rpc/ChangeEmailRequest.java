/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 121. */
package app.auth.rpc;

import android.os.Parcel;

class ChangeEmailRequest extends ParcelUtils.Value {
    static final Creator<ChangeEmailRequest> CREATOR =
            ParcelUtils.creator(ChangeEmailRequest::new, ChangeEmailRequest[]::new);
    final String identifier, secret, tenantId;

    ChangeEmailRequest(Parcel in) {
        identifier = in.readString();
        secret = in.readString();
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(secret);
        out.writeString(tenantId);
    }
}
