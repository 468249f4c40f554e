/*
 * Gson TypeToken subclass that carries the generic type List<Contact>, so JSON arrays can be
 * deserialized into contact lists.
 */
package app.ui.callbacks;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;

public class ContactListTypeToken extends TypeToken<List<Contact>> {
    public ContactListTypeToken() {
    }
}
