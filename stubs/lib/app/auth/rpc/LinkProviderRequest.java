/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 135. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.ActionSettings;

class LinkProviderRequest extends ParcelUtils.Value {
    static final Creator<LinkProviderRequest> CREATOR =
            ParcelUtils.creator(LinkProviderRequest::new, LinkProviderRequest[]::new);
    final ActionSettings settings;
    final String tenantId, email;

    LinkProviderRequest(Parcel in) {
        settings = ParcelUtils.readParcelable(in, ActionSettings.CREATOR);
        tenantId = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeParcelable(out, settings, flags);
        out.writeString(tenantId);
        out.writeString(email);
    }
}
