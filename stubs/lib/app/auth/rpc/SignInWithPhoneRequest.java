/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 107. */
package app.auth.rpc;

import android.os.Parcel;

class SignInWithPhoneRequest extends ParcelUtils.Value {
    static final Creator<SignInWithPhoneRequest> CREATOR =
            ParcelUtils.creator(SignInWithPhoneRequest::new, SignInWithPhoneRequest[]::new);
    final String identifier, secret, tenantId;

    SignInWithPhoneRequest(Parcel in) {
        identifier = in.readString();
        secret = in.readString();
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(secret);
        out.writeString(tenantId);
    }
}
