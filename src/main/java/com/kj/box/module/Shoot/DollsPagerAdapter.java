/*
 * Builds one DollsListFragment per room category up front, passing each category's id, and serves
 * them to the ViewPager by position through FragmentPagerAdapter. The page count is fixed when the
 * adapter is built. getFragments exposes the list so the home screen can attach its select
 * listener. instantiateItem keeps that list in step with fragments restored by the
 * FragmentManager.
 */
package com.kj.box.module.Shoot;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.kj.box.bean.RoomCategoryData;
import com.kj.box.module.Shoot.List.DollsListFragment;

import java.util.ArrayList;
import java.util.List;

public class DollsPagerAdapter extends FragmentPagerAdapter {
    private List<DollsListFragment> fragments;

    /**
     * Snapshot of the category count at construction; later changes to the caller's list do not
     * change the page count.
     */
    private int count;
    private List<RoomCategoryData> roomCategories;
    private Context context;

    /**
     * Returns the live list, not a copy; instantiateItem may replace its entries.
     */
    public List<DollsListFragment> getFragments() {
        return fragments;
    }

    public DollsPagerAdapter(Context context, FragmentManager fm, List<RoomCategoryData> roomCategories) {
        super(fm);
        this.context = context;
        this.roomCategories = roomCategories;
        count = roomCategories.size();
        fragments = new ArrayList<>();
        for (RoomCategoryData data : roomCategories) {
            // Page order follows category order: with three categories, position 0 holds the first
            // category's fragment.
            fragments.add(DollsListFragment.newInstance(data.getId()));
        }
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After the activity is recreated the fragment manager hands back the page it restored instead
     * of calling getItem; that page takes the prebuilt one's place in getFragments and its listener.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DollsListFragment fragment = (DollsListFragment) super.instantiateItem(container, position);
        // Reference comparison: on first display super returns the fragment this adapter built, so
        // the check is false and nothing is swapped.
        if (fragment != fragments.get(position)) {
            fragment.setSelectListener(fragments.get(position).getSelectListener());
            fragments.set(position, fragment);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return count;
    }

}
