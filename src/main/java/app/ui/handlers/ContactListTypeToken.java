package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

/**
 * Carries List<Contact> as its type argument.
 */
public class ContactListTypeToken extends TypeToken<List<Contact>> {

    public ContactListTypeToken() {
    }
}
