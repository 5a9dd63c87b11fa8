/*
 * Carries the list of filter labels parsed from a response. It extends ListCode with code 0 and an
 * empty message, so an instance is itself a converter whose convert builds new instances of this
 * class from JSON. Patchable members follow the PatchProxy pattern: when isSupport returns true
 * the call goes to accessDispatch, otherwise the local body runs.
 */
package com.meituan.flavor.food.flagship.list.data

import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.food.android.compat.annotation.NoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@NoProguard
class FoodFlagshipFilterDataRes constructor(
        @JvmField var labels: List<FoodFlagshipFilterData>
) : ListCode() {
    /**
     * Starts from a new empty ArrayList, so labels is not null on this path.
     */
    constructor() : this(ArrayList())

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs after ListCode's init, because the superclass part is constructed first.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(labels), this, changeQuickRedirect, false, "6763e46621636822004aec2dbfcae820", 6917529027641081856L, arrayOf<Class<*>>(List::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(labels), this, changeQuickRedirect, false, "6763e46621636822004aec2dbfcae820", arrayOf<Class<*>>(List::class.java), Void.TYPE)
        } else {
            this.labels = labels
        }
    }

    override fun equals(o: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(o), this, changeQuickRedirect, false, "99fe8dd4be9b83c11ac3467a5175ebe6", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(o), this, changeQuickRedirect, false, "99fe8dd4be9b83c11ac3467a5175ebe6", arrayOf<Class<*>>(Any::class.java), Boolean::class.java) as Boolean
        }
        if (this === o) return true
        if (o !is FoodFlagshipFilterDataRes) return false

        // Only labels is compared; the inherited code and errorMessage play no part in equality or
        // in hashCode, so two results with different codes but equal labels are equal.
        if (labels != o.labels) return false

        return true
    }

    override fun hashCode(): Int {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "33a243ed5ac241b69f730107527e7de8", 4611686018427387904L, arrayOf<Class<*>>(), Integer.TYPE)) {
            (PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "33a243ed5ac241b69f730107527e7de8", arrayOf<Class<*>>(), Integer.TYPE) as Int).toInt()
        } else labels.hashCode()
    }

    override fun toString(): String {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "96d652b59d8a7a3676a3b0fd91233526", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "96d652b59d8a7a3676a3b0fd91233526", arrayOf<Class<*>>(), String::class.java) as String
        } else "FoodFlagshipFilterDataRes(labels=$labels)"
    }
}
