/*
 * Checks that PriorityHorizontalLayout lays its children out left to right. When the exact width
 * cannot hold every child, the lowest-priority ones get zero width and the shown ones keep their
 * view order. Each child is built from an attribute set with a fixed size and a layout_priority,
 * then measured and laid out at a chosen width.
 */
package com.meituan.flavor.food.flagship.list.widget.layout;

import android.app.Activity;
import android.view.View;

import com.meituan.flavor.food.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PriorityHorizontalLayoutTest {

    /**
     * Adds a 100×20 px child through the row's own generateLayoutParams, so the priority attribute
     * is parsed the same way it would be from a layout file.
     */
    private static View child(PriorityHorizontalLayout row, String priority) {
        View view = new View(row.getContext());
        row.addView(view, row.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100px")
                .addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.layout_priority, priority)
                .build()));
        return view;
    }

    private static void layOut(PriorityHorizontalLayout row, int width) {
        // The width is exact, so the row must fit into it; the height is unspecified, so the row
        // takes its height from its children.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, width, row.getMeasuredHeight());
    }

    @Test
    public void lowestPriorityChildIsHiddenWhenTheWidthRunsOut() {
        PriorityHorizontalLayout row = new PriorityHorizontalLayout(Robolectric.buildActivity(Activity.class).setup().get(), null);
        View low = child(row, "1");
        View high = child(row, "3");
        View middle = child(row, "2");

        // At 200 px only two of the three 100 px children fit. Priority 1 is dropped, and
        // priorities 3 and 2 sit at 0 and 100 in view order.
        layOut(row, 200);
        assertEquals(0, low.getWidth());
        assertEquals(0, high.getLeft());
        assertEquals(100, middle.getLeft());

        // At 300 px all three fit, at 0, 100 and 200 in view order.
        layOut(row, 300);
        assertEquals(0, low.getLeft());
        assertEquals(100, low.getWidth());
        assertEquals(200, middle.getLeft());

        // equal priorities keep their view order, so the rightmost of them is hidden first
        PriorityHorizontalLayout even = new PriorityHorizontalLayout(row.getContext(), null);
        View first = child(even, "0");
        View second = child(even, "0");
        View third = child(even, "0");
        layOut(even, 200);
        assertEquals(100, first.getWidth());
        assertEquals(100, second.getLeft());
        assertEquals(0, third.getWidth());
    }
}
