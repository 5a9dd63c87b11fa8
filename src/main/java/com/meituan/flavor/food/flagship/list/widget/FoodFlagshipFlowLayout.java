/*
 * Lays out children in a single row from left to right, separated by childMarginRight pixels, and
 * stops at the first visible child that would pass the right edge. onMeasure and onLayout run the
 * same fit test, so the measured width covers exactly the children that onLayout places. The first
 * child that does not fit, and every later one, gets zero-size bounds. When showFirst is set, the
 * first visible child is placed even if it is too wide. centerVertical centers each child within
 * the row's height.
 */
package com.meituan.flavor.food.flagship.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FoodFlagshipFlowLayout extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gap in pixels after each placed child, 6 by default; it is not scaled for screen density.
     */
    private int childMarginRight;
    /**
     * When true, the first visible child is placed without the fit test.
     */
    private boolean showFirst;
    private boolean centerVertical;

    public FoodFlagshipFlowLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fb67ee36d951d555818b6adfff96a289", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fb67ee36d951d555818b6adfff96a289", new Class[]{Context.class}, Void.TYPE);
        } else {
            childMarginRight = 6;
            showFirst = true;
            centerVertical = true;
        }
    }

    public FoodFlagshipFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "74407bba2dd4ae250cc78922fea539f1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "74407bba2dd4ae250cc78922fea539f1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            childMarginRight = 6;
            showFirst = true;
            centerVertical = true;
        }
    }

    public FoodFlagshipFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ef24fb94b34af435c376a197dcac4df1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ef24fb94b34af435c376a197dcac4df1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            childMarginRight = 6;
            showFirst = true;
            centerVertical = true;
        }
    }

    public void setShowFirst(boolean showFirst) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f47e2adb13c2dec48f933510cda98ace", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f47e2adb13c2dec48f933510cda98ace", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.showFirst = showFirst;
        // Both measure and layout read this flag, so a new layout pass is needed for the change to
        // show.
        requestLayout();
    }

    public void setCenterVertical(boolean centerVertical) {
        if (PatchProxy.isSupport(new Object[]{new Byte(centerVertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "39c9c734d2a855f5f8f3a21ad2afa44f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(centerVertical ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "39c9c734d2a855f5f8f3a21ad2afa44f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.centerVertical = centerVertical;
        requestLayout();
    }

    public void setChildMarginRight(int childMarginRight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(childMarginRight)}, this, changeQuickRedirect, false, "ae11b912aeeac858272a2082a500596b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(childMarginRight)}, this, changeQuickRedirect, false, "ae11b912aeeac858272a2082a500596b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.childMarginRight = childMarginRight;
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "95b6ef8f1260d8a1b2f6ca016de8acd8", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "95b6ef8f1260d8a1b2f6ca016de8acd8", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // left is the running x offset. i is declared outside the loop so that the second loop
        // resumes at the child that ended the first.
        int left = 0;
        int count = 0;
        int i = 0;
        for (; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                count++;
                // Centering example: a row height of 40 and a child height of 24 give top 8. A
                // child taller than the row gets a negative top.
                int top = centerVertical ? (getMeasuredHeight() - child.getMeasuredHeight()) / 2 : 0;
                if (showFirst && count == 1) {
                    // The right edge is clamped to the row width: a row of 100 and a child of 130
                    // give bounds 0 to 100. left still advances by the full 130 plus the gap, so
                    // every later child fails the fit test.
                    child.layout(left, top, Math.min(left + child.getMeasuredWidth(), getMeasuredWidth()), top + child.getMeasuredHeight());
                    left = left + child.getMeasuredWidth() + childMarginRight;
                } else {
                    // The test ignores the trailing gap: left 94 plus width 6 in a row of 100
                    // gives 100, which still fits.
                    if (left + child.getMeasuredWidth() <= getMeasuredWidth()) {
                        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                        left = left + child.getMeasuredWidth() + childMarginRight;
                    } else {
                        // Stopping here means a narrower later child is never tried, even if it
                        // would fit.
                        break;
                    }
                }
            }
        }
        // The child that did not fit and every child after it get empty bounds, so they show
        // nothing instead of keeping an earlier position.
        for (; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "93e45b98da19fb627db9787e372a18c8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "93e45b98da19fb627db9787e372a18c8", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int width = 0;
        int height = 0;
        int count = 0;
        int max = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                count++;
                // Each child is measured against the row's own specs less padding, so it may be as
                // wide as the whole row.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (showFirst && count == 1) {
                    width += child.getMeasuredWidth() + childMarginRight;
                    height = Math.max(height, child.getMeasuredHeight());
                } else {
                    if (width + child.getMeasuredWidth() <= max) {
                        width += child.getMeasuredWidth() + childMarginRight;
                        height = Math.max(height, child.getMeasuredHeight());
                    } else {
                        break;
                    }
                }
            }
        }
        // Removes the gap after the last counted child: widths 30 and 40 with a gap of 6 sum to
        // 82, and subtracting 6 gives 76.
        if (width > 0) {
            width -= childMarginRight;
        }
        int resultWidth = 0;
        // Only AT_MOST shrinks the width to the content; EXACTLY and UNSPECIFIED both report the
        // spec size. The height is the tallest counted child, whatever the height spec says.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            resultWidth = Math.min(max, width);
        } else {
            resultWidth = max;
        }

        setMeasuredDimension(resultWidth, height);

    }
}
