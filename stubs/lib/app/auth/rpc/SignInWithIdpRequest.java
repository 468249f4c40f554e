/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 119. */
package app.auth.rpc;

import android.os.Parcel;

class SignInWithIdpRequest extends ParcelUtils.Value {
    static final Creator<SignInWithIdpRequest> CREATOR =
            ParcelUtils.creator(SignInWithIdpRequest::new, SignInWithIdpRequest[]::new);
    final String identifier, tenantId;

    SignInWithIdpRequest(Parcel in) {
        identifier = in.readString();
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(tenantId);
    }
}
