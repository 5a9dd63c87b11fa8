/*
 * Holds an id, a name and a status that is meant to be one of the three STATUS_ constants, though
 * nothing here checks that it is.
 */
package com.meituan.flavor.food.flagship.list.widget.filterview.data

import android.support.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class FoodFlagshipFilterData {
    @JvmField
    var id: Int = 0
    @JvmField
    var name: String = ""
    @JvmField
    var status: Int = 0

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val STATUS_UNCHECKED: Int = 0
        const val STATUS_CHECKED: Int = 1
        const val STATUS_UNABLE: Int = 2
    }

    constructor(name: String, id: Int, status: Int) {
        this.name = name
        this.id = id
        this.status = status
    }

    /**
     * Shorter constructors chain down to the full one, so a missing id becomes 0, and the
     * no-argument form gives an empty name with status 0 (STATUS_UNCHECKED).
     */
    constructor(name: String, status: Int) : this(name, 0, status)

    constructor(name: String) : this(name, 0)

    constructor() : this("")

}
