/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 105. */
package app.auth.rpc;

import android.os.Parcel;

class CreateUserRequest extends ParcelUtils.Value {
    static final Creator<CreateUserRequest> CREATOR =
            ParcelUtils.creator(CreateUserRequest::new, CreateUserRequest[]::new);
    final String idToken, email;

    CreateUserRequest(Parcel in) {
        idToken = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        out.writeString(email);
    }
}
