/*
 * A row view that shows a list of tags and a second text that appears only when the PoiInfo is not
 * open. The three-argument constructor inflates the layout, binds both views and sets hideOver on
 * the tag view before any data arrives, and the shorter constructors delegate to it. setData
 * decides the whole row's visibility from the tags and isOpen, hands the tags to the tag view and
 * toggles the text. Each method first lets PatchProxy run a redirect through changeQuickRedirect
 * in place of its body.
 */
package com.meituan.flavor.food.flagship.list.widget.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.flavor.food.flagship.list.widget.FoodFlagshipTagView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FoodFlagshipTagLineItem : LinearLayout {

    private lateinit var tagView: FoodFlagshipTagView
    private lateinit var restView: TextView

    /**
     * Delegation runs first, so the views are already bound when this check runs.
     */
    constructor(context: Context): this(context, null, 0) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, false, "8e79eb1ed3bfdfb1f2802c5eabd1bf65", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, false, "8e79eb1ed3bfdfb1f2802c5eabd1bf65", arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "1cbcaa4e7a9320b1cdc8590c16367119", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "1cbcaa4e7a9320b1cdc8590c16367119", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "4e825fbf6c1f5d11a5583894587d0e04", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "4e825fbf6c1f5d11a5583894587d0e04", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        } else {
            gravity = Gravity.CENTER_VERTICAL
            LayoutInflater.from(context).inflate(R.layout.food_flagship_list_item_tag_line, this)
            tagView = findViewById(R.id.tag_view)
            // hideOver is set once here, before setTags is ever called, so it holds from the first
            // bind onward.
            tagView.hideOver = true
            restView = findViewById(R.id.text_rest)
        }
    }

    fun setData(info: PoiInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(info), this, changeQuickRedirect, false, "f30b0704a281b05870a910f89dd48724", 4611686018427387904L, arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(info), this, changeQuickRedirect, false, "f30b0704a281b05870a910f89dd48724", arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)
        } else {
            // The row hides only when there are no tags and info is open. With no tags but closed,
            // the row stays visible for the text alone. With tags while open, it stays visible for
            // the tags alone.
            visibility = if (info.tags.isEmpty() && info.isOpen) View.GONE else View.VISIBLE
            // The tags are handed over even when the row is hidden, so the tag view always gets
            // this bind's list.
            tagView.setTags(info.tags)
            // This class never sets the text of restView; setData only switches whether it shows,
            // based on isOpen.
            if (info.isOpen) {
                restView.visibility = View.GONE
            } else {
                restView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Every PatchProxy check in this class reads this field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
