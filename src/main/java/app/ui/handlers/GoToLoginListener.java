/*
 * Click handler that starts LoginActivity from the activity of the given BalanceCallback. It then
 * calls finishAffinity, which closes that activity together with those below it in its task that
 * share its affinity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import tormetra.mobile.apps.counter.thirdparty.auth.LoginActivity;

public class GoToLoginListener implements View.OnClickListener {
    public final BalanceCallback owner;

    public GoToLoginListener(BalanceCallback balanceCallback) {
        this.owner = balanceCallback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.activity, LoginActivity.class);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finishAffinity();
    }
}
