/*
 * A FrameLayout that takes every touch gesture away from its children, so nothing placed inside it
 * receives taps or scrolls. Its constructor does no setup of its own beyond the PatchProxy check.
 */
package com.meituan.flavor.food.flagship.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FoodFlagshipNoTouchEventLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "6095476e622b8972cad1b8758151407b",
                        6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "6095476e622b8972cad1b8758151407b",
                    arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        }
    }

    /**
     * Returning true unconditionally intercepts the gesture at its first event. Children never get
     * it, and the layout's own onTouchEvent handles what follows.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

}
