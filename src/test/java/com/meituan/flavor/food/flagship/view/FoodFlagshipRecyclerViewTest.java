/*
 * Exercises the sync view of FoodFlagshipRecyclerView. A header registered with setSyncView should
 * move up through translationY as the list scrolls, never further than the header height set on
 * FoodFlagshipDetailActivity, and it should stay at rest when the list has no items.
 * FoodScreenUtils.clamp is checked as well.
 */
package com.meituan.flavor.food.flagship.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.flavor.food.FoodScreenUtils;
import com.meituan.flavor.food.flagship.FoodFlagshipDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FoodFlagshipRecyclerViewTest {

    @Test
    public void syncViewFollowsTheScrollUpToTheHeaderHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 50 px header height is shared state on the companion, and every translation expected
        // below is bounded by it.
        FoodFlagshipDetailActivity.Companion.setTopHeight(50f);
        FoodFlagshipRecyclerView list = new FoodFlagshipRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The item count is kept in a one-element array so the anonymous adapter can read a value
        // the test changes later.
        int[] count = {30};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Each item is 100 px tall in a 600 px viewport, so 30 items leave plenty of room
                // to scroll past the 50 px limit.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        View header = new View(activity);
        list.setSyncView(header);
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 600));
        // The list is measured and laid out at 400×600 by hand, so it has laid-out items to scroll
        // before the assertions run.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);

        // A 30 px scroll is under the 50 px limit and moves the header by the same 30. After 300
        // px more (330 in all) the header is held at -50. Scrolling back 100 still leaves 230 px
        // scrolled, so it stays clamped.
        list.scrollBy(0, 30);
        assertEquals(-30f, header.getTranslationY(), 0.5f);
        list.scrollBy(0, 300);
        assertEquals(-50f, header.getTranslationY(), 0.5f);
        list.scrollBy(0, -100);
        assertEquals(-50f, header.getTranslationY(), 0.5f);
        list.scrollBy(0, -220);
        assertEquals(0f, header.getTranslationY(), 0.5f);

        // an emptied list lays out with no first item and leaves the header in place
        list.scrollBy(0, 30);
        // Setting the count to 0 and notifying the adapter makes the next layout find no first
        // item.
        count[0] = 0;
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        assertEquals(0f, header.getTranslationY(), 0.5f);
    }

    @Test
    public void clampKeepsAValueWithinBothBounds() {
        // 5 lies within 0..10 and comes back unchanged; 15 is above the upper bound and becomes
        // 10.
        assertEquals(5, FoodScreenUtils.INSTANCE.clamp(5, 0, 10));
        assertEquals(10, FoodScreenUtils.INSTANCE.clamp(15, 0, 10));
    }
}
