/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 120. */
package app.auth.rpc;

import android.os.Parcel;

class UpdateProfileRequest extends ParcelUtils.Value {
    static final Creator<UpdateProfileRequest> CREATOR =
            ParcelUtils.creator(UpdateProfileRequest::new, UpdateProfileRequest[]::new);
    final String idToken, tenantId;

    UpdateProfileRequest(Parcel in) {
        idToken = in.readString();
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        out.writeString(tenantId);
    }
}
