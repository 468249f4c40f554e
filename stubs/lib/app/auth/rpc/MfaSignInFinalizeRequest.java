/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 132. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.MfaCredential;

class MfaSignInFinalizeRequest extends ParcelUtils.Value {
    static final Creator<MfaSignInFinalizeRequest> CREATOR =
            ParcelUtils.creator(MfaSignInFinalizeRequest::new, MfaSignInFinalizeRequest[]::new);
    final String idToken, displayName;
    final MfaCredential credential;

    MfaSignInFinalizeRequest(Parcel in) {
        idToken = in.readString();
        credential = ParcelUtils.readParcelable(in, MfaCredential.CREATOR);
        displayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        ParcelUtils.writeParcelable(out, credential, flags);
        out.writeString(displayName);
    }
}
