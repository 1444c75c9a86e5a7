package com.kj.box.module.Shoot;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kj.box.bean.RoomCategoryData;
import com.kj.box.module.Shoot.List.DollsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One list page per room category. All fragments are created up front so their listeners can be
 * set before paging.
 */
public class DollsPagerAdapter extends FragmentPagerAdapter {
    private List<DollsListFragment> fragments;

    private int count;
    private List<RoomCategoryData> roomCategories;
    private Context context;

    public List<DollsListFragment> getFragments() {
        return fragments;
    }

    public DollsPagerAdapter(Context context, FragmentManager fm, List<RoomCategoryData> roomCategories) {
        super(fm);
        this.context = context;
        this.roomCategories = roomCategories;
        // The count is fixed when the adapter is built. Later changes to the list are not
        // reflected.
        count = roomCategories.size();
        fragments = new ArrayList<>();
        for (RoomCategoryData data : roomCategories) {
            fragments.add(DollsListFragment.newInstance(data.getId()));
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment, so getFragments and the pages are the same instances.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return count;
    }

}
