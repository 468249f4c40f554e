/* Stand-in for the sign-in service's account change (see app.auth.rpc.AuthServiceImpl); no field of it is read. */
package sdk.auth;

import app.auth.rpc.ParcelUtils;

public class AccountChange extends ParcelUtils.Value {
    public static final Creator<AccountChange> CREATOR =
            ParcelUtils.creator(in -> new AccountChange(), AccountChange[]::new);
}
