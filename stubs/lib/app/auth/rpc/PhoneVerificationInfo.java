/* Stand-in for the sign-in service (see AuthServiceImpl): the phone verification of code 122, also its body. */
package app.auth.rpc;

import android.os.Parcel;

class PhoneVerificationInfo extends ParcelUtils.Value {
    static final Creator<PhoneVerificationInfo> CREATOR =
            ParcelUtils.creator(PhoneVerificationInfo::new, PhoneVerificationInfo[]::new);
    final String phoneNumber, tenantId;
    final boolean forceResend, requireToken;
    final long timeoutMillis;
    SafetyNetToken token;

    PhoneVerificationInfo(Parcel in) {
        phoneNumber = in.readString();
        forceResend = in.readInt() != 0;
        timeoutMillis = in.readLong();
        requireToken = in.readInt() != 0;
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(phoneNumber);
        out.writeInt(forceResend ? 1 : 0);
        out.writeLong(timeoutMillis);
        out.writeInt(requireToken ? 1 : 0);
        out.writeString(tenantId);
    }
}
