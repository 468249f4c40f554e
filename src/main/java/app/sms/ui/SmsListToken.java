package app.sms.ui;

import java.util.List;

import app.network2.ResultCallback;

import tormetra.mobile.apps.counter.thirdparty.model.SMS;

/**
 * ReminderSmsFragment reads the b field as the Type Gson uses for a List<SMS>.
 */
public class SmsListToken extends f.l.c.d0.a<List<SMS>> {
    public SmsListToken(ResultCallback result) {
    }
}
