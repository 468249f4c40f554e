/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 130. */
package app.auth.rpc;

import android.os.Parcel;

class MfaEnrollFinishRequest extends ParcelUtils.Value {
    static final Creator<MfaEnrollFinishRequest> CREATOR =
            ParcelUtils.creator(MfaEnrollFinishRequest::new, MfaEnrollFinishRequest[]::new);
    final String phoneNumber, idToken, appHash, tenantId, recaptchaToken;
    final boolean forceResend, requireToken;
    final long timeoutMillis;

    MfaEnrollFinishRequest(Parcel in) {
        phoneNumber = in.readString();
        forceResend = in.readInt() != 0;
        timeoutMillis = in.readLong();
        requireToken = in.readInt() != 0;
        idToken = in.readString();
        appHash = in.readString();
        tenantId = in.readString();
        recaptchaToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(phoneNumber);
        out.writeInt(forceResend ? 1 : 0);
        out.writeLong(timeoutMillis);
        out.writeInt(requireToken ? 1 : 0);
        out.writeString(idToken);
        out.writeString(appHash);
        out.writeString(tenantId);
        out.writeString(recaptchaToken);
    }
}
