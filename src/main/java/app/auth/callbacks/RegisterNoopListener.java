package app.auth.callbacks;

import ui.dialog.ActionDialog;

import tormetra.mobile.apps.counter.thirdparty.auth.RegisterActivity;

/**
 * Ignores every dialog action. The activity passed in is not kept.
 */
public class RegisterNoopListener implements ActionDialog.OnActionListener {
    public RegisterNoopListener(RegisterActivity registerActivity) {
    }

    @Override
    public void onDialogAction(ActionDialog dialog, int action) {
    }
}
