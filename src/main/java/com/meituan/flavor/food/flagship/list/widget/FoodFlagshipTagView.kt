/*
 * Lays out a row of short text tags as small gray chips spaced 4.5dp apart, and can hide tags that
 * do not fit the row. setTags rebuilds both the child views and the parallel tags list in the same
 * order. onLayout then, when hideOver is set, walks that list summing estimated tag widths plus
 * spacing and sets every tag past the row's measured width to GONE. Each method first defers to a
 * PatchProxy patch when one is registered on the companion redirect fields.
 */
package com.meituan.flavor.food.flagship.list.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FoodFlagshipTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        // Patch redirect of TagItemView; an inner class cannot hold a companion object
        @JvmField
        var tagItemPatchRedirect: ChangeQuickRedirect? = null
    }

    var tagCounts = 0
    private val defaultTagCount = 3
    /**
     * Gap between tags in dp. It is used both as the left margin in setTags and in the overflow
     * sum in onLayout, so the two stay in step.
     */
    private val tagSpacing = 4.5f
    /**
     * Read on every layout pass; set it before layout for overflowing tags to be hidden.
     */
    var hideOver: Boolean = false
    /**
     * Mirrors the children in insertion order, so onLayout can walk the tags without casting
     * views.
     */
    private lateinit var tags: ArrayList<TagItemView>
    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "d28eb0dd47f7fb1f4daf2b59c8ba0846",
                        6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, patchRedirect, false, "d28eb0dd47f7fb1f4daf2b59c8ba0846",
                    arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        } else {
            tags = ArrayList()
            tagCounts = defaultTagCount
            gravity = Gravity.CENTER_VERTICAL
        }
    }


    fun setTags(data: Array<String>) {
        if (PatchProxy.isSupport(arrayOf<Any>(data), this, patchRedirect, false, "1f09472f55dd800d553002f0ba7031cc",
                        4611686018427387904L, arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(data), this, patchRedirect, false, "1f09472f55dd800d553002f0ba7031cc",
                    arrayOf<Class<*>>(Array<String>::class.java), Void.TYPE)
        } else {
            tags.clear()
            removeAllViews()
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Shared by every tag after the first; index 0 gets default params so the row starts
            // flush with no leading gap.
            params.leftMargin = FoodScreenUtils.dpToPx(context, tagSpacing)

            data.forEachIndexed { index, item ->
                var tagItemView = TagItemView(context);
                tagItemView.setTagMsg(item)

                if (0 == index) {
                    addView(tagItemView)
                } else {
                    addView(tagItemView, params)
                }
                // Appended in the same order as addView, so the overflow pass sums widths left to
                // right as the tags appear.
                tags.add(tagItemView)
            }
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.isSupport(arrayOf<Any>((if (changed) 1 else 0).toByte(), l, t, r, b), this, patchRedirect, false, "f5c1390ba1674afca876ac7707e6202c",
                        4611686018427387904L, arrayOf<Class<*>>(Boolean::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!
                , Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>((if (changed) 1 else 0).toByte(), l, t, r, b), this, patchRedirect, false, "f5c1390ba1674afca876ac7707e6202c",
                    arrayOf<Class<*>>(Boolean::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!
                    , Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE)
        } else {
            // Children are positioned first; changing a tag to GONE afterwards requests a new
            // layout, in which the hidden tag takes no space.
            super.onLayout(changed, l, t, r, b)
            if (hideOver) {
                // The row's own measured width is the budget the summed tag widths are checked
                // against.
                val maxWidth = measuredWidth
                var i = 0
                var totalWidth = 0f
                // Example: a 100px row, 9px spacing and three 40px tags give running totals of 40,
                // 89 and 138, so only the third is hidden. The total never shrinks, so once one
                // tag overflows, every later tag is hidden too.
                for (tagItemView in tags) {
                    totalWidth += tagItemView.getTextWidth()
                    // Spacing is added for every tag except the first, matching the margins given
                    // in setTags.
                    if (i++ != 0) {
                        totalWidth += FoodScreenUtils.dpToPx(context, tagSpacing).toFloat()
                    }
                    if (totalWidth > maxWidth) {
                        tagItemView.visibility = GONE
                    }
                }
            }
        }

    }

    private inner class TagItemView : TextView {
        /**
         * 1dp converted to px. Property initializers run before the secondary constructor body, so
         * the value is ready when setPadding uses it.
         */
        val padding = FoodScreenUtils.dpToPx(context, 1f)
        constructor(context: Context) : super(context) {
            if (PatchProxy.isSupport(arrayOf<Any>(this@FoodFlagshipTagView, context), this, tagItemPatchRedirect, false, "c83cd76eb6283af2764e5fc2967eb78d",
                            6917529027641081856L, arrayOf<Class<*>>(FoodFlagshipTagView::class.java, Context::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(this@FoodFlagshipTagView, context), this, tagItemPatchRedirect, false, "c83cd76eb6283af2764e5fc2967eb78d",
                        arrayOf<Class<*>>(FoodFlagshipTagView::class.java, Context::class.java), Void.TYPE)
            } else {
                setBackgroundResource(com.meituan.flavor.food.R.drawable.food_flagship_tag)
                setSingleLine()
                setTextColor(resources.getColor(com.meituan.flavor.food.R.color.food_flagship_text_gray))
                // 2dp of horizontal padding and 1dp of vertical padding around the text.
                setPadding(padding * 2, padding, padding * 2, padding)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }

        }

        fun setTagMsg(content: String) {
            if (PatchProxy.isSupport(arrayOf<Any>(content), this, tagItemPatchRedirect, false, "43a59815ce9b43620ea2a4b9fc2bef17",
                            4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(content), this, tagItemPatchRedirect, false, "43a59815ce9b43620ea2a4b9fc2bef17",
                        arrayOf<Class<*>>(String::class.java), Void.TYPE)
            } else {
                text = content
            }
        }

        /**
         * Estimates the chip's width as the larger of two values. The first is the text drawn with
         * the current paint plus 4 × padding, which covers the 2dp side paddings. The second is
         * the last measured width. Before the first measure, measuredWidth is 0, so the text
         * estimate decides.
         */
        fun getTextWidth(): Float {
            return if (PatchProxy.isSupport(arrayOf<Any>(), this, tagItemPatchRedirect, false, "6c3a2d206d0bf0a381eb9f782cefda0b",
                            4611686018427387904L, arrayOf<Class<*>>(), Float::class.java)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), this, tagItemPatchRedirect, false, "6c3a2d206d0bf0a381eb9f782cefda0b",
                        arrayOf<Class<*>>(), Float::class.java) as Float
            } else {
                Math.max(paint.measureText(text.toString()) + 4 * padding, measuredWidth * 1f)
            }
        }
    }
}
