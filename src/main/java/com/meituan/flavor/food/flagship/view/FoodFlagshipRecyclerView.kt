/*
 * Turns the row-based scroll of a LinearLayoutManager list into a running pixel offset. Each
 * onScrolled caches the heights of the rows on screen, sums the cached heights above the first
 * visible row and subtracts that row's start edge. That offset slides a registered syncView up by
 * at most topHeight dp while scrolling forward. It is also reported, with its change, position and
 * a direction, to onScrollYChangeListener. lastScrollY carries the offset from one call to the
 * next, so each delta depends on the previous call having stored it.
 */
package com.meituan.flavor.food.flagship.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.flagship.FlagshipScrollListener
import com.meituan.flavor.food.flagship.FoodFlagshipDetailActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

class FoodFlagshipRecyclerView : RecyclerView {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context?) : super(context) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "ad782ea8e593c5346c1c9d4dab445df1", 6917529027641081856L, arrayOf<Class<*>?>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "ad782ea8e593c5346c1c9d4dab445df1", arrayOf<Class<*>?>(
                    Context::class.java), Void.TYPE)
        } else {
            this.itemHeights = SparseIntArray() // 存放列表中的item高度
            setOverScrollMode(View.OVER_SCROLL_NEVER)
            // tracksScroll and itemHeights are set together. If the constructor body is dispatched
            // away, tracksScroll stays false, so onScrolled never reads the uninitialized
            // itemHeights.
            tracksScroll = true
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "9eb400f81eab82b27a1e134f927a6f51", 6917529027641081856L, arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "9eb400f81eab82b27a1e134f927a6f51", arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java), Void.TYPE)
        } else {
            this.itemHeights = SparseIntArray() // 存放列表中的item高度
            setOverScrollMode(View.OVER_SCROLL_NEVER)
            tracksScroll = true
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "8d318680268fbd48fed825813c1a61cc", 6917529027641081856L, arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "8d318680268fbd48fed825813c1a61cc", arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        } else {
            this.itemHeights = SparseIntArray() // 存放列表中的item高度
            setOverScrollMode(View.OVER_SCROLL_NEVER)
            tracksScroll = true
        }
    }

    /**
     * Its false initializer runs after the superclass constructor and before each constructor
     * body, so the true set in a body is the value that stays.
     */
    private var tracksScroll: Boolean = false
    /**
     * Maps adapter position to the last height seen for that row in pixels; a position never
     * measured reads as 0 and adds nothing to the offset.
     */
    private lateinit var itemHeights: SparseIntArray

    private var syncView: View? = null
    /**
     * Kept across calls, so when neither branch below computes a new value the previous one is
     * applied again.
     */
    private var currentTranslation: Float = 0f
    var position: Int = 0

    override fun onScrolled(dx: Int, dy: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>(dx, dy), this, changeQuickRedirect, false, "46369184b2ca950c142cfeb02b3c3366", 4611686018427387904L, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(dx, dy), this, changeQuickRedirect, false, "46369184b2ca950c142cfeb02b3c3366", arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
            return
        }

        super.onScrolled(dx, dy)
        if (tracksScroll) {
            // The cast throws for any layout manager other than a LinearLayoutManager, including
            // none.
            val lm = layoutManager as LinearLayoutManager
            val firstVisibleItem = lm.findFirstVisibleItemPosition()
            val lastVisibleItem = lm.findLastVisibleItemPosition()

            // 记录各项高度
            for (i in firstVisibleItem..lastVisibleItem) {
                val view = lm.findViewByPosition(i)
                if (view != null) {
                    itemHeights.put(i, view.height)
                }
            }

            val firstView = lm.findViewByPosition(firstVisibleItem)

            val layoutHelper = OrientationHelper.createOrientationHelper(lm, lm.orientation)
            // With no item shown (an empty adapter) there is no first view, and the list counts as
            // scrolled to its start.
            val top = if (firstView != null) layoutHelper.getDecoratedStart(firstView) else 0
            // The offset is the sum of cached heights for rows 0 up to the one before the first
            // visible row, minus that row's start edge; for example, rows 0 and 1 cached at 300
            // and 200 px with row 2 starting at -50 gives 300 + 200 + 50 = 550.
            var currentScrollY = 0
            var i = 0
            while (i <= firstVisibleItem - 1) {
                currentScrollY += itemHeights.get(i)
                i++
            }
            currentScrollY -= top

            // Positive when the offset grew since the value stored by the previous call, negative
            // when it shrank.
            val scrollDy = currentScrollY - lastScrollY

            // 随滑动同步 syncView 的位移
            if (PatchProxy.isSupport(arrayOf<Any?>(currentScrollY, scrollDy), this, changeQuickRedirect, false, "b20c45fc2a9114f84044e10ac7556362", 4611686018427387904L, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(currentScrollY, scrollDy), this, changeQuickRedirect, false, "b20c45fc2a9114f84044e10ac7556362", arrayOf<Class<*>?>(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE)
            } else {
                var translation: Int = syncView?.translationY?.toInt() ?: 0
                // Scrolling forward always moves the view by the delta, kept between minus
                // topHeight in pixels and 0.
                if (scrollDy > 0) {
                    currentTranslation = FoodScreenUtils.clamp(translation - scrollDy, -FoodScreenUtils.dpToPx(context, FoodFlagshipDetailActivity.topHeight), 0).toFloat()
                } else if (currentScrollY <= FoodScreenUtils.dpToPx(context, FoodFlagshipDetailActivity.topHeight)) {
                    currentTranslation = FoodScreenUtils.clamp(translation - scrollDy, -FoodScreenUtils.dpToPx(context, FoodFlagshipDetailActivity.topHeight), 0).toFloat()
                }

                syncView?.translationY = currentTranslation
            }

            if (onScrollYChangeListener != null) {
                // The delta sent equals scrollDy, but the direction comes from dy instead, with dy
                // 0 reported as DOWN.
                onScrollYChangeListener?.onScrollYChanged(currentScrollY, currentScrollY - lastScrollY, position, if (dy > 0) FlagshipScrollListener.ScrollDirection.UP else FlagshipScrollListener.ScrollDirection.DOWN)
            }

            // Must stay after the listener call, whose delta argument still reads the previous
            // value.
            lastScrollY = currentScrollY

        }
    }

    /**
     * Public, so outside code can overwrite it; the next scroll's delta is measured from whatever
     * it holds.
     */
    var lastScrollY: Int = 0
    var onScrollYChangeListener: FlagshipScrollListener? = null

    /**
     * Replacing the view leaves the old one at whatever translation it last had.
     */
    fun setSyncView(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, false, "ad7b9aaf0d6d560787f5b48a70575b3c", 4611686018427387904L, arrayOf<Class<*>?>(View::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, false, "ad7b9aaf0d6d560787f5b48a70575b3c", arrayOf<Class<*>?>(View::class.java), Void.TYPE)
            return
        }

        this.syncView = view
    }
}
