/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 127. */
package app.auth.rpc;

import android.os.Parcel;

class SetFirebaseUiVersionRequest extends ParcelUtils.Value {
    static final Creator<SetFirebaseUiVersionRequest> CREATOR =
            ParcelUtils.creator(SetFirebaseUiVersionRequest::new, SetFirebaseUiVersionRequest[]::new);
    final String version;

    SetFirebaseUiVersionRequest(Parcel in) {
        version = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(version);
    }
}
