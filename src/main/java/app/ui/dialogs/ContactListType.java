package app.ui.dialogs;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

/**
 * Carries List<Contact> as its generic type.
 */
public class ContactListType extends TypeToken<List<Contact>> {
    public ContactListType() {
    }
}
