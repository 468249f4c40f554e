package app.auth.callbacks;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import tormetra.mobile.apps.counter.thirdparty.auth.RegisterActivity;

/**
 * Ignores every state of the register screen's first-step prompt. The activity passed in is not
 * kept.
 */
public class RegisterNoopListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    public RegisterNoopListener(RegisterActivity registerActivity) {
    }

    @Override
    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
    }
}
