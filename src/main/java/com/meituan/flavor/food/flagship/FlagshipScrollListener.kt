package com.meituan.flavor.food.flagship

/**
 * Hears the vertical scroll of a brand page tab: the page's scrollY, its change since the last
 * report, the tab's position and the direction (UP while the content moves up).
 */
interface FlagshipScrollListener {

    fun onScrollYChanged(scrollY: Int, dy: Int, position: Int, direction: ScrollDirection)

    enum class ScrollDirection {
        UP, DOWN
    }
}
