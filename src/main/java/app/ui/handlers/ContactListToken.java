package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

/**
 * Subclass keeps List<Contact> for Gson at runtime.
 */
public class ContactListToken extends TypeToken<List<Contact>> {

    public ContactListToken() {
    }
}
