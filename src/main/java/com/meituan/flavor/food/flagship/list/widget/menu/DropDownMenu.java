/*
 * DropDownMenu is a vertical layout with a tab bar on top and a content frame below, and each tab
 * is paired with the popup view at the same list index. setTabs builds the tab bar, with dividers
 * between tabs, and then stacks the head view, a tinted mask and a container of popups in the
 * content frame. popupContainer and maskView exist only after setTabs has run. Per-tab views live
 * in sparse arrays keyed by the tab's child index in tabBar, and selectedPosition holds the key of
 * the open tab or -1. closeMenu hides the popups, fades out the mask and then notifies each
 * registered MenuCallback.
 */
package com.meituan.flavor.food.flagship.list.widget.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.util.DisplayUtils;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.flagship.list.widget.menu.data.ClickableMenuItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Pixel sizes shared by every instance; -1 means not yet computed, and the first constructor
     * fills them from its own context's display density.
     */
    private static int tabBarHeight = -1;
    private static int popupHeight = -1;
    private static int dividerHeight = -1;
    /**
     * Raw pixels, not converted from dp the way dividerHeight is.
     */
    private static int dividerWidth = 2;
    private int dividerDrawableRes = R.drawable.food_flagship_ic_filter_divider;
    /**
     * Key of the open tab in the sparse arrays below, which is its child index in tabBar, or -1
     * when no tab is open.
     */
    int selectedPosition = -1;
    /**
     * Defaults kept when the matching XML attributes are absent; these are ARGB values, so the
     * mask default is black at 0x40 alpha.
     */
    private int selectedTextColor = 0xFF646464;
    private int unselectedTextColor = 0xFF333333;
    private int maskColor = 0x40000000;
    private int menuTextSize = 14;
    private int selectedIconRes = R.drawable.food_flagship_filter_arrow_up;
    private int unselectedIconRes = R.drawable.food_flagship_filter_arrow_down;
    private boolean dirty = false;
    public boolean tabClickable = false;
    List<MenuCallback> callbacks;//listeners to popmenu show and dismiss

    LinearLayout tabBar;
    private FrameLayout contentContainer;
    FrameLayout popupContainer;
    private View currentPopup;
    View maskView;
    /**
     * Set while a close is running so that repeated closeMenu calls are ignored until the mask
     * animation ends.
     */
    boolean animating = false;
    /**
     * Tab i is stored under key i * 2, so keys match the tabs' child indexes in tabBar, where
     * dividers take the odd indexes.
     */
    SparseArray<TextView> tabTextViews;
    private SparseArray<ImageView> tabRightArrows;
    private SparseArray<ImageView> tabSelectedArrows;
    private SparseArray<ClickableMenuItem> tabItems;
    private int highlightTab = -1;
    NaviBarGaListener naviBarGaListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        if (tabBarHeight == -1) {
            tabBarHeight = DisplayUtils.dpToPx(getContext(), 44);
        }
        if (popupHeight == -1) {
            popupHeight = DisplayUtils.dpToPx(getContext(), 50);
        }

        if (dividerHeight == -1) {
            dividerHeight = DisplayUtils.dpToPx(getContext(), 20);
        }

        setOrientation(VERTICAL);
        tabTextViews = new SparseArray<>(3);
        tabRightArrows = new SparseArray<>(3);
        tabSelectedArrows = new SparseArray<>(3);
        tabItems = new SparseArray<>(3);

        // Each getter falls back to the current field value. The default of 14 for menuTextSize is
        // therefore used as pixels, because getDimensionPixelSize returns its default unchanged.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        selectedTextColor = a.getColor(R.styleable.DropDownMenu_food_flagship_ddtextSelectedColor, selectedTextColor);
        unselectedTextColor = a.getColor(R.styleable.DropDownMenu_food_flagship_ddtextUnselectedColor, unselectedTextColor);
        maskColor = a.getColor(R.styleable.DropDownMenu_food_flagship_ddmaskColor, maskColor);
        menuTextSize = a.getDimensionPixelSize(R.styleable.DropDownMenu_food_flagship_ddmenuTextSize, menuTextSize);
        selectedIconRes = a.getResourceId(R.styleable.DropDownMenu_food_flagship_ddmenuSelectedIcon, selectedIconRes);
        unselectedIconRes = a.getResourceId(R.styleable.DropDownMenu_food_flagship_ddmenuUnselectedIcon, unselectedIconRes);
        a.recycle();

        tabBar = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabBarHeight);

        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(getResources().getColor(R.color.food_flagship_white));
        tabBar.setLayoutParams(params);
        // Index 0 keeps the tab bar above contentContainer in this vertical layout.
        addView(tabBar, 0);

        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 1);

        callbacks = new ArrayList<>();

        // consume clicks so they do not reach the views below the menu
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Makes nextView the head view at the bottom of contentContainer; a null view changes nothing.
     * It is removed first if already a child so it is never added twice, and index 0 keeps it
     * beneath the mask and popup container, since a FrameLayout draws later children on top.
     */
    private void setNextDropDownView(View nextView) {
        if (nextView == null) {
            return;
        }

        currentPopup = nextView;

        if (contentContainer.indexOfChild(currentPopup) != -1) {
            contentContainer.removeView(currentPopup);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        currentPopup.setLayoutParams(params);
        contentContainer.addView(nextView, 0);
    }

    /**
     * Initialize Tabs keep numbers of tabs same as same as popupViews
     *
     * @param titles     tabs title texts list
     * @param popupViews popup contentView list
     */
    public final void setTabs(@NonNull List<ClickableMenuItem> titles, @NonNull List<View> popupViews, View headView) {
        // The mismatch is rejected before any state is cleared, so the existing tabs stay intact.
        if (titles.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        // The menu is rebuilt from scratch: old views and array entries are dropped, and no tab is
        // open afterward.
        contentContainer.removeAllViews();
        tabBar.removeAllViews();
        tabTextViews.clear();
        tabRightArrows.clear();
        tabSelectedArrows.clear();
        tabItems.clear();
        selectedPosition = -1;

        final int size = titles.size();
        for (int i = 0; i < size; i++) {
            View.OnClickListener clickListener = titles.get(i).clickListener;
            View tView = LayoutInflater.from(getContext()).inflate(R.layout.food_flagship_filter_bar_item, tabBar, false);
            TextView typedTextView = tView.findViewById(R.id.txt_filter_title);
            typedTextView.setTextColor(unselectedTextColor);

            ImageView selectedArrow = tView.findViewById(R.id.selected_arrow);
            ImageView rightArrow = tView.findViewById(R.id.filter_right_arrow);

            // For three tabs the bar gets the children tab, divider, tab, divider, tab, so the
            // keys are 0, 2 and 4.
            tabTextViews.put(i * 2, typedTextView);
            tabRightArrows.put(i * 2, rightArrow);
            tabSelectedArrows.put(i * 2, selectedArrow);
            tabItems.put(i * 2, titles.get(i));

            // If several items have type 2, the key of the last one is kept.
            if (titles.get(i) != null && titles.get(i).type == 2) {
                highlightTab = i * 2;
            }

            updateTabStyle(false, i * 2);
            setTabTextAt(titles.get(i).title, i * 2);
            // With clickType 0 or -2, updateTabStyle drives the right arrow. Any other value is
            // used directly as the arrow's drawable resource, and updateTabStyle then leaves that
            // arrow untouched.
            if (titles.get(i).clickType != 0 && titles.get(i).clickType != -2) {
                rightArrow.setImageResource(titles.get(i).clickType);
            }
            // A listener supplied by the item is wrapped together with this menu; items without
            // one get the default handler.
            if (clickListener != null) {
                tView.setOnClickListener(new MenuItemClickWrapper(this, clickListener));
            } else {
                tView.setOnClickListener(new MenuItemClickHandler(this));
            }
            //tab item
            tabBar.addView(tView);

            // Dividers go only between tabs, so n tabs add n - 1 dividers and every tab stays on
            // an even child index.
            if (i < titles.size() - 1) {
                //divider
                ImageView iv = new ImageView(getContext());
                // A resource of -1 leaves the divider blank, but it still takes its width in the
                // bar.
                if (dividerDrawableRes != -1) {
                    iv.setImageDrawable(getResources().getDrawable(dividerDrawableRes));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
                params.gravity = Gravity.CENTER_VERTICAL;
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(params);
                tabBar.addView(iv);
            }
        }

        setNextDropDownView(headView);

        //create mask view
        if (maskView != null) {
            contentContainer.removeView(maskView);
        }
        // The mask covers the whole content area above the head view and starts hidden; a tap on
        // it closes the open menu.
        maskView = new View(getContext());
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskParams);
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new MaskClickListener(this));
        contentContainer.addView(maskView);
        maskView.setVisibility(GONE);

        //init popMenuViews
        popupContainer = new FrameLayout(getContext());
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer);

        for (int i = 0; i < popupViews.size(); i++) {
            final View popupView = popupViews.get(i);
            popupView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            popupContainer.addView(popupView, i);
        }
    }

    /**
     * Does nothing when no tab is open or a close is already in progress.
     */
    public final void closeMenu() {
        if (selectedPosition != -1 && !animating) {
            animating = true;
            updateTabStyle(false, selectedPosition);

            // The popups are hidden at once, but selectedPosition stays set until the mask
            // animation ends.
            popupContainer.setVisibility(GONE);

            Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.food_flagship_menu_out);
            popupContainer.setAnimation(out);

            Animation maskOut = AnimationUtils.loadAnimation(getContext(), R.anim.food_flagship_mask_out);
            maskOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    maskView.setVisibility(GONE);

                    // Callbacks run before selectedPosition is reset, so a callback that calls
                    // getCurrentTabPosition still sees the closing tab's key.
                    for (MenuCallback back : callbacks) {
                        back.onDismiss();
                    }

                    selectedPosition = -1;
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            maskView.setAnimation(maskOut);
        }
    }

    /**
     * 更新指定tab的状态
     */
    void updateTabStyle(boolean isSelected, int position) {
        TextView tv = tabTextViews.get(position);
        ImageView ivRight = tabRightArrows.get(position);
        ImageView ivSelect = tabSelectedArrows.get(position);
        ClickableMenuItem item = tabItems.get(position);
        if (tv == null || ivSelect == null || ivRight == null || item == null) {
            return;
        }
        if (isSelected) {
            if (item.clickType == 0) {
                ivRight.setImageResource(selectedIconRes);
                ivRight.setVisibility(VISIBLE);
            } else if (item.clickType == -2) {
                ivRight.setVisibility(GONE);
            }
            ivSelect.setVisibility(VISIBLE);
            tv.setTextColor(getResources().getColor(R.color.food_flagship_filter_tab_selected));
        } else {
            if (item.clickType == 0) {
                ivRight.setImageResource(unselectedIconRes);
                ivRight.setVisibility(VISIBLE);
            } else if (item.clickType == -2) {
                ivRight.setVisibility(GONE);
            }
            ivSelect.setVisibility(GONE);
            tv.setTextColor(getResources().getColor(R.color.food_flagship_filter_tab_unselected));
        }
    }

    /**
     * 设置tab之间分隔线的图片
     */
    public void setDividerBackRes(int dividerBackRes) {
        // Affects only dividers created by later setTabs calls.
        dividerDrawableRes = dividerBackRes;
    }

    public void setTabText(String text) {
        // Renames the open tab; when no tab is open, nothing changes.
        setTabTextAt(text, -1);
    }

    public void setTabTextColor(@ColorRes int resId) {
        // Only the open tab is recolored, and updateTabStyle overwrites the color when closeMenu
        // restyles that tab.
        int position = selectedPosition;
        if (position != -1) {
            TextView tabText = tabTextViews.get(position);
            if (tabText != null) {
                tabText.setTextColor(getResources().getColor(resId));
            }
        }
    }

    /**
     * position is a tab key (0, 2, 4 and so on) or -1 for the open tab. Empty text, no open tab or
     * an unknown key leaves the tab unchanged.
     */
    public final void setTabTextAt(String text, int position) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (position == -1) {
            position = selectedPosition;
        }
        if (position != -1) {
            TextView tabText = tabTextViews.get(position);
            if (tabText != null && !TextUtils.isEmpty(text)) {
                // strip the "all" prefix (except for the fixed "all" entries) and the smart-range suffix
                if (text.contains("\u5168\u90e8") && !text.equals("\u5168\u90e8\u5546\u533a")
                        && !text.equals("\u5168\u90e8\u5206\u7c7b") && !text.equals("\u5168\u90e8\u57ce\u5e02")) {
                    // Every occurrence of the first substring is removed unless the whole text
                    // equals one of the three exempt strings.
                    text = text.replace("\u5168\u90e8", "");
                }
                // The second substring is removed wherever it occurs, after the first removal has
                // run.
                String displayText = text.contains("\uff08\u667a\u80fd\u8303\u56f4\uff09")
                        ? text.replace("\uff08\u667a\u80fd\u8303\u56f4\uff09", "") : text;
                tabText.setText(displayText);
            }
        }
    }

    /**
     * Recolors the tab stored under key 2, which is titles index 1, with either the highlight
     * color or the unselected color.
     */
    public final void updateThirdTab(boolean highlight, int type) {
        TextView mulitiBtn = tabTextViews.get(2);
        if (mulitiBtn == null) {
            return;
        }
        if (!TextUtils.isEmpty(null)) {
            mulitiBtn.setText(null);
        }
        if (highlight) {
            mulitiBtn.setTextColor(getResources().getColor(R.color.food_flagship_selected_tab));
        } else {
            mulitiBtn.setTextColor(getResources().getColor(R.color.food_flagship_filter_tab_unselected));
        }
    }

    public void setTabClickable(boolean clickable) {
        // Steps by 2 to reach only tabs and skip the dividers between them; with no tabs the loop
        // does nothing.
        for (int i = 0; i < tabBar.getChildCount(); i += 2) {
            tabBar.getChildAt(i).setClickable(clickable);
        }
    }

    public final boolean isMenuShowing() {
        // Also true while dirty is set, even when no tab is open.
        return (selectedPosition != -1 || dirty);
    }

    public interface MenuCallback {
        void onShow();

        void onDismiss();
    }

    public void setNaviBarGaListener(NaviBarGaListener naviBarGaListener) {
        this.naviBarGaListener = naviBarGaListener;
    }

    public void setCurrentTabPosition(View view) {
        // Stores the child index of the matching tab as the open key; a view that is not a tab
        // leaves selectedPosition unchanged.
        for (int i = 0; i < tabBar.getChildCount(); i += 2) {
            if (view == tabBar.getChildAt(i)) {
                selectedPosition = i;
            }
        }
    }

    public int getCurrentTabPosition() {
        return selectedPosition;
    }

    public final void addCallback(MenuCallback callback) {
        // Duplicates, judged by equals, are ignored, so each callback is notified once per
        // dismissal.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public interface NaviBarGaListener {
        public void onTabEvent(String eventName, int position);
    }
}
