package com.meituan.flavor.food.flagship.list.widget.filterview

import android.view.View

/**
 * One selectable cell of FilterGridView: the view it shows and its selected state.
 */
interface SelectionController {

    val view: View

    fun applySelection()

    fun resetSelection()

    /**
     * False when the cell can not be selected at all.
     */
    fun hasSelection(): Boolean
}
