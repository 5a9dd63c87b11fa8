/*
 * Contract for a showable, hideable filter panel that exposes its root view.
 */
package com.meituan.flavor.food.flagship.list.widget.filterview

import android.view.View

interface FilterPanel {

    fun show()

    fun hide()

    fun isShowing(): Boolean

    fun getView(): View
}
