/*
 * Feeds the detail screen's ViewPager one page per MainTab, taking each page's fragment and title
 * from the tab at that position. The count is read once in the constructor, so tabs added to the
 * list later are not shown.
 */
package com.kj.box.module.Box.boxdetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kj.box.bean.MainTab;

import java.util.List;

public class BoxDetailPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private int tabCount;
    private List<MainTab> tabs;

    public BoxDetailPagerAdapter(Context context, FragmentManager fm,
            List<MainTab> items) {
        super(fm);
        this.context = context;
        tabs = items;
        tabCount = items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance the tab holds. FragmentPagerAdapter calls this only when
        // it has no fragment stored for that position.
        return tabs.get(position).getTabFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTabText();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
