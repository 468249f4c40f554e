/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 131. */
package app.auth.rpc;

import android.os.Parcel;

class MfaSignInStartRequest extends ParcelUtils.Value {
    static final Creator<MfaSignInStartRequest> CREATOR =
            ParcelUtils.creator(MfaSignInStartRequest::new, MfaSignInStartRequest[]::new);
    final String idToken, enrollmentId;

    MfaSignInStartRequest(Parcel in) {
        idToken = in.readString();
        enrollmentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        out.writeString(enrollmentId);
    }
}
