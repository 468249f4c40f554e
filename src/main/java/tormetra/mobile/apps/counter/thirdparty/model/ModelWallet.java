/*
 * Gson model for one wallet entry: the account key fills type and created_at fills date, and the
 * class can pass through Java serialization.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelWallet implements Serializable{

    @SerializedName("account")
    public String type;

    @SerializedName("created_at")
    public String date;

    @SerializedName("description")
    public String description;

    @SerializedName("amount")
    public String amount;

    @SerializedName("balance")
    public String balance;

}
