/*
 * Gson model for one rate entry: duration fills period, interest_rate fills interest and loan_name
 * fills name, all kept as strings.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import com.google.gson.annotations.SerializedName;

public class Rates {

    @SerializedName("admin_fee")
    public String adminfee;

    @SerializedName("duration")
    public String period;

    @SerializedName("interest_rate")
    public String interest;

    @SerializedName("loan_code")
    public String loancode;

    @SerializedName("loan_name")
    public String name;
}
