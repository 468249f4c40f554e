/*
 * Stand-in for the Ahoy onboarder's AhoyOnboarderActivity (not served here): the cards in a pager
 * over a row of page dots, back and next links when the navigation controls are shown, and on the
 * last card the finish button, which calls onFinishButtonPressed(). Only the calls the app makes are here.
 */
package com.codemybrainsout.onboarder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AhoyOnboarderActivity extends AppCompatActivity {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private RelativeLayout parentLayout;
    private ViewPager pager;
    private LinearLayout dots;
    private LinearLayout navigationControls;
    private TextView back;
    private TextView next;
    private TextView finishButton;
    private Typeface typeface;
    private List<AhoyOnboarderCard> pages = new ArrayList<>();

    public abstract void onFinishButtonPressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentLayout = new RelativeLayout(this);
        FrameLayout bar = new FrameLayout(this);
        bar.setId(View.generateViewId());
        dots = new LinearLayout(this);
        dots.setGravity(Gravity.CENTER);
        bar.addView(dots, new FrameLayout.LayoutParams(MATCH, MATCH));
        navigationControls = new LinearLayout(this);
        navigationControls.setVisibility(View.GONE);
        // Back and Next are plain text links in this stub, while the Ahoy library shows them as
        // arrow images.
        back = link("Back", v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        next = link("Next", v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        navigationControls.addView(back);
        navigationControls.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1));
        navigationControls.addView(next);
        bar.addView(navigationControls, new FrameLayout.LayoutParams(MATCH, WRAP, Gravity.CENTER_VERTICAL));
        finishButton = link("Finish", v -> onFinishButtonPressed());
        finishButton.setId(View.generateViewId());
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // the card in the middle is shown a little larger than its neighbours
        pager.setPageTransformer(false, (page, position) -> {
            float scale = 1 + 0.1f * (1 - Math.min(1, Math.abs(position)));
            page.setScaleX(scale);
            page.setScaleY(scale);
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH, WRAP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parentLayout.addView(bar, params);
        params = new RelativeLayout.LayoutParams(WRAP, WRAP);
        params.addRule(RelativeLayout.ABOVE, bar.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentLayout.addView(finishButton, params);
        params = new RelativeLayout.LayoutParams(MATCH, MATCH);
        params.addRule(RelativeLayout.ABOVE, finishButton.getId());
        parentLayout.addView(pager, params);
        setContentView(parentLayout);
        showPage(0);
    }

    private TextView link(String text, View.OnClickListener listener) {
        TextView link = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        link.setPadding(padding, padding / 2, padding, padding / 2);
        link.setText(text);
        link.setTextColor(Color.WHITE);
        link.setOnClickListener(listener);
        return link;
    }

    private void showPage(int position) {
        boolean last = position >= pages.size() - 1;
        back.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        next.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        finishButton.setVisibility(last ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    public void setOnboardPages(List<AhoyOnboarderCard> pages) {
        this.pages = pages;
        dots.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View view = new View(this);
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(view, params);
        }
        // Each card here is a plain view built by card() and handed straight to a PagerAdapter,
        // while the Ahoy library makes each card a fragment through its own fragment pager
        // adapter.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return AhoyOnboarderActivity.this.pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View card = card(AhoyOnboarderActivity.this.pages.get(position));
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPage(pager.getCurrentItem());
    }

    private View card(AhoyOnboarderCard page) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        int padding = (int) (32 * getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        if (page.backgroundColor != 0) {
            card.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColor));
        }
        ImageView image = new ImageView(this);
        image.setImageResource(page.imageResourceId);
        card.addView(image);
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(this);
            int color = i == 0 ? page.titleColor : page.descriptionColor;
            text.setText(i == 0 ? page.title : page.description);
            text.setTextSize(i == 0 ? 22 : 16);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(color != 0 ? ContextCompat.getColor(this, color) : Color.WHITE);
            if (typeface != null) {
                text.setTypeface(typeface);
            }
            card.addView(text);
        }
        return card;
    }

    public void setFinishButtonTitle(CharSequence title) {
        finishButton.setText(title);
    }

    public void showNavigationControls(boolean show) {
        navigationControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A background that fades slowly from one gradient to the next, round and round. */
    public void setGradientBackground() {
        AnimationDrawable gradients = new AnimationDrawable();
        int[][] colors = {{0xFF1B5E20, 0xFF00838F}, {0xFF00838F, 0xFF283593}, {0xFF283593, 0xFF1B5E20}};
        for (int[] pair : colors) {
            gradients.addFrame(new GradientDrawable(GradientDrawable.Orientation.TL_BR, pair), 6000);
        }
        gradients.setEnterFadeDuration(4000);
        gradients.setExitFadeDuration(4000);
        parentLayout.setBackground(gradients);
        gradients.start();
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        finishButton.setBackground(drawable);
    }

    public void setFont(Typeface typeface) {
        this.typeface = typeface;
        finishButton.setTypeface(typeface);
    }
}
