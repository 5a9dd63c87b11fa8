/*
 * Base fragment for flagship screens that lets PatchProxy redirect its constructor and static
 * setup, and prepares an AspectJ join point for Toast.show calls. When no redirect applies, static
 * setup builds that join point once, and show_aroundBody0 shows a toast while
 * ToastAspect.showCounter is raised.
 */
package com.meituan.flavor.food.flagship

import android.widget.Toast

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.spawn.base.BaseFragment
import com.sankuai.meituan.aspect.ToastAspect

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

open class FoodFlagshipAbstractFragment : BaseFragment() {

    init {
        // A supported redirect runs its dispatched body, but construction continues either way
        // because no else branch skips anything.
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, "dcc341377c830d1762f5b718da14a9f9", 6917529027641081856L, arrayOf<Class<*>?>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, "dcc341377c830d1762f5b718da14a9f9", arrayOf<Class<*>?>(), Void.TYPE)
        }
    }


    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        private var showJoinPoint: JoinPoint.StaticPart? = null

        init {
            if (PatchProxy.isSupport(arrayOf<Any?>(), null, patchRedirect, true, "aa9df8a3cca7c9f40200fc3c525c67a0", 4611686018427387904L, arrayOf<Class<*>?>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(), null, FoodFlagshipAbstractFragment.patchRedirect, true, "aa9df8a3cca7c9f40200fc3c525c67a0", arrayOf<Class<*>?>(), Void.TYPE)
            } else {
                // The join point is built only when no redirect takes over static setup.
                preClinit()
            }
        }

        private fun preClinit() {
            val factory = Factory("FoodFlagshipAbstractFragment.kt", FoodFlagshipAbstractFragment::class.java)
            showJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.widget.Toast", "", "", "", "void"), 14)
        }

        // Shows the toast while the aspect's counter is raised.
        @JvmStatic
        fun show_aroundBody0(fragment: FoodFlagshipAbstractFragment, toast: Toast, joinPoint: JoinPoint) {
            ToastAspect.showCounter.inc()
            // The finally step lowers the counter even when show throws, so a failed toast cannot
            // leave it raised.
            try{ toast.show() } finally { ToastAspect.showCounter.dec() }
        }
    }
}
