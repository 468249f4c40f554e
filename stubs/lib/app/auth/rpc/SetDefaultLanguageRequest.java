/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 126. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.ActionSettings;

class SetDefaultLanguageRequest extends ParcelUtils.Value {
    static final Creator<SetDefaultLanguageRequest> CREATOR =
            ParcelUtils.creator(SetDefaultLanguageRequest::new, SetDefaultLanguageRequest[]::new);
    final String idToken;
    final ActionSettings settings;

    SetDefaultLanguageRequest(Parcel in) {
        idToken = in.readString();
        settings = ParcelUtils.readParcelable(in, ActionSettings.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        ParcelUtils.writeParcelable(out, settings, flags);
    }
}
