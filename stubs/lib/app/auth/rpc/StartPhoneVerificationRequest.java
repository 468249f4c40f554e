/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 122. */
package app.auth.rpc;

import android.os.Parcel;

class StartPhoneVerificationRequest extends ParcelUtils.Value {
    static final Creator<StartPhoneVerificationRequest> CREATOR =
            ParcelUtils.creator(StartPhoneVerificationRequest::new, StartPhoneVerificationRequest[]::new);
    final PhoneVerificationInfo verificationInfo;

    StartPhoneVerificationRequest(Parcel in) {
        verificationInfo = ParcelUtils.readParcelable(in, PhoneVerificationInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeParcelable(out, verificationInfo, flags);
    }
}
