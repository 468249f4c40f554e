package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

/**
 * Anonymous subclass keeps List<Contact> for Gson at runtime; the constructor argument is ignored.
 */
public class ContactListToken extends TypeToken<List<Contact>> {

    public ContactListToken(NewLoanCallback newLoanCallback) {
    }
}
