/*
 * Supplies ViewPager pages from a list of ScreenItem, each page showing that item's image, title
 * and description. instantiateItem builds the page view, adds it to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity, and why
 * destroyItem casts the key back to a View to remove it.
 */
package app.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import tormetra.mobile.apps.counter.thirdparty.R;
import tormetra.mobile.apps.counter.thirdparty.model.ScreenItem;

public class IntroPagerAdapter extends PagerAdapter
{

    public Context context;

    public List<ScreenItem> screens;

    public IntroPagerAdapter(Context context, List<ScreenItem> screens)
    {

        this.context = context;
        this.screens = screens;
    }

    @Override
    public int getCount()
    {
        // returns size of the list
        return this.screens.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // checks if the view is the page object
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflating the screen layout
        LayoutInflater inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the root's layout params are not applied; the page is
        // attached by addView below.
        View layoutScreen = inflater.inflate(R.layout.layout_screen, null);

        ImageView imgIntroScreen = layoutScreen.findViewById(R.id.intro_img);

        TextView txtIntroTtitle = layoutScreen.findViewById(R.id.intro_title);

        TextView txtIntroDescription = layoutScreen.findViewById(R.id.intro_description);

        // settin the text to the screen
        txtIntroTtitle.setText(this.screens.get(position).Title);

        txtIntroDescription.setText(this.screens.get(position).Description);

        imgIntroScreen.setImageResource(this.screens.get(position).ScreenImg);

        // The page must be added to the container here, because the pager does not add it itself.
        container.addView(layoutScreen);

        return layoutScreen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // removes the screen
        container.removeView((View) object);
    }
}
