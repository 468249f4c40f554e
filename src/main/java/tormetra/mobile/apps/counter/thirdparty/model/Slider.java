/*
 * Gson model holding one image URL read from the imageurl key.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import com.google.gson.annotations.SerializedName;

public class Slider {

    @SerializedName("imageurl")
    public String imageurl;

}
