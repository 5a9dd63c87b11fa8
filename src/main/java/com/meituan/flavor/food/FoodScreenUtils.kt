/*
 * Converts between dp and pixels using the context's display density, clamps integers to a range,
 * and reads the screen size in pixels. The helpers share no state except the changeQuickRedirect
 * field, which each one passes to PatchProxy so that a registered redirect can answer in place of
 * the body.
 */
package com.meituan.flavor.food

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object FoodScreenUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adds 0.5 before the truncating toInt, which rounds to nearest for non-negative results.
        // For example, density 2.75 and 10 dp give 28.0, so 28. Without display metrics a density
        // of 3 is assumed, so 10 dp gives 30.
        if (PatchProxy.isSupport(arrayOf<Any?>(context, java.lang.Float.valueOf(dp)), null, changeQuickRedirect, true, "2dfbcdd0b85fdbf066d152688184726d", 4611686018427387904L, arrayOf(Context::class.java, java.lang.Float.TYPE), Integer.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context, java.lang.Float.valueOf(dp)), null, changeQuickRedirect, true, "2dfbcdd0b85fdbf066d152688184726d", arrayOf(Context::class.java, java.lang.Float.TYPE), Integer.TYPE) as Int
        } else {
            val displayMetrics = context.resources.displayMetrics
            return (if (displayMetrics != null) displayMetrics.density * dp + 0.5f else 3f * dp + 0.5f).toInt()
        }

    }

    @JvmStatic
    fun pxToDp(context: Context, px: Float): Int {

        // Inverse of dpToPx with the same rounding and fallback. For example, 100 px at density 3
        // gives 33.83, so 33.
        if (PatchProxy.isSupport(arrayOf<Any?>(context, java.lang.Float.valueOf(px)), null, changeQuickRedirect, true, "351b5cbdb1977501f4f925e067c0a64c", 4611686018427387904L, arrayOf(Context::class.java, java.lang.Float.TYPE), Integer.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context, java.lang.Float.valueOf(px)), null, changeQuickRedirect, true, "351b5cbdb1977501f4f925e067c0a64c", arrayOf(Context::class.java, java.lang.Float.TYPE), Integer.TYPE) as Int
        } else {
            val displayMetrics = context.resources.displayMetrics
            return (if (displayMetrics != null) px / displayMetrics.density + 0.5f else px / 3f + 0.5f).toInt()
        }

    }

    fun clamp(value: Int, min: Int, max: Int): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max)), this, changeQuickRedirect, false, "6f2e17261deb9bbe9f2f70f79c0f8990", 4611686018427387904L, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE), Integer.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max)), this, changeQuickRedirect, false, "6f2e17261deb9bbe9f2f70f79c0f8990", arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE), Integer.TYPE) as Int
        }
        return Math.min(Math.max(value, min), max)
    }

    /**
     * Reads widthPixels directly, without the null fallback that the conversions have.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true, "8b5a2eb77508816db14fc54909e52bd6", 4611686018427387904L, arrayOf(Context::class.java), Integer.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true, "8b5a2eb77508816db14fc54909e52bd6", arrayOf(Context::class.java), Integer.TYPE) as Int
        } else {
            return context.resources.displayMetrics.widthPixels
        }

    }

    /**
     * Same as getScreenWidth, but returns heightPixels.
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), null, changeQuickRedirect, true, "28a427fd85be53644ed21e549feaba60", 4611686018427387904L, arrayOf(Context::class.java), Integer.TYPE)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), null, changeQuickRedirect, true, "28a427fd85be53644ed21e549feaba60", arrayOf(Context::class.java), Integer.TYPE) as Int
        } else {
            return context.resources.displayMetrics.heightPixels
        }

    }

    /**
     * Declared above the init block so that it is already initialized when init reads it.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Runs once, when the object is first used. It only offers the redirect check and does no
     * other setup.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "d7de462a2f6e54992e5c25d07cacf1ee", 6917529027641081856L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "d7de462a2f6e54992e5c25d07cacf1ee", arrayOf<Class<*>>(), Void.TYPE)
        }
    }
}
