/* Stand-in for the sign-in service's second-factor info (see app.auth.rpc.AuthServiceImpl). */
package sdk.auth;

import android.os.Parcel;

import app.auth.rpc.ParcelUtils;

public class MfaFactorInfo extends ParcelUtils.Value {
    public static final Creator<MfaFactorInfo> CREATOR =
            ParcelUtils.creator(MfaFactorInfo::new, MfaFactorInfo[]::new);
    public final String phoneNumber, uid;

    MfaFactorInfo(Parcel in) {
        phoneNumber = in.readString();
        uid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(phoneNumber);
        out.writeString(uid);
    }
}
