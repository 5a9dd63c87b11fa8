/*
 * Holds one page of POI list results: whether POIs exist in other cities, whether another page
 * follows, and the PoiInfo entries. Equality and hashing cover all three fields in the same order.
 * Each member first checks PatchProxy.isSupport and, when that is true, returns what
 * accessDispatch returns instead of running its own body.
 */
package com.meituan.flavor.food.flagship.list.data

import com.meituan.food.android.compat.annotation.NoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@NoProguard
class FoodFlagshipListData(
        @JvmField var hasPoiInOtherCities: Boolean,
        @JvmField var hasNext: Boolean,
        @JvmField var poiInfos: ArrayList<PoiInfo>) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The argument array and the class array line up position by position: the two byte values
     * pair with the two Boolean classes, then poiInfos pairs with ArrayList.
     */
    init {
        // booleans are passed to the patch as bytes
        if (PatchProxy.isSupport(arrayOf<Any?>((if (hasPoiInOtherCities) 1 else 0).toByte(), (if (hasNext) 1 else 0).toByte(), poiInfos), this, changeQuickRedirect, false, "4012ad0ca226b5cc2883bbd846a71d11", 6917529027641081856L, arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java, ArrayList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (hasPoiInOtherCities) 1 else 0).toByte(), (if (hasNext) 1 else 0).toByte(), poiInfos), this, changeQuickRedirect, false, "4012ad0ca226b5cc2883bbd846a71d11", arrayOf<Class<*>>(Boolean::class.java, Boolean::class.java, ArrayList::class.java), Void.TYPE)
        } else {
            this.hasPoiInOtherCities = hasPoiInOtherCities
            this.hasNext = hasNext
            this.poiInfos = poiInfos
        }
    }

    /**
     * Defaults both flags to true and the list to empty; the primary constructor, including the
     * init block, runs before this delegation returns.
     */
    constructor() : this(true, true, ArrayList())

    override fun equals(o: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(o), this, changeQuickRedirect, false, "43db43811faf84c61647e444a3495ff2", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(o), this, changeQuickRedirect, false, "43db43811faf84c61647e444a3495ff2", arrayOf<Class<*>>(Any::class.java), Boolean::class.java) as Boolean
        }
        if (this === o) return true
        if (o !is FoodFlagshipListData) return false

        if (hasPoiInOtherCities != o.hasPoiInOtherCities) return false
        if (hasNext != o.hasNext) return false
        // ArrayList equality compares size and then each pair of elements in order, using
        // PoiInfo's own equals.
        if (poiInfos != o.poiInfos) return false
        return true
    }

    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "64eee250d454bb70db07c31b702d7088", 4611686018427387904L, arrayOf<Class<*>>(), Integer.TYPE)) {
            return (PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "64eee250d454bb70db07c31b702d7088", arrayOf<Class<*>>(), Integer.TYPE) as Int).toInt()
        }
        // Folds the fields with multiplier 31; for hasPoiInOtherCities true, hasNext false and an
        // empty list this gives 1, then 31*1+0 = 31, then 31*31+1 = 962, because an empty list
        // hashes to 1.
        var result = if (hasPoiInOtherCities) 1 else 0
        result = 31 * result + (if (hasNext) 1 else 0)
        result = 31 * result + poiInfos.hashCode()
        return result
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "65f5e255b0f71cc8491b43bcb80f93a7", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "65f5e255b0f71cc8491b43bcb80f93a7", arrayOf<Class<*>>(), String::class.java) as String
        }
        return "FoodFlagshipListData(hasPoiInOtherCities=$hasPoiInOtherCities, hasNext=$hasNext, poiInfos=$poiInfos)"
    }
}
