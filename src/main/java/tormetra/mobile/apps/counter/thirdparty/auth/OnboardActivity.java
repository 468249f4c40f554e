/*
 * Shows three onboarding cards on the AhoyOnboarderActivity base screen and, when its finish
 * button is pressed, moves on to GetStartedActivity. onCreate builds and colours each card, then
 * configures the finish button, navigation controls, gradient background and font. Finally it
 * passes the card list to setOnboardPages.
 */
package tormetra.mobile.apps.counter.thirdparty.auth;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.codemybrainsout.onboarder.AhoyOnboarderActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderCard;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.R;

public class OnboardActivity extends AhoyOnboarderActivity {

    public Typeface typeface;
    public AhoyOnboarderCard firstSlide, secondSlide, thirdSlide;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstSlide = new AhoyOnboarderCard("Easy Client Onboarding", "Simplest way to onboard new clients", R.drawable.data_collection);
        secondSlide = new AhoyOnboarderCard("Flexible Rates", "Create your own loan rates", R.drawable.rates);
        thirdSlide = new AhoyOnboarderCard("Wallet", "Deposit cash to your wallet, Disburse a loan, earn interest, withdraw at any time",R.drawable.pesa);

        // These setters receive color resource ids, not resolved color values.
        firstSlide.setBackgroundColor(R.color.black_transparent);
        secondSlide.setBackgroundColor(R.color.black_transparent);
        thirdSlide.setBackgroundColor(R.color.black_transparent);

        ArrayList<AhoyOnboarderCard> slides = new ArrayList<>();
        slides.add(firstSlide);
        slides.add(secondSlide);
        slides.add(thirdSlide);

        // Every slide gets the same title and description colours; only the background is set above.
        for (final AhoyOnboarderCard s : slides) {
            s.setTitleColor(R.color.white);
            s.setDescriptionColor(R.color.grey_200);
        }

        setFinishButtonTitle("Get Started");
        showNavigationControls(true);
        setGradientBackground();
        // Activity.getDrawable(int) requires API level 21 or higher.
        Drawable drawable = getDrawable(R.drawable.rounded_button);
        setFinishButtonDrawableStyle(drawable);
        // createFromAsset throws if the font file is missing from assets, and nothing here catches
        // it.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        setFont(typeface);
        // Called last, after every card and screen setting above is applied.
        setOnboardPages(slides);
    }

    /** The last slide's "Get Started" leads to the choice of creating an account or signing in. */
    @Override
    public void onFinishButtonPressed() {
        startActivity(new Intent(this, GetStartedActivity.class));
        // finish() drops the onboarding screen, so pressing back from GetStartedActivity does not
        // reopen it.
        finish();
    }

}
