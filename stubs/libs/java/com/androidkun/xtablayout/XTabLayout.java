// Stand-in for the XTabLayout library (com.androidkun:XTabLayout), not served by the registry: only the members this app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of tabs. Each tab is a cell holding either a plain title or a custom view;
 * the selected cell is marked selected (so state lists in custom views apply) and a plain title
 * turns bold. Bound to a ViewPager it shows one tab per page and follows the page. As in the
 * library there is one selection listener: setupWithViewPager puts in one that moves the pager to
 * the tapped tab, and setOnTabSelectedListener replaces it.
 */
public class XTabLayout extends HorizontalScrollView {

    /**
     * Tabs wrap their content and the strip scrolls when they do not fit.
     */
    public static final int MODE_SCROLLABLE = 0;
    /**
     * Tabs share the width of the strip equally.
     */
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private int mode = MODE_FIXED;
    private Tab selectedTab;
    private OnTabSelectedListener listener;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        applyMode();
    }

    /**
     * MODE_FIXED or MODE_SCROLLABLE.
     */
    public void setTabMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    /**
     * Replaces the listener told about selection changes, including the one setupWithViewPager
     * put in (the tabs still follow the pager).
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /**
     * Builds one tab per page of the pager's current adapter, titled by getPageTitle, and selects
     * the current page. From then on the tabs follow the pager and, until another listener is set,
     * a tapped tab moves the pager.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager != null) {
            final ViewPager target = pager;
            listener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    target.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(Tab tab) {
                }

                @Override
                public void onTabReselected(Tab tab) {
                }
            };
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Tab tab = getTabAt(position);
                    if (tab != null && tab != selectedTab) {
                        selectTab(tab);
                    }
                }
            };
            pager.addOnPageChangeListener(pageChangeListener);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i);
            tab.setText(pagerAdapter.getPageTitle(i));
            tabs.add(tab);
            strip.addView(tab.view, tabLayoutParams());
        }
        if (count > 0) {
            int current = viewPager.getCurrentItem();
            selectTab(tabs.get(current < count ? current : 0));
        }
    }

    private void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.updateSelected(false);
            if (listener != null) {
                listener.onTabUnselected(previous);
            }
        }
        tab.updateSelected(true);
        scrollToTab(tab);
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    private void scrollToTab(final Tab tab) {
        if (mode != MODE_SCROLLABLE) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int target = tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    private void applyMode() {
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * One tab: its cell in the strip shows the title until a custom view replaces it.
     */
    public class Tab {

        private final int position;
        private final FrameLayout view;
        private final TextView titleView;
        private View customView;

        Tab(int position) {
            this.position = position;
            view = new FrameLayout(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            view.setPadding(padding, 0, padding, 0);
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            view.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        void setText(CharSequence text) {
            titleView.setText(text);
        }

        void updateSelected(boolean selected) {
            view.setSelected(selected);
            titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }

        /**
         * Inflates the layout into this tab's cell in place of the title.
         */
        public Tab setCustomView(int layoutResId) {
            view.removeAllViews();
            customView = LayoutInflater.from(getContext()).inflate(layoutResId, view, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            view.addView(customView, params);
            customView.setSelected(view.isSelected());
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
