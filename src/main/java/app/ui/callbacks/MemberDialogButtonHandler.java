package app.ui.callbacks;

import tormetra.mobile.apps.counter.thirdparty.ui.officer.MembersOfficerActivity;

public class MemberDialogButtonHandler implements f.q.a.c.a {

    public final MembersOfficerActivity.BlacklistClickListener owner;

    public MemberDialogButtonHandler(MembersOfficerActivity.BlacklistClickListener owner) {
        this.owner = owner;
    }

    /**
     * dialog must be an f.q.a.c or the cast throws, and position is not used.
     */
    @Override
    public void a(f.q.a.j.a dialog, int position) {
        f.q.a.c dialogTyped = (f.q.a.c) dialog;
        dialogTyped.a();
        owner.activity.optionsDialog.a();
    }
}
