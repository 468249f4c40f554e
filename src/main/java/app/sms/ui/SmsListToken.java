package app.sms.ui;

import java.util.List;

import app.network2.ResultCallback;

import com.google.gson.reflect.TypeToken;

import tormetra.mobile.apps.counter.thirdparty.model.SMS;

/**
 * Carries List<SMS> as its generic type, for Gson.
 */
public class SmsListToken extends TypeToken<List<SMS>> {
    public SmsListToken(ResultCallback result) {
    }
}
