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

    private static View child(PriorityHorizontalLayout row, String priority) {
        View view = new View(row.getContext());
        row.addView(view, row.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100px")
                .addAttribute(android.R.attr.layout_height, "20px")
                .addAttribute(R.attr.layout_priority, priority)
                .build()));
        return view;
    }

    @Test
    public void lowestPriorityChildIsHiddenWhenTheWidthRunsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriorityHorizontalLayout row = new PriorityHorizontalLayout(activity, null);
        View low = child(row, "1");
        View high = child(row, "3");
        View middle = child(row, "2");

        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 200, row.getMeasuredHeight());
        assertEquals(0, low.getWidth());
        assertEquals(0, high.getLeft());
        assertEquals(100, middle.getLeft());

        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 300, row.getMeasuredHeight());
        assertEquals(0, low.getLeft());
        assertEquals(100, low.getWidth());
        assertEquals(200, middle.getLeft());
    }
}
