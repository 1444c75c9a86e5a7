/*
 * Shows a scrolling list of banner pages, one per ActivityInfo. Each page is inflated from
 * item_home_banner, shows the item's image with rounded corners, and opens the item's link when
 * tapped. Each page's position is stored as its view tag, so one shared click handler can find the
 * tapped item. setActivities replaces the list, and getItemPosition then makes the pager rebuild
 * every page.
 */
package com.kj.box.module.Shoot;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.kj.box.GloabApp;
import com.kj.box.R;
import com.kj.box.bean.ActivityInfo;
import com.kj.box.util.ImageLoader;
import com.kj.box.util.UriActions;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Starts empty, so getCount is zero until setActivities receives a non-empty list.
     */
    private List<ActivityInfo> items;
    /**
     * Passed to UriActions when a page is tapped; inflation and image loading use GloabApp
     * instead.
     */
    private Activity activity;

    public BannerPagerAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so this is an
        // identity check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container a few lines below and
        // removed again in destroyItem.
        View view = LayoutInflater.from(GloabApp.getInstance()).inflate(R.layout.item_home_banner, null);
        // onClick reads this position back, unboxing the Integer tag to an int to index items.
        view.setTag(Integer.valueOf(position));
        ImageView imageView = view.findViewById(R.id.banner_image_view);
        ImageLoader.loadRounded(GloabApp.getInstance(), items.get(position).getImage(), imageView, 20);
        // The adapter is the listener for every page, which is why the position tag is needed to
        // tell pages apart.
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is made again after setActivities, so a new list shows its own images.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public void onClick(View view) {
        // The tag's position matches the current list because a data change rebuilds every page.
        ActivityInfo activityInfo = items.get((int) view.getTag());
        UriActions.openActivityLink(activity, activityInfo);
    }

    public void setActivities(List<ActivityInfo> activities) {
        // A null or empty list leaves the current pages as they are, so an empty response never
        // blanks banners already shown.
        if (activities != null && activities.size() != 0) {
            // The entries are copied into the adapter's own list, so the caller may clear or
            // refill its list afterwards, as HomeFragment.showBanners does.
            items.clear();
            items.addAll(activities);
            notifyDataSetChanged();
        }
    }
}
