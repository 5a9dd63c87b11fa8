/*
 * Wraps a list of filter labels for a menu response, with equality, hashing and toString based
 * only on that list. Unlike FoodFlagshipFilterDataRes, it does not extend ListCode and carries no
 * code or message. It offers only the one-argument constructor, so callers must supply a list.
 * Each member runs the same PatchProxy check and dispatches through accessDispatch when isSupport
 * returns true.
 */
package com.meituan.flavor.food.flagship.list.data

import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.food.android.compat.annotation.NoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@NoProguard
class FoodFlagshipMenuDataRes constructor(
        @JvmField var labels: List<FoodFlagshipFilterData>
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(labels), this, changeQuickRedirect, false, "dbd7692c632e5e368005a5fa658ac020", 6917529027641081856L, arrayOf<Class<*>>(List::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(labels), this, changeQuickRedirect, false, "dbd7692c632e5e368005a5fa658ac020", arrayOf<Class<*>>(List::class.java), Void.TYPE)
        } else {
            // labels already holds the argument before init, so this assignment leaves the value
            // as it was.
            this.labels = labels
        }
    }

    override fun equals(o: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(o), this, changeQuickRedirect, false, "0f17b17481209676b42122784ef5a0ad", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(o), this, changeQuickRedirect, false, "0f17b17481209676b42122784ef5a0ad", arrayOf<Class<*>>(Any::class.java), Boolean::class.java) as Boolean
        }
        if (this === o) return true
        if (o !is FoodFlagshipMenuDataRes) return false

        // Delegates to List.equals, so two responses match when their labels are equal element by
        // element, in the same order.
        if (labels != o.labels) return false

        return true
    }

    /**
     * Returns labels.hashCode(), so equal label lists give equal hashes, which keeps hashing
     * consistent with equals.
     */
    override fun hashCode(): Int {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "76ed5b791f719816f24945fcefa7e015", 4611686018427387904L, arrayOf<Class<*>>(), Integer.TYPE)) {
            (PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "76ed5b791f719816f24945fcefa7e015", arrayOf<Class<*>>(), Integer.TYPE) as Int).toInt()
        } else labels.hashCode()
    }

    override fun toString(): String {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "456415d2486065306ae858e604a534eb", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "456415d2486065306ae858e604a534eb", arrayOf<Class<*>>(), String::class.java) as String
        } else "FoodFlagshipMenuDataRes(labels=$labels)"
    }
}
