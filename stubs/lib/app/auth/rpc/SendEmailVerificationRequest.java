/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 116. */
package app.auth.rpc;

import android.os.Parcel;

class SendEmailVerificationRequest extends ParcelUtils.Value {
    static final Creator<SendEmailVerificationRequest> CREATOR =
            ParcelUtils.creator(SendEmailVerificationRequest::new, SendEmailVerificationRequest[]::new);
    final String token;

    SendEmailVerificationRequest(Parcel in) {
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
    }
}
