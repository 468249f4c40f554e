/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 114. */
package app.auth.rpc;

import android.os.Parcel;

class LinkEmailRequest extends ParcelUtils.Value {
    static final Creator<LinkEmailRequest> CREATOR =
            ParcelUtils.creator(LinkEmailRequest::new, LinkEmailRequest[]::new);
    final String email, idToken;

    LinkEmailRequest(Parcel in) {
        email = in.readString();
        idToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(idToken);
    }
}
