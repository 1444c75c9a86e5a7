/*
 * Supplies the main screen's pages: each position returns the fragment held by the MainTab at that
 * index, in list order.
 */
package com.kj.box.module.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kj.box.bean.MainTab;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<MainTab> tabs;
    private int count;
    private Context context;

    public MainPagerAdapter(Context context, FragmentManager fm, List<MainTab> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
        // The count is taken once here, so tabs later added to or removed from the list do not
        // change getCount.
        this.count = tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getTabFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
