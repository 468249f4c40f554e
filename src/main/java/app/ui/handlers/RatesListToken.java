package app.ui.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.model.Rates;

/**
 * Anonymous subclass keeps List<Rates> for Gson at runtime; the constructor argument is ignored.
 */
public class RatesListToken extends TypeToken<List<Rates>> {

    public RatesListToken(LoanTypesCallback loanTypesCallback) {
    }
}
