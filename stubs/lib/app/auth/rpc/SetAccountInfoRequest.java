/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 106. */
package app.auth.rpc;

import android.os.Parcel;

class SetAccountInfoRequest extends ParcelUtils.Value {
    static final Creator<SetAccountInfoRequest> CREATOR =
            ParcelUtils.creator(SetAccountInfoRequest::new, SetAccountInfoRequest[]::new);
    final String idToken, password;

    SetAccountInfoRequest(Parcel in) {
        idToken = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        out.writeString(password);
    }
}
