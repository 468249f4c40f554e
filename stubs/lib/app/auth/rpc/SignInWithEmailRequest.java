/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 104. */
package app.auth.rpc;

import android.os.Parcel;

import sdk.auth.AccountChange;

class SignInWithEmailRequest extends ParcelUtils.Value {
    static final Creator<SignInWithEmailRequest> CREATOR =
            ParcelUtils.creator(SignInWithEmailRequest::new, SignInWithEmailRequest[]::new);
    final String idToken;
    final AccountChange accountChange;

    SignInWithEmailRequest(Parcel in) {
        idToken = in.readString();
        accountChange = ParcelUtils.readParcelable(in, AccountChange.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(idToken);
        ParcelUtils.writeParcelable(out, accountChange, flags);
    }
}
