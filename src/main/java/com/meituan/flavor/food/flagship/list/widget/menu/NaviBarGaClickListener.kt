/*
 * Tab-click reporter for the sort and filter menu; MenuBuilder.buildMenu installs this single
 * shared object on each menu it builds. On every tab event it logs a click carrying the tab's
 * title under ConstantKeys.tabClickKey, unless PatchProxy takes over the call.
 */
package com.meituan.flavor.food.flagship.list.widget.menu

import com.meituan.flavor.food.flagship.list.data.ConstantKeys
import com.meituan.flavor.food.flagship.utils.BrandParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object NaviBarGaClickListener : DropDownMenu.NaviBarGaListener {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun onTabEvent(title: String, position: Int) {
        if (PatchProxy.isSupport(arrayOf(title, position), this, changeQuickRedirect, false, "abdadc6eb71e12ae417d65ac5906c56e", 4611686018427387904L, arrayOf(String::class.java, Integer.TYPE), Void.TYPE)) {
             PatchProxy.accessDispatch(arrayOf(title, position), this, changeQuickRedirect, false, "abdadc6eb71e12ae417d65ac5906c56e", arrayOf(String::class.java, Integer.TYPE), Void.TYPE)
        } else {
            // Only the title goes into the logged map, and position is not reported.
            BrandParams.logClick(mapOf("title" to title), ConstantKeys.tabClickKey)

        }
    }
}
