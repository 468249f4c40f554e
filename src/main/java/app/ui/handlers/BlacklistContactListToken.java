/*
 * Gson type token for List<Contact>. Being a subclass lets TypeToken read the full generic type,
 * and the constructor ignores its callback argument.
 */
package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Contact;
import app.network2.ResultCallback;

public class BlacklistContactListToken extends TypeToken<List<Contact>> {

    public BlacklistContactListToken(ResultCallback callback) {
    }
}
