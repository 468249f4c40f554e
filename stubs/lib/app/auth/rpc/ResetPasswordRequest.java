/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 115. */
package app.auth.rpc;

import android.os.Parcel;

class ResetPasswordRequest extends ParcelUtils.Value {
    static final Creator<ResetPasswordRequest> CREATOR =
            ParcelUtils.creator(ResetPasswordRequest::new, ResetPasswordRequest[]::new);
    final String idToken;

    ResetPasswordRequest(Parcel in) {
        idToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
    }
}
