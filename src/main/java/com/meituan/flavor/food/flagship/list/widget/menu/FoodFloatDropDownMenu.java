package com.meituan.flavor.food.flagship.list.widget.menu;

import android.content.Context;

/**
 * The list screen's sort and filter menu, built in code: one floats above the list and one is the
 * list's header.
 */
public class FoodFloatDropDownMenu extends DropDownMenu {

    public FoodFloatDropDownMenu(Context context) {
        super(context);
    }
}
