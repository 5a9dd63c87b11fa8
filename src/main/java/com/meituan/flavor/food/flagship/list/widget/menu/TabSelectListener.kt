/*
 * Handles a pick in the sort panel. For each chosen option it logs the click under
 * ConstantKeys.sortSelectKey, shows the option's name as the menu's tab text, and passes the sort
 * key and name to the MenuBuilder listener. It then closes the menu, in that order.
 */
package com.meituan.flavor.food.flagship.list.widget.menu

import android.view.View
import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.list.widget.menu.data.MenuFilterItem
import com.meituan.flavor.food.flagship.list.widget.menu.data.MenuItem2
import com.meituan.flavor.food.flagship.list.widget.menu.listener.MenuItemClickListener
import com.meituan.flavor.food.flagship.utils.BrandParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TabSelectListener(private val menu: DropDownMenu, private val listener: MenuBuilder.OnItemSelectListener) : MenuItemClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onItemClick(view: View, item: MenuItem2) {
        // The cast happens before the patch check, because the patched signature declares
        // MenuFilterItem. An item of any other MenuItem2 type throws ClassCastException here.
        val filterData = item as MenuFilterItem
        if (PatchProxy.isSupport(arrayOf(view, filterData), this, changeQuickRedirect, false, "92143ed931a71868d9a4561cf99972e8", 4611686018427387904L, arrayOf(View::class.java, MenuFilterItem::class.java), Void.TYPE)) {
             PatchProxy.accessDispatch(arrayOf(view, filterData), this, changeQuickRedirect, false, "92143ed931a71868d9a4561cf99972e8", arrayOf(View::class.java, MenuFilterItem::class.java), Void.TYPE)
        } else {
            BrandParams.logClick(mapOf("title" to filterData.name), ConstantKeys.sortSelectKey)
            menu.setTabText(filterData.name)
            // stringId holds the sort key set in convertSortItems, such as distance_asc.
            listener.onSelect(filterData.stringId, filterData.name)
            menu.closeMenu()

        }

    }
}
