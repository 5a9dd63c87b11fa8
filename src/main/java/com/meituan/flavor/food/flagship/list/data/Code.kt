/*
 * Plain holder for a numeric code and an error message, defaulting to 0 and an empty string; @Keep
 * marks it to survive code shrinking.
 */
package com.meituan.flavor.food.flagship.list.data

import android.support.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
open class Code constructor(
        @JvmField var code: Int = 0,
        @JvmField var errorMessage: String = "") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
