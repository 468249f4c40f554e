package app.ui.handlers;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.MembersActivity;

/**
 * Carries List<Contact> as its type argument; the callback argument is not kept.
 */
public class ContactListTypeToken extends f.l.c.d0.a<List<Contact>> {

    public ContactListTypeToken(MembersActivity.MembersCallback callback) {
    }
}
