package com.ixneren.reader.ui.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ixneren.reader.ui.BookShelfFragment;
import com.ixneren.reader.ui.ClassifyFragment;
import com.ixneren.reader.ui.CompetitiveFragment;
import com.ixneren.reader.ui.RankingsFragment;
import com.ixneren.reader.ui.SearchFragment;

/**
 * The main screen's pages, in tab order: 0 shelf, 1 精选, 2 分类, 3 排行, 4 我的.
 */
public class FragmentTabHostAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 5;

    private final ViewPager viewPager;
    private final Fragment[] fragments = new Fragment[PAGE_COUNT];

    public FragmentTabHostAdapter(FragmentActivity activity, ViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BookShelfFragment();
            case 1:
                return new CompetitiveFragment();
            case 2:
                return new ClassifyFragment();
            case 3:
                return new RankingsFragment();
            default:
                return new SearchFragment();
        }
    }

    /**
     * Keeps the page's fragment, whether new or the one the fragment manager still holds.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * The fragment of the pager's current page; null until that page has been created.
     */
    public Fragment getCurrentFragment() {
        return fragments[viewPager.getCurrentItem()];
    }
}
