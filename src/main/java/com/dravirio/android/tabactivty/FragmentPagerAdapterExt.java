package com.dravirio.android.tabactivty;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

/**
 * FragmentPagerAdapter whose pages are added under the tag from makeFragmentTag, so a subclass
 * can name its fragments (MainActivity uses each BaseFragment's own tag). Pages leaving the
 * pager are detached and found again by that tag.
 */
public abstract class FragmentPagerAdapterExt extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;

    public FragmentPagerAdapterExt(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    /**
     * Tag of the page at position; "page:" + position unless a subclass names it.
     */
    public String makeFragmentTag(int position) {
        return "page:" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String tag = makeFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            curTransaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
        super.finishUpdate(container);
    }
}
