/* Stand-in for the sign-in service's second-factor credential (see app.auth.rpc.AuthServiceImpl). */
package sdk.auth;

import android.os.Parcel;

import app.auth.rpc.ParcelUtils;

public class MfaCredential extends ParcelUtils.Value {
    public static final Creator<MfaCredential> CREATOR =
            ParcelUtils.creator(MfaCredential::new, MfaCredential[]::new);
    public final String sessionInfo, code;

    MfaCredential(Parcel in) {
        sessionInfo = in.readString();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sessionInfo);
        out.writeString(code);
    }
}
