package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import tormetra.mobile.apps.counter.thirdparty.ui.BlacklistActivity.ContactSelectListener;

/**
 * Anonymous subclass keeps List<Contact> for Gson at runtime; the constructor argument is ignored.
 */
public class BlacklistContactListToken extends TypeToken<List<Contact>> {

    public BlacklistContactListToken(ContactSelectListener contactSelectListener) {
    }
}
