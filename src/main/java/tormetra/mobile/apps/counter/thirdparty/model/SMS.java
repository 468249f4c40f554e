/*
 * Gson model for one message record: created_at fills date, and the other fields match their JSON
 * keys, all as strings.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import com.google.gson.annotations.SerializedName;

public class SMS {

    @SerializedName("created_at")
    public String date;

    @SerializedName("lender_code")
    public String lender_code;

    @SerializedName("client")
    public String client;

    @SerializedName("phone")
    public String phone;

    @SerializedName("message")
    public String message;
}
