/*
 * Gson type token for List<SMS>; ChargeSmsFragment passes its callback when building one to parse
 * messages.
 */
package app.sms.ui;

import java.util.List;

import app.network2.ResultCallback;

import com.google.gson.reflect.TypeToken;

import tormetra.mobile.apps.counter.thirdparty.model.SMS;

public class SmsListType extends TypeToken<List<SMS>> {
    public SmsListType(ResultCallback handler) {
        super();
    }
}
