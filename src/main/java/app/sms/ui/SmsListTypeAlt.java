/*
 * No-argument Gson type token whose getType() returns the generic List<SMS> type.
 */
package app.sms.ui;

import java.util.List;

import app.loan.ui.SmsAdapter;

import com.google.gson.reflect.TypeToken;

import tormetra.mobile.apps.counter.thirdparty.model.SMS;

public class SmsListTypeAlt extends TypeToken<List<SMS>> {
    public SmsListTypeAlt() {
        super();
    }
}
