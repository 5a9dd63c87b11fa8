/*
 * Shows one tab per pager page inside a horizontal scroll view and keeps the strip's marker in
 * step with the pager. setViewPager registers the internal page-change listener and builds the
 * tabs. That listener slides the marker while the user swipes, scrolls the row to the chosen tab,
 * and then passes each event on to the listener given to setViewPagerPageChangeListener. A tab
 * click only calls setCurrentItem, so the marker follows from the pager's callbacks.
 * setCustomTabView and setDistributeEvenly must be called before setViewPager, because
 * populateTabStrip reads their values while it inflates the tabs.
 */
package com.meituan.flavor.food.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of a ViewPager over a SlidingTabStrip: one custom tab view per page, the selected one
 * marked by the strip. The adapter's titles come in pairs: title 2i is tab i's headline and title
 * 2i + 1 its subhead.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colors of the indicator and of the selected and unselected tab texts.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getSelectedTextColor();

        int getUnselectedTextColor();
    }

    /**
     * Sole child of the scroll view: it holds the tab views and is told which position is
     * selected.
     */
    private final SlidingTabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewSubheadId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    /**
     * The caller's listener, which gets every pager event after the strip has been updated.
     */
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tabs are rebuilt only by setViewPager, so the pager can report a position that has
            // no tab yet; such a position is skipped. The positionOffset runs from 0 to 1 on the
            // way to position + 1, so halfway from tab 1 to tab 2 gives (1, 0.5).
            if (position < tabStrip.getChildCount()) {
                tabStrip.setSelectedPosition(position, positionOffset);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabStrip.getChildCount()) {
                tabStrip.setSelectedPosition(position, 0f);
                // Scrolls the row so that the chosen tab's left edge is at the view's left edge,
                // as far as the scroll range allows.
                smoothScrollTo(tabStrip.getChildAt(position).getLeft(), 0);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, so tabs given equal weights by
        // distributeEvenly fill the row.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each tab is inflated from layoutResId; headlineId and subheadId name its two text views.
     */
    public void setCustomTabView(int layoutResId, int headlineId, int subheadId) {
        tabViewLayoutId = layoutResId;
        tabStrip.tabTextViewId = headlineId;
        tabViewSubheadId = subheadId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Hears the pager's page changes through this layout.
     */
    public void setViewPagerPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter; call it again after the adapter changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // The old tabs are removed first, so a null pager leaves an empty row.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Removing the listener before adding it keeps it registered only once when the same
            // pager is set again.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // With no adapter yet, the row stays empty until setViewPager is called again.
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a count of 3, titles 0 to 5 are read: tab 0 gets titles 0 and 1, and tab 2 gets
        // titles 4 and 5. The adapter must therefore answer for twice as many titles as it has
        // pages.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = inflater.inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tabView.findViewById(tabStrip.tabTextViewId)).setText(adapter.getPageTitle(i * 2));
            ((TextView) tabView.findViewById(tabViewSubheadId)).setText(adapter.getPageTitle(i * 2 + 1));
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // A zero width with weight 1 shares the strip's width equally among the tabs.
                lp.width = 0;
                lp.weight = 1;
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; onPageSelected then moves the marker and scrolls the
                    // row.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        if (tabStrip.getChildCount() > 0) {
            // Marks the pager's current page with no offset; this is skipped when the adapter has
            // no pages.
            tabStrip.setSelectedPosition(viewPager.getCurrentItem(), 0f);
        }
    }
}
