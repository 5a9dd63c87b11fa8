/*
 * Extends MenuItem2 with an integer click type and a View click listener.
 */
package com.meituan.flavor.food.flagship.list.widget.menu.data;

import android.view.View;

public final class ClickableMenuItem extends MenuItem2 {
    public int clickType ;
    public View.OnClickListener clickListener;
}
