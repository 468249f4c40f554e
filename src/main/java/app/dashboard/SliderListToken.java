/*
 * Captures ArrayList<Slider> for Gson slide parsing; the constructor ignores its fragment
 * argument.
 */
package app.dashboard;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.model.Slider;

public class SliderListToken extends TypeToken<ArrayList<Slider>> {
    public SliderListToken(HomeFragment homeFragment) {
    }
}
