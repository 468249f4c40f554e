package tormetra.mobile.apps.counter.thirdparty.ui;

import android.app.Dialog;
import android.widget.TextView;

import io.realm.Realm;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import tormetra.mobile.apps.counter.thirdparty.ServerTestBase;
import tormetra.mobile.apps.counter.thirdparty.model.Account;

/** Helpers of the money screens' tests. */
public abstract class MoneyTestBase extends ServerTestBase {
    private static int lenders;

    /** A new lender in the server, signed in on the app: each test keeps its records apart. */
    protected static Map<String, Object> newLender() {
        lenders++;
        return signIn(server.state.addUser("25471100000" + lenders, "1234", "Lender", "Jane Wanjiru", "LNDM" + lenders, null));
    }

    /** The balances the float reply stores in the app's Account. */
    protected static void saveBalances(String floatAmount, String interest) {
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        realm.beginTransaction();
        account.setFloatamount(floatAmount);
        account.setInterest(interest);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }

    /** A float or interest entry of the lender's wallet in the server. */
    protected static void addEntry(Map<String, Object> lender, String wallet, String description) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("account", "CR");
        entry.put("created_at", "2024-05-01 10:00:00");
        entry.put("description", description);
        entry.put("amount", "100.00");
        entry.put("balance", "100.00");
        entry.put("lender_code", lender.get("user_code"));
        entry.put("wallet", wallet);
        server.state.wallet.add(entry);
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    protected static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
