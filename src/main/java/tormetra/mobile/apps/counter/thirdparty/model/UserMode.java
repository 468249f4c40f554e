/*
 * Gson model pairing a name and a code, each read from its same-named key.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import com.google.gson.annotations.SerializedName;

public class UserMode {

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;
}
