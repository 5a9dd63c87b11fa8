/*
 * Renders a PoiInfo's discounts as a vertical stack of rows, each an inner DiscountItemView
 * holding a 12dp icon beside one line of gray 12sp text. setData throws away all existing rows and
 * builds one new row per discount, so calling it again on the same view replaces the content
 * rather than adding to it. Every constructor and method first asks PatchProxy whether a patch is
 * registered through a companion redirect field. If one is, the call is dispatched there and the
 * local body is skipped. The inner row class reads the second companion field instead of its own.
 */
package com.meituan.flavor.food.flagship.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dianping.imagemanager.DPNetworkImageView
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Function: 券的展示内容
 */
class FoodFlagshipCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Static hook read by every PatchProxy guard in the outer class; each isSupport check
         * passes it along with the method's signature and argument types.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        // Patch redirect of DiscountItemView; an inner class cannot hold a companion object
        @JvmField
        var discountItemPatchRedirect: ChangeQuickRedirect? = null
    }

    init {
        // When a patch claims the constructor, the local setup is skipped, and orientation then
        // stays LinearLayout's horizontal default.
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "933f436b72ad1f2f53fa869b4b5d49d9",
                        6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "933f436b72ad1f2f53fa869b4b5d49d9",
                    arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        } else {
            // One discount per row, stacked top to bottom.
            orientation = VERTICAL
        }
    }


    fun setData(info: PoiInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(info), this, patchRedirect, false, "b210ca51b855f5f06b916b6f24b49555",
                        4611686018427387904L, arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(info), this, patchRedirect, false, "b210ca51b855f5f06b916b6f24b49555",
                    arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)
        } else {
            // Clears the previous rows so repeated calls do not pile up duplicates.
            removeAllViews()
            // One params object is shared by every row after the first, giving each a 3.5dp gap
            // above it.
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = FoodScreenUtils.dpToPx(context, 3.5f)
            var i = 0
            info.discounts.forEach {
                val discountItemView = DiscountItemView(context)
                discountItemView.setData(it.icon, it.title)
                // The post-increment compares the old value, so only the first row matches. With
                // three discounts, rows two and three get the 3.5dp top margin and row one sits
                // flush at the top. An empty discount list leaves the view with no children.
                if (0 == i++) {
                    addView(discountItemView)
                } else {
                    addView(discountItemView, params)
                }
            }
        }
    }


    /**
     * A row laid out left to right, using LinearLayout's default orientation: the icon first, then
     * the text.
     */
    private inner class DiscountItemView : LinearLayout {
        lateinit var icon: DPNetworkImageView
        lateinit var text: TextView

        constructor(context: Context) : super(context) {
            if (PatchProxy.isSupport(arrayOf<Any>(this@FoodFlagshipCouponView, context), this, discountItemPatchRedirect, false, "0185972dc8a863ca8b9c556fd78bf0e3",
                            6917529027641081856L, arrayOf<Class<*>>(FoodFlagshipCouponView::class.java, Context::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(this@FoodFlagshipCouponView, context), this, discountItemPatchRedirect, false, "0185972dc8a863ca8b9c556fd78bf0e3",
                        arrayOf<Class<*>>(FoodFlagshipCouponView::class.java, Context::class.java), Void.TYPE)
            } else {
                // icon and text are assigned only on this branch, and setData reads both, so it
                // relies on this setup having run.
                icon = DPNetworkImageView(context)
                text = TextView(context)
                // Centers the 12dp icon vertically against the text line, which can be a different
                // height.
                gravity = Gravity.CENTER_VERTICAL
                icon.a(context.resources.getDrawable(R.color.food_flagship_light_gray1), context.resources.getDrawable(R.color.food_flagship_light_gray1), context.resources.getDrawable(R.color.food_flagship_light_gray1))
                val iconSize = FoodScreenUtils.dpToPx(context, 12f)
                val iconParams = LayoutParams(iconSize, iconSize)
                addView(icon, iconParams)
                val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                textParams.leftMargin = FoodScreenUtils.dpToPx(context, 5f)
                addView(text, textParams)
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text.setTextColor(resources.getColor(R.color.food_flagship_text_gray))
                // Keeps each discount to a single line; a long title is cut off with a trailing
                // ellipsis instead of wrapping onto a new line.
                text.setSingleLine()
                text.ellipsize = TextUtils.TruncateAt.END

            }

        }


        /**
         * Both arguments may be null; a null textMsg leaves the TextView showing nothing.
         */
        fun setData(iconUrl: String?, textMsg: String?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(iconUrl, textMsg), this, discountItemPatchRedirect, false, "ab3ebe6de844bac9b3ca5a74625356c7",
                            4611686018427387904L, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(iconUrl, textMsg), this, discountItemPatchRedirect, false, "ab3ebe6de844bac9b3ca5a74625356c7",
                        arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)
            } else {
                icon.a(iconUrl)
                text.text = textMsg
            }
        }
    }

}
