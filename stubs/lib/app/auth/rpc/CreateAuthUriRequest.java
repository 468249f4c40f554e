/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 109. */
package app.auth.rpc;

import android.os.Parcel;

class CreateAuthUriRequest extends ParcelUtils.Value {
    static final Creator<CreateAuthUriRequest> CREATOR =
            ParcelUtils.creator(CreateAuthUriRequest::new, CreateAuthUriRequest[]::new);
    final String identifier, continueUri;

    CreateAuthUriRequest(Parcel in) {
        identifier = in.readString();
        continueUri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(identifier);
        out.writeString(continueUri);
    }
}
