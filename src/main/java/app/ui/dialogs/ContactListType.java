package app.ui.dialogs;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.assetisha.AssetGuysActivity.ContactTypeHolder;

/**
 * Carries List<Contact> as its generic type; the constructor argument is not kept.
 */
public class ContactListType extends f.l.c.d0.a<List<Contact>> {
    public ContactListType(ContactTypeHolder contactTypeHolder) {
    }
}
