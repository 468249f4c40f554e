package app.network;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the live service for a token to pay out an approved loan: the account's code and the loan
 * that its listener holds, with the loan's one-time lite code, as a form body.
 */
public class AccountParamsRequest extends StringRequest {
    public final RefreshTokenListener loan;

    public AccountParamsRequest(int method, String url, RefreshTokenListener listener, LoggingErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.loan = listener;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("code", loan.accountPhone);
        params.put("phone", loan.loaneePhone);
        params.put("amount", loan.principal);
        params.put("loanref", loan.loanRef);
        params.put("lite", loan.liteCode);
        return params;
    }
}
