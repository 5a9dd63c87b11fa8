/*
 * Shows a score on a ten-point scale as a RatingBar rating, which setPower scales by the number of
 * stars. The one- and two-argument constructors chain to the three-argument one, filling in null
 * attributes and style 0 where they are missing. As a result, the superclass is always built
 * through that constructor. Each member first checks PatchProxy for a redirect.
 */
package com.meituan.flavor.food.flagship.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 以10分制来展示的评分条
 */

open class PowerRatingBar : RatingBar {

    /**
     * Builds through the three-argument chain, so that constructor's redirect check runs before
     * this one's. Apart from its own check, this constructor adds nothing.
     */
    constructor(context: Context) : this(context, null, 0) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, patchRedirect, false, "99d48ba9339a83ab5557fd3dbca3e090", 6917529027641081856L, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, patchRedirect, false, "99d48ba9339a83ab5557fd3dbca3e090", arrayOf(Context::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, patchRedirect, false, "e2741fca9971ff3146e07bc8a1f65c3d", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, patchRedirect, false, "e2741fca9971ff3146e07bc8a1f65c3d", arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "9aac90cdadfdadee627414fe00d553b5", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "9aac90cdadfdadee627414fe00d553b5", arrayOf(Context::class.java, AttributeSet::class.java, Integer.TYPE), Void.TYPE)
        }
    }

    /**
     * There is no range check here. A power of 12 on five stars asks for a rating of 6, and a
     * negative power gives a negative rating. What RatingBar does with those values is left to it.
     */
    fun setPower(power: Double) {
        if (PatchProxy.isSupport(arrayOf<Any?>(power), this, patchRedirect, false, "0a2d8759280c57e6779abff45b6dbb44", 4611686018427387904L, arrayOf(java.lang.Double.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(power), this, patchRedirect, false, "0a2d8759280c57e6779abff45b6dbb44", arrayOf(java.lang.Double.TYPE), Void.TYPE)
        } else {
            // Scales a ten-point score to the bar's stars, so 8.5 becomes rating 0.85 on one star
            // and 4.25 on five. How that shows depends on the bar's step size.
            rating = (power / 10 * numStars).toFloat()
        }
    }

    /**
     * Holds the redirect slot checked by every member; it stays null until something assigns it.
     */
    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
