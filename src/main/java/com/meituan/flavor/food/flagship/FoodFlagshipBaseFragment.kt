package com.meituan.flavor.food.flagship

/**
 * A tab page of FoodFlagshipDetailActivity. The page in view moves the activity's header container
 * up with its scroll, by the top view's height at most; the other pages are scrolled by the same
 * amount so that they stay in step with the header.
 */
abstract class FoodFlagshipBaseFragment : FoodFlagshipAbstractFragment(), FlagshipScrollListener {

    abstract fun isScrollable(scrollRange: Int): Boolean

    /**
     * Scrolls the page by scrollY pixels; with removeListener true the scroll is not reported
     * back.
     */
    abstract fun onScrollYChanged(scrollY: Int, removeListener: Boolean)

    abstract fun applyMarginTop()

    abstract fun applyHeaderInfo(topHeight: Float, brandUrl: String)

    override fun onScrollYChanged(scrollY: Int, dy: Int, position: Int, direction: FlagshipScrollListener.ScrollDirection) {
        val detail = activity as? FoodFlagshipDetailActivity
        // Only the page in view drives the header; the scrolls it passes to the others come back
        // here and stop.
        if (detail == null || !userVisibleHint) {
            return
        }
        val range = detail.topView.height
        val offset = -Math.min(Math.max(scrollY, 0), range).toFloat()
        val moved = (detail.topOffset - offset).toInt()
        if (moved != 0) {
            detail.topOffset = offset
            detail.container.translationY = offset
            detail.updateOffscreenFragments(moved, range)
            detail.updateTopVisibility()
        }
    }
}
