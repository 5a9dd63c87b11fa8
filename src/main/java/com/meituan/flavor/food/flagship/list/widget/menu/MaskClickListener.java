/*
 * Closes the given DropDownMenu when its mask is tapped; closeMenu itself ignores taps when no tab
 * is open.
 */
package com.meituan.flavor.food.flagship.list.widget.menu;

import android.view.View;

final class MaskClickListener implements View.OnClickListener {
    private final DropDownMenu dropDownMenu;

    MaskClickListener(DropDownMenu dropDownMenu) {
        this.dropDownMenu = dropDownMenu;
    }

    @Override
    public void onClick(View v) {
        dropDownMenu.closeMenu();
    }
}
