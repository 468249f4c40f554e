/*
 * A Volley string request that sends the given map as its form parameters and adds a bearer token
 * header. Each time the headers are built, the token is read from the first Account in the default
 * Realm. If no Account is stored, a new Account supplies the token.
 */
package app.network2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

public class AuthPostRequest extends StringRequest {
    public final Map params;

    @Override
    public Map<String, String> getHeaders() {
        /**
         * Passing some request headers
         * */

        HashMap<String, String> headers = new HashMap<String, String>();
        Realm realm = Realm.getDefaultInstance();
        Account acc = realm.where(Account.class).findFirst();
        if (acc==null) acc=new Account();
        String token = acc.getAccessToken();
        // Closed only after the token is read, because a managed Account cannot be read once its
        // Realm is closed.
        realm.close();
        headers.put("Authorization", "Bearer "+token);
        return headers;
    }

    public AuthPostRequest(RequestManager manager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
