/*
 * Before a page's base onResume runs, reports its page name and value labels to Statistics under a
 * key generated from the page. Subclasses supply both by overriding pageName and valLab. With the
 * defaults, an empty name and null labels, both calls are skipped.
 */
package com.meituan.flavor.food

import com.meituan.android.common.statistics.Statistics
import com.meituan.android.common.statistics.utils.AppUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.spawn.base.BasePage

abstract class PageStatisticsBase : BasePage() {
    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "b4e9f174446db2730360ef48f9fb0168", 6917529027641081856L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "b4e9f174446db2730360ef48f9fb0168", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "35b1afdb57335ab54bf761d4772e084e", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "35b1afdb57335ab54bf761d4772e084e", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // Name and labels are each read once into a local, and each is sent only if it is
            // non-null and non-empty.
            val pageName = this.pageName
            if (pageName != null && pageName.length > 0) {
                Statistics.resetPageName(AppUtil.generatePageInfoKey(this), pageName)
            }
            val valLab = this.valLab
            if (valLab != null && !valLab.isEmpty()) {
                Statistics.setValLab(AppUtil.generatePageInfoKey(this), valLab)
            }
            // Called last, so the page name and labels are set before the base class handles the
            // resume.
            super.onResume()
        }
    }

    open val pageName: String?
        get() {
            return ""
        }

    open val valLab: Map<String, String>?
        get() = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
