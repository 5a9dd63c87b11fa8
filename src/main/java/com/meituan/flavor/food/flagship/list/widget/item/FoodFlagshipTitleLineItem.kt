/*
 * A single-row title view for a shop list item that shows a "new" badge, the shop name and a row
 * of shop icons, all filled from a PoiInfo. The constructor inflates the row's layout into this
 * LinearLayout and keeps references to its three children. setData then writes the PoiInfo values
 * into those children. Both the constructor and setData first give PatchProxy a chance to take
 * over the call, and they run their own body only when it declines.
 */
package com.meituan.flavor.food.flagship.list.widget.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.flavor.food.flagship.list.widget.FoodFlagshipShopIconItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FoodFlagshipTitleLineItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Shared by every instance and passed to each PatchProxy check in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var shopNewImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var shopIcon: FoodFlagshipShopIconItem

    init {
        // When isSupport is true, the same arguments go to accessDispatch and the local setup
        // below is skipped, so the three lateinit views are assigned only in the else branch.
        if (PatchProxy.isSupport(arrayOf(context, attrs, defStyleAttr), this, changeQuickRedirect, false, "00555658d5c5bb51662458c7f5b8aa08", 6917529027641081856L, arrayOf(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(context, attrs, defStyleAttr), this, changeQuickRedirect, false, "00555658d5c5bb51662458c7f5b8aa08", arrayOf(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        } else {
            gravity = Gravity.CENTER_VERTICAL
            // Passing this as root attaches the inflated children directly to this row, which is
            // why findViewById below can find them.
            LayoutInflater.from(context).inflate(R.layout.food_flagship_list_item_title_line, this)
            shopNewImage = findViewById(R.id.img_new_shop)
            titleText = findViewById(R.id.text_shop_title)
            shopIcon = findViewById(R.id.shop_icon)
        }
    }


    /**
     * Fills the row from info. It relies on the views found in init, so it must be called only
     * after construction has taken the local branch.
     */
    fun setData(info: PoiInfo) {
        if (PatchProxy.isSupport(arrayOf(info), this, changeQuickRedirect, false, "96d29dd3cf190f92e31f7e475147df1a", 4611686018427387904L, arrayOf(PoiInfo::class.java), Void.TYPE)) {
             PatchProxy.accessDispatch(arrayOf(info), this, changeQuickRedirect, false, "96d29dd3cf190f92e31f7e475147df1a", arrayOf(PoiInfo::class.java), Void.TYPE)
        } else {
            titleText.text = info.name
            shopIcon.setUrls(info.icons)
            // GONE, rather than INVISIBLE, frees the badge's space, so the title moves up to the
            // row's start when the shop is not new.
            if (info.isNew) {
                shopNewImage.visibility = View.VISIBLE
            } else {
                shopNewImage.visibility = View.GONE
            }
            // Only the last assignment lasts, so after setData the title is always VISIBLE.
            titleText.visibility = View.GONE
            titleText.visibility = View.VISIBLE

        }

    }

}
