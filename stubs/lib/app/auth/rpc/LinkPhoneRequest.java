/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 128. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.ActionSettings;

class LinkPhoneRequest extends ParcelUtils.Value {
    static final Creator<LinkPhoneRequest> CREATOR =
            ParcelUtils.creator(LinkPhoneRequest::new, LinkPhoneRequest[]::new);
    final String email, locale;
    final ActionSettings settings;

    LinkPhoneRequest(Parcel in) {
        email = in.readString();
        settings = ParcelUtils.readParcelable(in, ActionSettings.CREATOR);
        locale = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        ParcelUtils.writeParcelable(out, settings, flags);
        out.writeString(locale);
    }
}
