package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a phone number and an amount, as a form body on POST.
 */
public class PaymentRequest extends StringRequest {
    public final Map<String, String> params = new HashMap<>();

    public PaymentRequest(int method, String url, SmsUsernameListener listener,
                          LoggingErrorListener errorListener, String phone, String cash) {
        super(method, url, listener, errorListener);
        params.put("phone", phone);
        params.put("amount", cash);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
