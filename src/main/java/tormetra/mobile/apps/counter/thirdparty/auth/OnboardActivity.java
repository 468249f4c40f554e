package tormetra.mobile.apps.counter.thirdparty.auth;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import f.g.a.d_2;
import f.g.a.e_2;
import f.g.a.f_2;
import f.g.a.i.a;

import java.util.ArrayList;

import tormetra.mobile.apps.counter.thirdparty.R;

/**
 * Onboarding with three slides that share the same colours and a font loaded from assets.
 */
public class OnboardActivity extends d_2 {

    public Typeface typeface;
    public f_2 firstSlide, secondSlide, thirdSlide;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstSlide = new f_2("Easy Client Onboarding", "Simplest way to onboard new clients", R.drawable.data_collection);
        secondSlide = new f_2("Flexible Rates", "Create your own loan rates", R.drawable.rates);
        thirdSlide = new f_2("Wallet", "Deposit cash to your wallet, Disburse a loan, earn interest, withdraw at any time",R.drawable.pesa);

        firstSlide.f = R.color.black_transparent;
        secondSlide.f = R.color.black_transparent;
        thirdSlide.f = R.color.black_transparent;

        ArrayList<f_2> slides = new ArrayList<>();
        slides.add(firstSlide);
        slides.add(secondSlide);
        slides.add(thirdSlide);

        // Every slide gets the same d and e values. Only f is set per slide above.
        for (final f_2 s : slides) {
            s.d = R.color.white;
            s.e = R.color.grey_200;
        }

        p.setText("Get Started");
        s.setVisibility(View.VISIBLE);
        // The background resource is applied only when t is non-null.
        RelativeLayout r = this.t;
        if (r != null) {
            r.setBackgroundResource(R.drawable.translate);
        }

        AnimationDrawable frameAnimation = null;
        if (r != null) {
            frameAnimation = (AnimationDrawable) r.getBackground();
        }
        frameAnimation.setEnterFadeDuration(4000);

        // Setting the duration depending on your preference
        frameAnimation.setExitFadeDuration(4000);
        frameAnimation.start();
        Drawable drawable = getDrawable(R.drawable.rounded_button);
        p.setBackground(drawable);
        // The font file must exist under assets/fonts, otherwise createFromAsset throws.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        p.setTypeface(typeface);
        w = typeface;
        x = slides;
        // x and w have to be assigned first, because both are passed in here.
        o = new e_2(x, getSupportFragmentManager(), n(0, this), w);

        a transformer = new a(n, o);
        v = transformer;

        // enlarge the current page once, when scaling gets enabled
        if (!transformer.p) {
            FrameLayout page = transformer.n.q(n.getCurrentItem());
            if (page != null) {
                page.animate().scaleY(1.1F);
                page.animate().scaleX(1.1F);
            }
        }
        transformer.p = true;
        n.setAdapter(o);
        n.A(false, v);
        //set page indicator for total number of pages
        m.setPageIndicators(slides.size());
    }

}
