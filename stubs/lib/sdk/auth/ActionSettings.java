/* Stand-in for the sign-in service's action settings (see app.auth.rpc.AuthServiceImpl). */
package sdk.auth;

import android.os.Parcel;

import app.auth.rpc.ParcelUtils;

public class ActionSettings extends ParcelUtils.Value {
    public static final Creator<ActionSettings> CREATOR =
            ParcelUtils.creator(ActionSettings::new, ActionSettings[]::new);
    public final int requestType;

    ActionSettings(Parcel in) {
        requestType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(requestType);
    }
}
