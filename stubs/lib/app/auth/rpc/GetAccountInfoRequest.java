/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 113. */
package app.auth.rpc;

import android.os.Parcel;

class GetAccountInfoRequest extends ParcelUtils.Value {
    static final Creator<GetAccountInfoRequest> CREATOR =
            ParcelUtils.creator(GetAccountInfoRequest::new, GetAccountInfoRequest[]::new);
    final String idToken;

    GetAccountInfoRequest(Parcel in) {
        idToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
    }
}
