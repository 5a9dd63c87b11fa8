/*
 * Extends TitansWebView so that each scroll change reaches a list of registered callbacks after
 * the base class has handled it, and lets callers switch off the base over-scroll handling with a
 * flag. The constructors create the empty listener list, the add and remove methods edit it, and
 * onScrollChanged walks it on every scroll. setScrollIntercept sets the flag, and overScrollBy
 * reads it on each call. Every method first asks PatchProxy whether a redirect is registered for
 * its key and, if so, hands the call to accessDispatch instead of running its own body.
 */
package com.dianping.titans.widget

import android.content.Context
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * A TitansWebView that passes every scroll change on to registered listeners. Calling
 * setScrollIntercept(true) switches off over-scrolling.
 */
class FoodFlagshipWebView : TitansWebView {
    constructor(context: Context?) : super(context) {
        // The listener list is created only in the else branch, that is, when no redirect is
        // reported for this constructor's key.
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "76f01fe7edae23c4c02c19d2de4b9e8a", 6917529027641081856L, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "76f01fe7edae23c4c02c19d2de4b9e8a", arrayOf(Context::class.java), Void.TYPE)
        } else {
            listeners = ArrayList()
        }
    }

    /**
     * Same redirect-or-create-list pattern as above, for the two-argument constructor used when
     * inflating from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "5aece576d1ddd9a238eedd7ffa0852fe", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "5aece576d1ddd9a238eedd7ffa0852fe", arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)
        } else {
            listeners = ArrayList()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyleAttr), this, changeQuickRedirect, false, "08eaeccd2f57217980f81db9664f1da7", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyleAttr), this, changeQuickRedirect, false, "08eaeccd2f57217980f81db9664f1da7", arrayOf(Context::class.java, AttributeSet::class.java, Integer.TYPE), Void.TYPE)
        } else {
            listeners = ArrayList()
        }
    }

    /**
     * Kept in registration order. An ArrayList keeps duplicates, so a listener added twice is
     * called twice per scroll. It is lateinit because each constructor assigns it in its body.
     */
    private lateinit var listeners: MutableList<OnScrollChangeListener>
    interface OnScrollChangeListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    /**
     * Lets the base class handle the change first, then calls each listener in the order added
     * with the arguments unchanged. For example, scrolling from y 0 to 120 delivers (0, 120, 0,
     * 0). A listener must not add or remove listeners inside its callback, because changing an
     * ArrayList while a for loop iterates it throws ConcurrentModificationException.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)), this, changeQuickRedirect, false, "f6d045185a1169627ae99e7340cfaab8", 4611686018427387904L, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)), this, changeQuickRedirect, false, "f6d045185a1169627ae99e7340cfaab8", arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE)
            return
        }
        super.onScrollChanged(l, t, oldl, oldt)
        for (listener in listeners) {
            listener.onScrollChanged(l, t, oldl, oldt)
        }
    }

    /**
     * Appends without checking for an existing entry; the listener is called from the next scroll
     * change on.
     */
    fun addOnScrollChangeListener(listener: OnScrollChangeListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "bddbe989c4fd269a6ac9473df0832169", 4611686018427387904L, arrayOf(FoodFlagshipWebView.OnScrollChangeListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "bddbe989c4fd269a6ac9473df0832169", arrayOf(FoodFlagshipWebView.OnScrollChangeListener::class.java), Void.TYPE)
            return
        }
        listeners.add(listener)
    }

    /**
     * Removes only the first entry equal to the listener, and does nothing if it was never added.
     */
    fun removeOnScrollChangeListener(listener: OnScrollChangeListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "033e56da71425850ed9c12d187fccb6e", 4611686018427387904L, arrayOf(FoodFlagshipWebView.OnScrollChangeListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "033e56da71425850ed9c12d187fccb6e", arrayOf(FoodFlagshipWebView.OnScrollChangeListener::class.java), Void.TYPE)
            return
        }
        listeners.remove(listener)
    }

    /**
     * Defaults to false, so over-scrolling behaves as in the base class until
     * setScrollIntercept(true) is called.
     */
    private var mScrollIntercept = false;

    /**
     * Takes effect from the next overScrollBy call.
     */
    fun setScrollIntercept(scrollIntercept: Boolean) {
        this.mScrollIntercept = scrollIntercept;
    }

    /**
     * With the flag off, the call goes to the base class unchanged. With it on, the base
     * implementation is skipped and false is returned whatever the deltas.
     */
    public override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int,
                              scrollRangeY: Int, maxOverScrollX: Int, maxOverScrollY: Int,
                              isTouchEvent: Boolean): Boolean {
        // The Boolean argument is passed to PatchProxy as a byte, 1 for true and 0 for false, and
        // the redirected result is cast back to Boolean.
        if (PatchProxy.isSupport(arrayOf<Any?>(Integer.valueOf(deltaX), Integer.valueOf(deltaY), Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(scrollRangeX), Integer.valueOf(scrollRangeY), Integer.valueOf(maxOverScrollX), Integer.valueOf(maxOverScrollY), (if (isTouchEvent) 1 else 0).toByte()), this, changeQuickRedirect, false, "24d5210c39ea97860db861764bc672b8", 4611686018427387904L, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(Integer.valueOf(deltaX), Integer.valueOf(deltaY), Integer.valueOf(scrollX), Integer.valueOf(scrollY), Integer.valueOf(scrollRangeX), Integer.valueOf(scrollRangeY), Integer.valueOf(maxOverScrollX), Integer.valueOf(maxOverScrollY), (if (isTouchEvent) 1 else 0).toByte()), this, changeQuickRedirect, false, "24d5210c39ea97860db861764bc672b8", arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Boolean::class.java) as Boolean
        }
        if (!mScrollIntercept) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
