/*
 * A single-line, centred TextView that acts as one selectable cell of the filter grid, built from
 * a FoodFlagshipFilterData entry and showing its name. It implements SelectionController by
 * returning itself as the view and by switching its selected state and text colour in
 * applySelection and resetSelection. Entries whose status is STATUS_UNABLE are disabled and greyed
 * at construction, and hasSelection reports false for them, so the grid's click handler leaves
 * them alone.
 */
package com.meituan.flavor.food.flagship.list.widget.filterview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FilterItemView @JvmOverloads constructor(context: Context, val data: FoodFlagshipFilterData, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr), SelectionController {

    /**
     * The grid adds this TextView directly into its FrameLayout cell, detaching it from any
     * earlier parent first.
     */
    override val view: View
        get() = this

    init {
        // If PatchProxy takes the constructor, none of the styling, text or layout params below
        // are applied.
        if (PatchProxy.isSupport(arrayOf<Any?>(context, data, attrs, Integer.valueOf(defStyleAttr)), this, changeQuickRedirect, false, "ce97fecfaf7a721059687d44cfe80dd9", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, FoodFlagshipFilterData::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, data, attrs, Integer.valueOf(defStyleAttr)), this, changeQuickRedirect, false, "ce97fecfaf7a721059687d44cfe80dd9", arrayOf<Class<*>>(Context::class.java, FoodFlagshipFilterData::class.java, AttributeSet::class.java, Int::class.java), Void.TYPE)
        } else {
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            setBackgroundResource(R.drawable.food_flagship_filter_item_selector)
            setTextColor(resources.getColor(R.color.food_flagship_food_light_black))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Horizontal padding of 2dp on each side, converted to pixels for this context, and no
            // vertical padding. The fixed height centres the text instead.
            setPadding(FoodScreenUtils.dpToPx(context, 2f), 0, FoodScreenUtils.dpToPx(context, 2f), 0)
            maxLines = 1
            text = data.name
            // The grid keeps these params but replaces the width with MATCH_PARENT, so only the
            // 30dp height survives in a grid cell.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FoodScreenUtils.dpToPx(context, 30f))
            // Unable items are shown disabled and greyed out
            if (data.status == FoodFlagshipFilterData.STATUS_UNABLE) {
                isEnabled = false
                setTextColor(resources.getColor(R.color.food_flagship_text_gray))
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Offers the companion's static initialisation to PatchProxy, which receives a null
            // instance because no object exists yet.
            if (PatchProxy.isSupport(arrayOf(), null, changeQuickRedirect, true, "a8feb96ad0d71dc1313bfd2ec47519b1", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(), null, changeQuickRedirect, true, "a8feb96ad0d71dc1313bfd2ec47519b1", arrayOf<Class<*>>(), Void.TYPE)
            } 
        }
    }

    override fun applySelection() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "9a96c593ab3228b924dbbb8a38c014d3", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "9a96c593ab3228b924dbbb8a38c014d3", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Marking the view selected changes its drawable state, and refreshDrawableState makes the
        // background pick up the new state at once.
        isSelected = true
        refreshDrawableState()
        // White text is set for the selected look and is replaced only by resetSelection.
        setTextColor(resources.getColor(R.color.white))
    }

    override fun resetSelection() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "28a51d39a6f6c2e419828fe6622de2dc", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "28a51d39a6f6c2e419828fe6622de2dc", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // The grid calls this for every unselected position in setSelected and for deselected or
        // replaced cells on click, so it may run on items that were never selected.
        isSelected = false
        setTextColor(resources.getColor(R.color.food_flagship_filter_text))
    }

    /**
     * Unable items report false, so the grid's click handler never selects or toggles them.
     */
    override fun hasSelection(): Boolean {
        return data.status != FoodFlagshipFilterData.STATUS_UNABLE
    }
}
