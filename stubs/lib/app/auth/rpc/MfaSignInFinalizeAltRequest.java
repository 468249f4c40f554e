/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 134. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.MfaCredential;

class MfaSignInFinalizeAltRequest extends ParcelUtils.Value {
    static final Creator<MfaSignInFinalizeAltRequest> CREATOR =
            ParcelUtils.creator(MfaSignInFinalizeAltRequest::new, MfaSignInFinalizeAltRequest[]::new);
    final String pendingCredential;
    final MfaCredential credential;

    MfaSignInFinalizeAltRequest(Parcel in) {
        pendingCredential = in.readString();
        credential = ParcelUtils.readParcelable(in, MfaCredential.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(pendingCredential);
        ParcelUtils.writeParcelable(out, credential, flags);
    }
}
