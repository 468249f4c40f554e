/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 117. */
package app.auth.rpc;

import android.os.Parcel;

class VerifyEmailRequest extends ParcelUtils.Value {
    static final Creator<VerifyEmailRequest> CREATOR =
            ParcelUtils.creator(VerifyEmailRequest::new, VerifyEmailRequest[]::new);
    final String idToken;

    VerifyEmailRequest(Parcel in) {
        idToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
    }
}
