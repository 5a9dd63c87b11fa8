/*
 * Handles a tap on one tab of a DropDownMenu by reading and writing that menu's fields directly.
 * When no animation is running, it walks the tab children. If the tapped tab is already selected,
 * it closes the menu. Otherwise it animates the container and mask in on the first open, shows the
 * matching panel, records the tab and reports it. Every other tab is reset and its panel hidden,
 * and tabClickable is set back to true afterwards.
 */
package com.meituan.flavor.food.flagship.list.widget.menu;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meituan.flavor.food.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MenuItemClickHandler implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    public final DropDownMenu menu;

    public MenuItemClickHandler(DropDownMenu dropDownMenu) {
        this.menu = dropDownMenu;
    }

    @Override
    public final void onClick(View view) {
        // When a replacement is dispatched, the method returns before the menu is touched, so
        // tabClickable is not reset on this path.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "8db1fe0a0ec12b9c765e50ec5a48e2da", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "8db1fe0a0ec12b9c765e50ec5a48e2da", new Class[]{View.class}, Void.TYPE);
            return;
        }
        DropDownMenu dropDownMenu = this.menu;
        // This is a second guard, for the menu's own click routine; when it dispatches, the tab
        // walk is skipped but tabClickable is still reset below.
        if (PatchProxy.isSupport(new Object[]{view}, dropDownMenu, DropDownMenu.patchRedirect, false, "859a9464f0f2e0bb6508e0e094b45f56", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, dropDownMenu, DropDownMenu.patchRedirect, false, "859a9464f0f2e0bb6508e0e094b45f56", new Class[]{View.class}, Void.TYPE);
        } else if (!dropDownMenu.animating) {
            // Tabs alternate with dividers, so only every second child is a tab
            for (int i = 0; i < dropDownMenu.tabBar.getChildCount(); i += 2) {
                if (view == dropDownMenu.tabBar.getChildAt(i)) {
                    // selectedPosition holds the child index of the open tab, so tapping that tab
                    // again closes the menu.
                    if (dropDownMenu.selectedPosition == i) {
                        dropDownMenu.closeMenu();
                    } else {
                        // -1 means no panel is open, so only the first open animates the container
                        // and mask in and calls onShow on each callback.
                        if (dropDownMenu.selectedPosition == -1) {
                            dropDownMenu.popupContainer.setVisibility(View.VISIBLE);
                            dropDownMenu.popupContainer.setAnimation(AnimationUtils.loadAnimation(dropDownMenu.getContext(), R.anim.food_flagship_menu_in));
                            dropDownMenu.maskView.setVisibility(View.VISIBLE);
                            dropDownMenu.maskView.setAnimation(AnimationUtils.loadAnimation(dropDownMenu.getContext(), R.anim.food_flagship_mask_in));
                            for (DropDownMenu.MenuCallback stateListener : dropDownMenu.callbacks) {
                                stateListener.onShow();
                            }
                        }
                        // There is one panel per tab, so the child index is halved: the tab at
                        // child 4 opens panel 2.
                        View panel = dropDownMenu.popupContainer.getChildAt(i / 2);
                        if (panel instanceof MenuPanel) {
                            ((MenuPanel) panel).scrollToSelected();
                        }
                        panel.setVisibility(View.VISIBLE);
                        dropDownMenu.selectedPosition = i;
                        // Reporting is separately patchable; the label of the tab looked up by
                        // child index, plus the panel index, goes to naviBarGaListener only when
                        // it is set.
                        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, dropDownMenu, DropDownMenu.patchRedirect, false, "8f1c180c17e6dbed9ae069e6a8543cc5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, dropDownMenu, DropDownMenu.patchRedirect, false, "8f1c180c17e6dbed9ae069e6a8543cc5", new Class[]{Integer.TYPE}, Void.TYPE);
                        } else {
                            TextView tabView = dropDownMenu.tabTextViews.get(i);
                            if (tabView != null) {
                                String tabText = tabView.getText().toString();
                                int tabIndex = i / 2;
                                if (dropDownMenu.naviBarGaListener != null) {
                                    dropDownMenu.naviBarGaListener.onTabEvent(tabText, tabIndex);
                                }
                            }
                        }
                        dropDownMenu.updateTabStyle(true, i);
                    }
                } else {
                    // Every tab other than the tapped one is styled as unselected and its panel
                    // hidden, and this also runs when the tap closes the menu.
                    dropDownMenu.updateTabStyle(false, i);
                    dropDownMenu.popupContainer.getChildAt(i / 2).setVisibility(View.GONE);
                }
            }
        }
        // This runs even when an animation skipped the walk, so the tab bar is clickable again
        // after the tap.
        this.menu.tabClickable = true;
    }
}
