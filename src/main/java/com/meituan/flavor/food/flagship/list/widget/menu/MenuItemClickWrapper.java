/*
 * Wraps another click listener for a DropDownMenu: the wrapped listener runs first, and the menu's
 * tabClickable flag is set to true afterwards.
 */
package com.meituan.flavor.food.flagship.list.widget.menu;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MenuItemClickWrapper implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    public final DropDownMenu menu;
    public final View.OnClickListener listener;

    public MenuItemClickWrapper(DropDownMenu dropDownMenu, View.OnClickListener onClickListener) {
        this.menu = dropDownMenu;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        // When a replacement is dispatched, neither the wrapped listener nor the flag reset runs.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f601ee917a611781f1d2b6bb544caa37", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f601ee917a611781f1d2b6bb544caa37", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // If the wrapped listener throws, tabClickable stays unchanged because the reset comes
        // after it.
        this.listener.onClick(view);
        this.menu.tabClickable = true;
    }
}
