/*
 * Wraps the superclass's web view so that its vertical scrolling is reported to an outside
 * listener and can also be moved from code. Each constructor finds the child FoodFlagshipWebView,
 * hides its scrollbars and overscroll, and registers a ScrollChangeListener. That listener turns
 * every scroll change into a call on onScrollYChangeListener with the new offset, the delta, this
 * container's position and a direction. Touches reaching the container switch the web view's
 * scroll intercept off before normal dispatch, and scrollSafely switches it off for a move from
 * code and back on afterwards. Every method first asks PatchProxy whether a redirect exists; if
 * one does, the call is forwarded and the method's own body is skipped.
 */
package com.meituan.flavor.food.flagship.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dianping.titans.widget.FoodFlagshipWebView
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.FlagshipScrollListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.android.knb.FoodTitansXWebView

/**
 * WebView视图包装器
 */

class FoodFlagshipWebViewContainer : FoodTitansXWebView {

    /**
     * Set once in the constructor; dispatchTouchEvent and scrollSafely use it without a check.
     */
    private lateinit var webView: FoodFlagshipWebView
    /**
     * Kept as a field so that scrollSafely can remove and re-add the same instance the constructor
     * registered.
     */
    private lateinit var scrollListener: ScrollChangeListener
    /**
     * Receiver of scroll reports; while it is null, scroll changes are dropped.
     */
    var onScrollYChangeListener: FlagshipScrollListener? = null
    /**
     * Defaults to 0 and is only passed through unchanged, as the third argument of every scroll
     * report.
     */
    var position = 0;

    /**
     * Null unless something assigns it; every PatchProxy.isSupport call in this class passes it,
     * and ScrollChangeListener keeps its own slot.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds its container, so each callback reads the container's current listener and position
     * rather than values captured when it was registered.
     */
    internal class ScrollChangeListener(val container: FoodFlagshipWebViewContainer) : FoodFlagshipWebView.OnScrollChangeListener {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            if (PatchProxy.isSupport(arrayOf<Any?>(scrollX, scrollY, oldScrollX, oldScrollY), this, patchRedirect, false, "c007e1cd1bf8cd66b4411ed1ea8c43f3", 4611686018427387904L, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(scrollX, scrollY, oldScrollX, oldScrollY), this, patchRedirect, false, "c007e1cd1bf8cd66b4411ed1ea8c43f3", arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE)
            } else {
                // The delta is new minus old, and the direction is UP when the offset grew. Going
                // from 100 to 130 reports 130, 30, position, UP, and going from 130 to 100 reports
                // 100, -30, DOWN. An unchanged offset reports a delta of 0 with DOWN.
                container.onScrollYChangeListener?.onScrollYChanged(scrollY, scrollY - oldScrollY, container.position, if(scrollY > oldScrollY) FlagshipScrollListener.ScrollDirection.UP else FlagshipScrollListener.ScrollDirection.DOWN)
            }
        }
    }

    /**
     * Every touch first switches the web view's scroll intercept off, and the result is whatever
     * the superclass dispatch returns.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(event), this, patchRedirect, false, "de9a3a141c45c8dbe838023f432d6cf3", 4611686018427387904L, arrayOf(MotionEvent::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(event), this, patchRedirect, false, "de9a3a141c45c8dbe838023f432d6cf3", arrayOf(MotionEvent::class.java), Boolean::class.java) as Boolean
        }
        webView.setScrollIntercept(false)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Moves the web view vertically by distance pixels from its current offset, stopping at the
     * top.
     */
    fun scrollSafely(distance: Int, removeListener: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(distance, (if (removeListener) 1 else 0).toByte()), this, patchRedirect, false, "64717166d83aadb1adfc3b6c51fa73b3", 4611686018427387904L, arrayOf(Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(distance, (if (removeListener) 1 else 0).toByte()), this, patchRedirect, false, "64717166d83aadb1adfc3b6c51fa73b3", arrayOf(Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE)
        } else {
            // With removeListener, the registered listener is detached around the move so that
            // scroll changes caused by it don't reach onScrollYChangeListener. It is reattached
            // afterwards.
            if (removeListener) {
                webView.removeOnScrollChangeListener(scrollListener)
            }

            webView.setScrollIntercept(false)
            // A move that would pass the top stops at 0. From scrollY 40, a distance of -100 gives
            // -60, so the view scrolls to (0, 0) instead, which also resets the horizontal offset.
            // Other moves go through scrollBy unchanged, and nothing limits the bottom here.
            if (webView.scrollY + distance < 0) {
                webView.scrollTo(0, 0)
            } else {
                webView.scrollBy(0, distance)
            }
            // The intercept ends up true whatever it was before the call; the next touch sets it
            // false again in dispatchTouchEvent.
            webView.setScrollIntercept(true)

            if (removeListener) {
                webView.addOnScrollChangeListener(scrollListener)
            }
        }
    }

    constructor(context: Context?) : super(context) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, patchRedirect, false, "77a39b472f405f68e6add4cd7892f2a4", 6917529027641081856L, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, patchRedirect, false, "77a39b472f405f68e6add4cd7892f2a4", arrayOf(Context::class.java), Void.TYPE)
        } else {
            // Relies on the superclass having already added a child with id webview. If there is
            // none, webView stays unset, its first use below throws and construction fails.
            webView = findViewById<FoodFlagshipWebView>(R.id.webview)
            scrollListener = ScrollChangeListener(this)
            // Overscroll effects and both scrollbars are turned off on the web view.
            webView.overScrollMode = View.OVER_SCROLL_NEVER
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            // 加入滚动监听器
            webView.addOnScrollChangeListener(scrollListener)
        }
    }

    /**
     * Same setup as the one-argument constructor, used for inflation with layout attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, patchRedirect, false, "53e3830a2e954ddd1b83de631a9fa088", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, patchRedirect, false, "53e3830a2e954ddd1b83de631a9fa088", arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE)
        } else {
            webView = findViewById<FoodFlagshipWebView>(R.id.webview)
            scrollListener = ScrollChangeListener(this)
            webView.overScrollMode = View.OVER_SCROLL_NEVER
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            // 加入滚动监听器
            webView.addOnScrollChangeListener(scrollListener)
        }
    }

    /**
     * Same setup again, with a default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyleAttr), this, patchRedirect, false, "d1926aa6b082f4f0588bf7b4379239f2", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java, Integer.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyleAttr), this, patchRedirect, false, "d1926aa6b082f4f0588bf7b4379239f2", arrayOf(Context::class.java, AttributeSet::class.java, Integer.TYPE), Void.TYPE)
        } else {
            webView = findViewById<FoodFlagshipWebView>(R.id.webview)
            scrollListener = ScrollChangeListener(this)
            webView.overScrollMode = View.OVER_SCROLL_NEVER
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            // 加入滚动监听器
            webView.addOnScrollChangeListener(scrollListener)
        }
    }
}
