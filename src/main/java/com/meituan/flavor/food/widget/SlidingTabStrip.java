/*
 * Draws a horizontal row of tab views with a colored underline beneath the selected tab and a
 * full-width bottom border, and restyles the tab text as the selection changes. A caller passes
 * scroll progress to setSelectedPosition. That method stores the position and offset, recolors and
 * bolds the text views found by tabTextViewId, then invalidates. onDraw reads the same two fields
 * to place and tint the underline, sliding it toward the next tab as the offset grows. Colors come
 * from a custom TabColorizer when one is set, otherwise from DefaultTabColorizer. Most methods
 * first ask PatchProxy whether a redirect is registered on changeQuickRedirect, and if so dispatch
 * there instead of running their body.
 */
package com.meituan.flavor.food.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SlidingTabStrip extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Id of the text view looked up inside each child tab; in onDraw a value of zero makes the
     * whole child tab set the underline's bounds.
     */
    int tabTextViewId;

    /**
     * Index of the tab the underline starts from; onDraw passes it to getChildAt and dereferences
     * the result, so while tabs exist it must be a valid child index.
     */
    private int selectedPosition;

    private int bottomBorderColor;

    /**
     * onDraw treats values above zero as movement toward the next tab and weights the two tabs by
     * this value and by one minus it.
     */
    private float selectionOffset;

    private Paint bottomBorderPaint;

    private Paint selectedIndicatorPaint;

    private int selectedIndicatorThickness;

    private SlidingTabLayout.TabColorizer customTabColorizer;

    private int bottomBorderThickness;

    private DefaultTabColorizer defaultTabColorizer;

    /**
     * Fallback colorizer used whenever customTabColorizer is null; indicator colors cycle through
     * indicatorColors, while the selected and unselected text colors are fixed.
     */
    private static final class DefaultTabColorizer implements SlidingTabLayout.TabColorizer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Must be non-empty before getIndicatorColor runs, because the position is taken modulo
         * its length; the outer constructor sets one entry.
         */
        int[] indicatorColors;

        @Override
        public final int getSelectedTextColor() {
            return -13388315;
        }

        public DefaultTabColorizer() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbda5a611463f8e63ca8390e3a5a47da", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbda5a611463f8e63ca8390e3a5a47da", new Class[0], Void.TYPE);
            }
        }

        @Override
        public final int getIndicatorColor(int position) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "28f2ccbf87527f69a8e5fada23468b8c", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "28f2ccbf87527f69a8e5fada23468b8c", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            }
            // Modulo wraps any non-negative position onto the array, so with the single entry set
            // by the outer constructor every tab gets the same color and onDraw never blends
            // colors under the default colorizer.
            return this.indicatorColors[position % this.indicatorColors.length];
        }

        @Override
        public final int getUnselectedTextColor() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50589664093d8082992231c2251a9e43", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50589664093d8082992231c2251a9e43", new Class[0], Integer.TYPE)).intValue();
            }
            return Color.parseColor("#000000");
        }
    }

    /**
     * Pass null to fall back to the default colorizer; nothing here recolors or invalidates, so
     * the change shows at the next setSelectedPosition or redraw.
     */
    public final void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        this.customTabColorizer = colorizer;
    }

    public SlidingTabStrip(Context context) {
        // The two-argument constructor does all the setup; the redirect check below runs only
        // after it has finished.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fc13fe2bdaf274d387d844010d578e69", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fc13fe2bdaf274d387d844010d578e69", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SlidingTabStrip(Context context, AttributeSet attributeSet) {
        super(context, null);
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "02a7767ca5b417b21bad847f8380205d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "02a7767ca5b417b21bad847f8380205d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // A LinearLayout without a background skips onDraw by default; clearing this flag lets the
        // underline and border be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        int foregroundColor = typedValue.data;
        // Keeps the foreground's red, green and blue and sets alpha to 38 out of 255, so an opaque
        // black foreground yields argb(38, 0, 0, 0).
        this.bottomBorderColor = PatchProxy.isSupport(new Object[]{new Integer(foregroundColor), new Byte((byte) 38)}, null, changeQuickRedirect, true, "00ab29af23a3e660b368c3885dfd3386", 4611686018427387904L, new Class[]{Integer.TYPE, Byte.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(foregroundColor), new Byte((byte) 38)}, null, changeQuickRedirect, true, "00ab29af23a3e660b368c3885dfd3386", new Class[]{Integer.TYPE, Byte.TYPE}, Integer.TYPE)).intValue() : Color.argb(38, Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor));
        this.defaultTabColorizer = new DefaultTabColorizer();
        this.defaultTabColorizer.indicatorColors = new int[]{-13388315};
        this.bottomBorderThickness = (int) (0.0f * density);
        this.bottomBorderPaint = new Paint();
        this.bottomBorderPaint.setColor(this.bottomBorderColor);
        // Two density-independent pixels, converted and truncated: 6 px at density 3, 3 px at
        // density 1.5.
        this.selectedIndicatorThickness = (int) (density * 2.0f);
        // Its color is set from the colorizer on every draw rather than here.
        this.selectedIndicatorPaint = new Paint();
    }

    public final void setSelectedPosition(int position, float positionOffset) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset)}, this, changeQuickRedirect, false, "8bec0a0dcc5eed4fe5f19d883fbb9bdf", 4611686018427387904L, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset)}, this, changeQuickRedirect, false, "8bec0a0dcc5eed4fe5f19d883fbb9bdf", new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Stored before the restyling so that the redraw requested by invalidate at the end uses
        // the new values.
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        // Chosen on each call, so a colorizer swapped in through setCustomTabColorizer applies
        // from the next call.
        SlidingTabLayout.TabColorizer colorizer = this.customTabColorizer != null ? this.customTabColorizer : this.defaultTabColorizer;
        while (true) {
            int index = i;
            if (index < getChildCount()) {
                // Tabs without a matching TextView are passed over by the instanceof checks below;
                // only text styling changes, never the tab itself.
                View textView = getChildAt(index).findViewById(this.tabTextViewId);
                // At most one tab, the one at selectedPosition, gets the selected color and bold
                // face; every other tab is reset, so a tab that lost selection returns to normal.
                if (index != this.selectedPosition) {
                    if (textView instanceof TextView) {
                        ((TextView) textView).setTextColor(colorizer.getUnselectedTextColor());
                        ((TextView) textView).setTypeface(Typeface.DEFAULT);
                    }
                } else if (textView instanceof TextView) {
                    ((TextView) textView).setTextColor(colorizer.getSelectedTextColor());
                    ((TextView) textView).setTypeface(Typeface.DEFAULT_BOLD);
                }
                i = index + 1;
            } else {
                // Requests a redraw so the underline moves to match the new position and offset.
                invalidate();
                return;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "7d7ee890fa96ba76c01911cb3dbc3688", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "7d7ee890fa96ba76c01911cb3dbc3688", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer colorizer = this.customTabColorizer != null ? this.customTabColorizer : this.defaultTabColorizer;
        // With no tabs, only the bottom border is drawn.
        if (childCount > 0) {
            // The underline spans the selected tab's text view when one is found, using its
            // getLeft added to the tab's getLeft; otherwise it spans the whole tab. The variable
            // width holds the right edge, not a width.
            View selectedTextView = this.tabTextViewId != 0 ? getChildAt(this.selectedPosition).findViewById(this.tabTextViewId) : null;
            int left = getChildAt(this.selectedPosition).getLeft() + (selectedTextView != null ? selectedTextView.getLeft() : 0);
            int width = (selectedTextView != null ? selectedTextView.getWidth() : getChildAt(this.selectedPosition).getWidth()) + left;
            int indicatorColor = colorizer.getIndicatorColor(this.selectedPosition);
            // Interpolation runs only while moving toward an existing next tab; on the last tab
            // the underline stays in place whatever the offset.
            if (this.selectionOffset > 0.0f && this.selectedPosition < getChildCount() - 1) {
                int nextIndicatorColor = colorizer.getIndicatorColor(this.selectedPosition + 1);
                if (indicatorColor != nextIndicatorColor) {
                    // Linear blend per channel, weighted by the offset toward the next color: at
                    // offset 0.25, a red of 200 moving toward 0 gives (int)(0*0.25 + 200*0.75) =
                    // 150. Color.rgb makes the result opaque, so the alpha of both inputs is
                    // dropped.
                    indicatorColor = PatchProxy.isSupport(new Object[]{Integer.valueOf(nextIndicatorColor), Integer.valueOf(indicatorColor), Float.valueOf(this.selectionOffset)}, null, changeQuickRedirect, true, "5647f689fc39455f6c0df424e2530681", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(nextIndicatorColor), Integer.valueOf(indicatorColor), Float.valueOf(this.selectionOffset)}, null, changeQuickRedirect, true, "5647f689fc39455f6c0df424e2530681", new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE)).intValue() : Color.rgb((int) ((((float) Color.red(nextIndicatorColor)) * this.selectionOffset) + (((float) Color.red(indicatorColor)) * (1.0f - this.selectionOffset))), (int) ((Color.green(nextIndicatorColor) * this.selectionOffset) + (((float) Color.green(indicatorColor)) * (1.0f - this.selectionOffset))), (int) ((((float) Color.blue(nextIndicatorColor)) * this.selectionOffset) + (((float) Color.blue(indicatorColor)) * (1.0f - this.selectionOffset))));
                }
                View nextTab = getChildAt(this.selectedPosition + 1);
                View nextTextView = this.tabTextViewId != 0 ? nextTab.findViewById(this.tabTextViewId) : null;
                // Both edges move linearly. With no text views, tab 0 at left 0 and width 100, tab
                // 1 at left 100 and width 120, and offset 0.25: left = 25, the blended width =
                // (int)(120*0.25 + 100*0.75) = 105, and the right edge = 105 + 25 = 130, matching
                // 100*0.75 + 220*0.25.
                left = (int) ((((float) ((nextTextView != null ? nextTextView.getLeft() : 0) + nextTab.getLeft())) * this.selectionOffset) + ((1.0f - this.selectionOffset) * ((float) left)));
                float selectedWidth = (selectedTextView != null ? selectedTextView.getWidth() : getChildAt(this.selectedPosition).getWidth()) * (1.0f - this.selectionOffset);
                width = ((int) ((((float) (nextTextView != null ? nextTextView.getWidth() : nextTab.getWidth())) * this.selectionOffset) + selectedWidth)) + left;
            }
            this.selectedIndicatorPaint.setColor(indicatorColor);
            // Fills the bottom selectedIndicatorThickness pixels, from left to the right edge held
            // in width.
            canvas.drawRect((float) left, (float) (height - this.selectedIndicatorThickness), (float) width, (float) height, this.selectedIndicatorPaint);
        }
        // Drawn after the underline and across the full strip width, so where the two overlap the
        // border paints over the underline.
        canvas.drawRect(0.0f, (float) (height - this.bottomBorderThickness), (float) getWidth(), (float) height, this.bottomBorderPaint);
    }
}
