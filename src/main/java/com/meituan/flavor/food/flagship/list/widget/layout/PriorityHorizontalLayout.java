/*
 * Lays children out in one horizontal row, giving width to children in order of their
 * layout_priority and hiding any child for which no width remains. onMeasure sorts a snapshot of
 * the children with PriorityComparator and measures each against a shrinking remaining width. It
 * stores a hidden flag in each child's PriorityLayoutParams and then stretches children with
 * match-parent height to the row height. onLayout walks the children in view order, skips hidden
 * ones and places the rest left to right with their vertical gravity, so it relies on the flags
 * set by the preceding onMeasure. Most methods first ask PatchProxy whether a redirect is
 * registered and, if one is, return its result instead of running their own body.
 */
package com.meituan.flavor.food.flagship.list.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PriorityHorizontalLayout extends LinearLayout {
    /**
     * Redirect handle passed to every PatchProxy check in the outer class; the nested classes keep
     * their own.
     */
    public static ChangeQuickRedirect quickRedirect;

    // Orders children by descending priority.
    private final class PriorityComparator
            implements Comparator<View> {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Both casts assume every child holds PriorityLayoutParams, which the generateLayoutParams
         * overrides provide for children added through this layout.
         */
        @Override
        public final int compare(View view, View view1)
                {
            if (PatchProxy.isSupport(new Object[] {
                    view, view1
            }, this, quickRedirect, false, "d6d4ae9e9b51bb7ba6ee0507748b34c9", 0x4000000000000000L, new Class[] {
                    View.class, View.class
            }, Integer.TYPE))
            {
                return((Integer)PatchProxy.accessDispatch(new Object[] {
                        view, view1
                }, this, quickRedirect, false, "d6d4ae9e9b51bb7ba6ee0507748b34c9", new Class[] {
                        View.class, View.class
                }, Integer.TYPE)).intValue();
            } else
            {
                PriorityLayoutParams params = (PriorityLayoutParams)view.getLayoutParams();
                PriorityLayoutParams params1 = (PriorityLayoutParams)view1.getLayoutParams();
                // A higher layout_priority sorts earlier, so that child is measured first and gets
                // width first. Equal priorities keep their view order.
                return Integer.compare(PriorityLayoutParams.getPriority(params1), PriorityLayoutParams.getPriority(params));
            }
        }

        /**
         * Created once per layout, in the layout's constructor, and reused by each onMeasure sort.
         */
        private PriorityComparator()
        {
            if (PatchProxy.isSupport(new Object[] {
                    PriorityHorizontalLayout.this
            }, this, quickRedirect, false, "0ae7547e3c2508054a771929b3b6d984", 0x6000000000000000L, new Class[] {
                    PriorityHorizontalLayout.class
            }, Void.TYPE))
            {
                PatchProxy.accessDispatch(new Object[] {
                        PriorityHorizontalLayout.this
                }, this, quickRedirect, false, "0ae7547e3c2508054a771929b3b6d984", new Class[] {
                        PriorityHorizontalLayout.class
                }, Void.TYPE);
            }
        }
    }

    /**
     * Per-child state: a priority read from XML, and a hidden flag that onMeasure writes and
     * onLayout reads to collapse children that got no width.
     */
    private static class PriorityLayoutParams extends android.widget.LinearLayout.LayoutParams {

        public static ChangeQuickRedirect quickRedirect;
        /**
         * Stays true from the measure pass that set it until a later pass reaches the child with
         * width left and clears it; passes with UNSPECIFIED width leave it untouched.
         */
        private boolean hidden;
        private int priority;

        public static boolean isHidden(PriorityLayoutParams params) {
            return params.hidden;
        }

        /**
         * Returns the flag it was given, so callers can assign and test in one expression.
         */
        public static boolean setHidden(PriorityLayoutParams params, boolean flag) {
            params.hidden = flag;
            return flag;
        }

        /**
         * Only an exact TOP or BOTTOM value is kept; anything else, including combined flags such
         * as TOP|LEFT or an unset gravity, becomes CENTER. onLayout has no TOP case, so a TOP
         * child simply stays at its top margin.
         */
        public static int getGravity(PriorityLayoutParams params) {
            if (params.gravity == Gravity.TOP || params.gravity == Gravity.BOTTOM) {
                return params.gravity;
            } else {
                return Gravity.CENTER;
            }
        }

        public static int getPriority(PriorityLayoutParams params) {
            return params.priority;
        }

        /**
         * Used for children inflated from XML; an absent layout_priority attribute gives priority
         * 0.
         */
        public PriorityLayoutParams(Context context, AttributeSet attributeset) {
            super(context, attributeset);
            if (PatchProxy.isSupport(new Object[]{
                    context, attributeset
            }, this, quickRedirect, false, "db25f79690d1757306d3e3d8c252a67a", 0x6000000000000000L, new Class[]{
                    Context.class, android.util.AttributeSet.class
            }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{
                        context, attributeset
                }, this, quickRedirect, false, "db25f79690d1757306d3e3d8c252a67a", new Class[]{
                        Context.class, android.util.AttributeSet.class
                }, Void.TYPE);
            } else {
                priority = 0;
                hidden = false;
                // The TypedArray must be recycled after reading, which the next two lines do
                // before the constructor ends.
                TypedArray array = context.obtainStyledAttributes(attributeset, R.styleable.PriorityLinearLayoutStyle);
                priority = array.getInt(R.styleable.PriorityLinearLayoutStyle_layout_priority, 0);
                array.recycle();
            }
        }

        /**
         * Used when converting other params; priority always starts at 0 here, so such a child
         * ranks like an XML child without layout_priority.
         */
        public PriorityLayoutParams(ViewGroup.LayoutParams layoutparams) {
            super(layoutparams);
            if (PatchProxy.isSupport(new Object[]{
                    layoutparams
            }, this, quickRedirect, false, "6eeb5d5f6aeae9930adce5f9b4848a38", 0x6000000000000000L, new Class[]{
                    android.view.ViewGroup.LayoutParams.class

            }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{
                        layoutparams
                }, this, quickRedirect, false, "6eeb5d5f6aeae9930adce5f9b4848a38", new Class[]{
                        android.view.ViewGroup.LayoutParams.class
                }, Void.TYPE);
                return;
            } else {
                priority = 0;
                hidden = false;
                priority = 0;
                return;
            }
        }
    }

    /**
     * Children whose height is MATCH_PARENT, gathered during one measure pass and remeasured to
     * the row height at its end; cleared at the start of each pass.
     */
    private List<View> matchParentChildren;
    private PriorityComparator priorityComparator;

    /**
     * Both fields are set only on the non-redirected path, and onMeasure dereferences them without
     * checks.
     */
    public PriorityHorizontalLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        if (PatchProxy.isSupport(new Object[]{
                context, attributeset
        }, this, quickRedirect, false, "c6982238c0cea8640fd5c86e7d13cd46", 0x6000000000000000L, new Class[]{
                Context.class, android.util.AttributeSet.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    context, attributeset
            }, this, quickRedirect, false, "c6982238c0cea8640fd5c86e7d13cd46", new Class[]{
                    Context.class, android.util.AttributeSet.class
            }, Void.TYPE);
            return;
        } else {
            priorityComparator = new PriorityComparator();
            matchParentChildren = new LinkedList<>();
            return;
        }
    }

    /**
     * Copies the children into a new array in view order, so sorting it for measurement never
     * reorders the actual children.
     */
    private View[] getChildren() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a554f0b3f3748152c51b00c650f7c71b", 0x4000000000000000L, new Class[0], View[].class)) {
            return (View[]) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a554f0b3f3748152c51b00c650f7c71b", new Class[0], View[].class);
        }
        View[] views = new View[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            views[i] = getChildAt(i);
        }

        return views;
    }

    private int getPaddingWidth() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d8ece4ab4ec5cf509937859a04805d3b", 0x4000000000000000L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d8ece4ab4ec5cf509937859a04805d3b", new Class[0], Integer.TYPE)).intValue();
        } else {
            return getPaddingLeft() + getPaddingRight();
        }
    }

    /**
     * Sum of the effective top and bottom spacing; used both as the padding when building a
     * child's height spec and when sizing match-parent children.
     */
    private int getVerticalMargin(PriorityLayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{
                params
        }, this, quickRedirect, false, "95e20f12188363bf53622c03a2ae4c21", 0x4000000000000000L, new Class[]{
                PriorityLayoutParams.class
        }, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{
                    params
            }, this, quickRedirect, false, "95e20f12188363bf53622c03a2ae4c21", new Class[]{
                    PriorityLayoutParams.class
            }, Integer.TYPE)).intValue();
        } else {
            return getTopMargin(params) + getBottomMargin(params);
        }
    }

    /**
     * Padding and margin overlap rather than add: with paddingTop 8 and topMargin 4 the child
     * starts 8 from the top, and with topMargin 12 it starts at 12.
     */
    private int getTopMargin(PriorityLayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{
                params
        }, this, quickRedirect, false, "48c4e286268bc43b169af5ac428201b9", 0x4000000000000000L, new Class[]{
                PriorityLayoutParams.class
        }, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{
                    params
            }, this, quickRedirect, false, "48c4e286268bc43b169af5ac428201b9", new Class[]{
                    PriorityLayoutParams.class
            }, Integer.TYPE)).intValue();
        } else {
            return Math.max(getPaddingTop(), params.topMargin);
        }
    }

    /**
     * Same overlap rule as the top: the larger of paddingBottom and bottomMargin.
     */
    private int getBottomMargin(PriorityLayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{
                params
        }, this, quickRedirect, false, "a3ba8685bb0232effa6cab9621c22c47", 0x4000000000000000L, new Class[]{
                PriorityLayoutParams.class
        }, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{
                    params
            }, this, quickRedirect, false, "a3ba8685bb0232effa6cab9621c22c47", new Class[]{
                    PriorityLayoutParams.class
            }, Integer.TYPE)).intValue();
        } else {
            return Math.max(getPaddingBottom(), params.bottomMargin);
        }
    }

    /**
     * Wrapping the default params keeps the PriorityLayoutParams casts valid for children added
     * without explicit params.
     */
    @Override
    public android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c80f74412f1597471fe91fd28dfdcbdf", 0x4000000000000000L, new Class[0], android.widget.LinearLayout.LayoutParams.class)) {
            return (android.widget.LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c80f74412f1597471fe91fd28dfdcbdf", new Class[0], android.widget.LinearLayout.LayoutParams.class);
        } else {
            return new PriorityLayoutParams(super.generateDefaultLayoutParams());
        }
    }

    /**
     * Called during inflation so each XML child's layout_priority is parsed into its params.
     */
    @Override
    public android.widget.LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeset) {
        if (PatchProxy.isSupport(new Object[]{
                attributeset
        }, this, quickRedirect, false, "8d469e3964d94ca7684dcf934ba4673a", 0x4000000000000000L, new Class[]{
                android.util.AttributeSet.class
        }, android.widget.LinearLayout.LayoutParams.class)) {
            return (android.widget.LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[]{
                    attributeset
            }, this, quickRedirect, false, "8d469e3964d94ca7684dcf934ba4673a", new Class[]{
                    android.util.AttributeSet.class
            }, android.widget.LinearLayout.LayoutParams.class);
        } else {
            return new PriorityLayoutParams(getContext(), attributeset);
        }
    }

    /**
     * Converts params passed in from elsewhere into PriorityLayoutParams, dropping any priority
     * they had.
     */
    @Override
    public android.widget.LinearLayout.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
        if (PatchProxy.isSupport(new Object[]{
                layoutparams
        }, this, quickRedirect, false, "bba049107df1cf8220d42bea68ea4139", 0x4000000000000000L, new Class[]{
                android.view.ViewGroup.LayoutParams.class
        }, android.widget.LinearLayout.LayoutParams.class)) {
            return (android.widget.LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[]{
                    layoutparams
            }, this, quickRedirect, false, "bba049107df1cf8220d42bea68ea4139", new Class[]{
                    android.view.ViewGroup.LayoutParams.class
            }, android.widget.LinearLayout.LayoutParams.class);
        } else {
            return new PriorityLayoutParams(layoutparams);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{
                Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)
        }, this, quickRedirect, false, "c58edd1d244f86a6d6819c51db1da057", 0x4000000000000000L, new Class[]{
                Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)
            }, this, quickRedirect, false, "c58edd1d244f86a6d6819c51db1da057", new Class[]{
                    Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE
            }, Void.TYPE);
            return;
        }
        // With no children there is nothing to place.
        if (getChildCount() == 0) {
            return;
        }
        // childLeft is the x where the next visible child's left margin begins; it advances only
        // past children that are actually laid out.
        int childLeft = getPaddingLeft();
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            PriorityLayoutParams params = (PriorityLayoutParams) view.getLayoutParams();
            // A child that onMeasure hid, that was measured to zero width or that is GONE gets an
            // empty frame at the origin and does not advance childLeft, so the next child closes
            // the gap.
            if (PriorityLayoutParams.isHidden(params) || view.getMeasuredWidth() <= 0 || view.getVisibility() == View.GONE) {
                view.layout(0, 0, 0, 0);
            } else {
                int childTop = getTopMargin(params);
                int bottomMargin = getBottomMargin(params);
                int verticalMargin = childTop + bottomMargin;
                int left1;
                // A MATCH_PARENT-height child skips gravity and starts at its top margin, because
                // onMeasure already sized it to fill the row between its margins.
                if (params.height != LayoutParams.MATCH_PARENT) {
                    switch (PriorityLayoutParams.getGravity(params)) {
                        // The child's bottom edge sits bottomMargin above the row's bottom.
                        case Gravity.BOTTOM:
                            childTop = getHeight() - bottomMargin - view.getMeasuredHeight();
                            break;

                        // Subtraction binds tighter than >>, so the whole free space is halved.
                        // With height 100, margins 10 and 10 and a child of 40, the result is
                        // 10 + (40 >> 1) = 30.
                        case Gravity.CENTER:
                            childTop += getHeight() - verticalMargin - view.getMeasuredHeight() >> 1;
                            break;
                    }
                }
                // Children are placed in view order, not priority order, so a low-priority child
                // in the middle still appears in its original slot if it kept some width.
                left1 = childLeft + params.leftMargin;
                view.layout(left1, childTop, view.getMeasuredWidth() + left1, childTop + view.getMeasuredHeight());
                // The next child starts after this one's right edge plus its right margin, e.g.
                // right edge 128 and rightMargin 8 gives 136.
                childLeft = params.rightMargin;
                childLeft += view.getRight();
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.isSupport(new Object[]{
                Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)
        }, this, quickRedirect, false, "fd4ae4abb5f7489e9c1b2b69aa664c7c", 0x4000000000000000L, new Class[]{
                Integer.TYPE, Integer.TYPE
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)
            }, this, quickRedirect, false, "fd4ae4abb5f7489e9c1b2b69aa664c7c", new Class[]{
                    Integer.TYPE, Integer.TYPE
            }, Void.TYPE);
            return;
        }
        // With unbounded width nothing needs dropping, so LinearLayout measures normally and the
        // hidden flags are left as they are.
        int widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == android.view.View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Children are measured by priority; those that no longer fit are hidden.
        View[] children = getChildren();
        // Arrays.sort on objects is stable, which is what keeps equal priorities in view order.
        Arrays.sort(children, priorityComparator);
        int count = children.length;
        // Under AT_MOST and EXACTLY alike, the spec size is the width that gets shared out.
        int widthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int remainingWidth = widthSize - getPaddingWidth();
        // The list is a field reused across passes, so last pass's entries must be dropped first.
        matchParentChildren.clear();
        int maxHeight = 0;
        for (int index = 0; index < count; ) {
            View view = children[index];
            PriorityLayoutParams params = (PriorityLayoutParams) view.getLayoutParams();
            if (view.getVisibility() == View.GONE) {
                index++;
                continue;
            }

            // Once earlier, higher-priority children have used up the width, this child and every
            // later one in sorted order is marked hidden and not measured, keeping its old
            // measured size.
            if (remainingWidth <= 0) {
                PriorityLayoutParams.setHidden(params, true);
                index++;
                continue;
            }


            // A child reached with width left is shown again even if an earlier pass hid it.
            PriorityLayoutParams.setHidden(params, false);


            int childWidthSpec;

            // Every sorted child except the last gets AT_MOST the remaining width minus its
            // horizontal margins, so each takes only what it needs.
            if (index < count - 1) {
                // The | binds after the subtraction, so this joins the size and the mode into one
                // spec. With 300 left and margins of 8 and 8 the child is offered AT_MOST 284,
                // which getChildMeasureSpec then adapts to params.width.
                childWidthSpec = getChildMeasureSpec(remainingWidth - params.leftMargin - params.rightMargin | android.view.View.MeasureSpec.AT_MOST, 0, params.width);
            } else {

                // The last child in sorted order, which has the lowest priority, is treated apart:
                // under AT_MOST it is measured like the others.
                switch (widthMode) {
                    case android.view.View.MeasureSpec.AT_MOST:
                        childWidthSpec = getChildMeasureSpec(remainingWidth - params.leftMargin - params.rightMargin | android.view.View.MeasureSpec.AT_MOST, 0, params.width);
                        break;
                    default:
                        // Under EXACTLY it is forced to exactly the leftover width whatever its
                        // params.width says, so it fills the rest of the row; with 100 left and
                        // margins of 4 and 4 it becomes exactly 92 wide.
                        childWidthSpec = remainingWidth - params.leftMargin - params.rightMargin | android.view.View.MeasureSpec.EXACTLY;
                        break;

                }
            }
            int childHeight = getVerticalMargin(params);
            // The vertical margins are passed as padding, so a child's height spec is the parent's
            // height minus its effective top and bottom spacing.
            view.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, getVerticalMargin(params), params.height));
            if (params.height == LayoutParams.MATCH_PARENT) {
                matchParentChildren.add(view);
            }
            // childHeight becomes this child's full height with margins, then is raised to the
            // running maximum so the row height never shrinks.
            childHeight += view.getMeasuredHeight();
            if (childHeight <= maxHeight) {
                childHeight = maxHeight;
            }
            // maxHeight briefly holds the left margin before getting the new maximum back two
            // lines later.
            maxHeight = params.leftMargin;
            // Width used is left margin plus measured width plus right margin: 300 left, margins
            // of 8 and a 120-wide child leave 164. The result can go negative, which hides every
            // later child.
            remainingWidth -= params.rightMargin + (view.getMeasuredWidth() + maxHeight);
            maxHeight = childHeight;
            index++;


        }

        // Match-parent children were measured before the row height was known; each is remeasured
        // to the final height minus its own vertical spacing, keeping its measured width.
        for (View view1 : matchParentChildren) {
            PriorityLayoutParams params2 = (PriorityLayoutParams) view1.getLayoutParams();
            int targetHeight = maxHeight - getVerticalMargin(params2);
            // Only children shorter than the target are remeasured; a taller one keeps its height.
            if (view1.getMeasuredHeight() < targetHeight) {
                view1.measure(view1.getMeasuredWidth() | android.view.View.MeasureSpec.EXACTLY, targetHeight | android.view.View.MeasureSpec.EXACTLY);
            }
        }


        // Width is always the full spec size, even under AT_MOST. Height is the tallest child plus
        // its vertical margins, within the height the parent allows.
        setMeasuredDimension(widthSize, resolveSize(maxHeight, heightMeasureSpec));

    }

}
