/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 133. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.MfaFactorInfo;

class MfaSignInFinishRequest extends ParcelUtils.Value {
    static final Creator<MfaSignInFinishRequest> CREATOR =
            ParcelUtils.creator(MfaSignInFinishRequest::new, MfaSignInFinishRequest[]::new);
    final MfaFactorInfo factorInfo;
    final boolean forceResend, requireToken;
    final long timeoutMillis;
    final String pendingCredential, appHash, tenantId, recaptchaToken;

    MfaSignInFinishRequest(Parcel in) {
        factorInfo = ParcelUtils.readParcelable(in, MfaFactorInfo.CREATOR);
        forceResend = in.readInt() != 0;
        timeoutMillis = in.readLong();
        requireToken = in.readInt() != 0;
        pendingCredential = in.readString();
        appHash = in.readString();
        tenantId = in.readString();
        recaptchaToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeParcelable(out, factorInfo, flags);
        out.writeInt(forceResend ? 1 : 0);
        out.writeLong(timeoutMillis);
        out.writeInt(requireToken ? 1 : 0);
        out.writeString(pendingCredential);
        out.writeString(appHash);
        out.writeString(tenantId);
        out.writeString(recaptchaToken);
    }
}
