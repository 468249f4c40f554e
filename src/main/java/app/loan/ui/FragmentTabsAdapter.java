package app.loan.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import e.m.c.n1;
import e.m.c.z1;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from fragments, and their titles from titles. titles needs an entry for every
 * fragment position.
 */
public class FragmentTabsAdapter extends e.y.a.a {
    public final n1 fragmentManager;
    /**
     * A single pending transaction is shared across calls. a() and g() create it only when none is
     * pending, and b() clears it.
     */
    public e.m.c.a currentTransaction = null;
    public final List<Fragment> fragments;
    public final List<String> titles;
    public Fragment currentPrimaryItem = null;
    public boolean isFinishingUpdate;

    public FragmentTabsAdapter(n1 fm) {
        fragmentManager = fm;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public int c() {
        return fragments.size();
    }



    @Override
    public void a(ViewGroup container, int pos, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (currentTransaction == null) {
            currentTransaction = new e.m.c.a(fragmentManager);
        }
        // detach the fragment; it must not belong to another fragment manager
        n1 attachedManager = fragment.mFragmentManager;
        if (attachedManager != null && attachedManager != currentTransaction.q) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        currentTransaction.b(new z1(6, fragment));
        // Dropping the reference stops m() from later hiding a fragment that is no longer shown.
        if (fragment.equals(currentPrimaryItem)) {
            currentPrimaryItem = null;
        }
    }

    @Override
    public void b(ViewGroup container) {
        if (currentTransaction != null) {
            // The flag stops a nested b() during h() from running h() again. The finally block
            // resets the flag even if h() throws.
            if (!isFinishingUpdate) {
                try {
                    isFinishingUpdate = true;
                    currentTransaction.h();
                } finally {
                    isFinishingUpdate = false;
                }
            }
            currentTransaction = null;
        }
    }

    @Override
    public Object g(ViewGroup container, int pos) {
        if (currentTransaction == null) {
            currentTransaction = new e.m.c.a(fragmentManager);
        }

        // The position is used as the item id, so names follow position: container 7 at position 2
        // gives "android:switcher:7:2".
        final long itemId = pos;

        String name = makeFragmentName(container.getId(), itemId);

        // The tag lookup comes first. fragments.get(pos) is reached only when the lookup returns
        // null.
        Fragment fragment = fragmentManager.I(name);
        if (fragment != null) {
            // re-attach the existing fragment
            currentTransaction.b(new z1(7, fragment));
        } else {
            fragment = fragments.get(pos);
            currentTransaction.i(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId), 1);
        }
        // Every page except the current primary starts with its menu hidden and not user-visible.
        // m() reverses this for the primary page.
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
    public boolean h(View view, Object object) {
        // This is an identity comparison with the fragment's root view, so a fragment whose view
        // is not yet created matches no non-null view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable l() {
        // No state is saved, and k() ignores any restored state.
        return null;
    }

    @Override
    public void m(ViewGroup container, int pos, Object obj) {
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
    public void o(ViewGroup container) {
        // -1 is View.NO_ID. A real id is required because fragment tag names are built from it.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }



    @Override
    public void k(Parcelable parcelable, ClassLoader loader) {

    }

    @Override
    public CharSequence e(int pos) {

        return titles.get(pos);
    }
}
