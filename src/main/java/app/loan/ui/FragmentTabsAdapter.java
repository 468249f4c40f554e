package app.loan.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from fragmentList, and their titles from titleList. titleList needs an entry for every
 * fragment position.
 */
public class FragmentTabsAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * A single pending transaction is shared across calls. destroyItem() and instantiateItem()
     * create it only when none is pending, and finishUpdate() clears it.
     */
    public FragmentTransaction currentTransaction = null;
    public final List<Fragment> fragmentList;
    public final List<String> titleList;
    public Fragment currentPrimaryItem = null;
    public boolean isFinishingUpdate;

    public FragmentTabsAdapter(FragmentManager fm) {
        fragmentManager = fm;
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }



    @Override
    public void destroyItem(ViewGroup container, int pos, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // detach throws when the fragment belongs to another fragment manager
        currentTransaction.detach(fragment);
        // Dropping the reference stops setPrimaryItem() from later hiding a fragment that is no longer shown.
        if (fragment.equals(currentPrimaryItem)) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // The flag stops a nested finishUpdate() during the commit from committing again. The
            // finally block resets the flag even if the commit throws.
            if (!isFinishingUpdate) {
                try {
                    isFinishingUpdate = true;
                    currentTransaction.commitNowAllowingStateLoss();
                } finally {
                    isFinishingUpdate = false;
                }
            }
            currentTransaction = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // The position is used as the item id, so names follow position: container 7 at position 2
        // gives "android:switcher:7:2".
        final long itemId = pos;

        String name = makeFragmentName(container.getId(), itemId);

        // The tag lookup comes first. fragmentList.get(pos) is reached only when the lookup returns
        // null.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // re-attach the existing fragment
            currentTransaction.attach(fragment);
        } else {
            fragment = fragmentList.get(pos);
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Every page except the current primary starts with its menu hidden and not user-visible.
        // setPrimaryItem() reverses this for the primary page.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity comparison with the fragment's root view, so a fragment whose view
        // is not yet created matches no non-null view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState() ignores any restored state.
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int pos, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // A real id is required because fragment tag names are built from it.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }



    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {

    }

    @Override
    public CharSequence getPageTitle(int pos) {

        return titleList.get(pos);
    }
}
