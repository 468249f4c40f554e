/* Stand-in for the sign-in service (see AuthServiceImpl): the request of code 102. */
package app.auth.rpc;

import android.os.Parcel;

class VerifyCustomTokenRequestAlt extends ParcelUtils.Value {
    static final Creator<VerifyCustomTokenRequestAlt> CREATOR =
            ParcelUtils.creator(VerifyCustomTokenRequestAlt::new, VerifyCustomTokenRequestAlt[]::new);
    final String token, tenantId;

    VerifyCustomTokenRequestAlt(Parcel in) {
        token = in.readString();
        tenantId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        out.writeString(tenantId);
    }
}
