/*
 * A row view that shows a score through FoodFlagshipBaseShopPower next to an average price text,
 * both taken from PoiInfo. The three-argument constructor inflates the row layout and binds the
 * two views, and the shorter constructors delegate to it. setData passes avgScore straight
 * through. It formats a positive avgPrice as a rounded whole number between a fixed prefix and
 * suffix, and shows a string resource otherwise. Each method first lets PatchProxy run a redirect
 * through changeQuickRedirect in place of its body.
 */
package com.meituan.flavor.food.flagship.list.widget.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.flavor.food.R
import com.meituan.flavor.food.flagship.list.data.PoiInfo
import com.meituan.flavor.food.flagship.list.widget.FoodFlagshipBaseShopPower
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FoodFlagshipStarLineItem : LinearLayout {

    private lateinit var shopPower: FoodFlagshipBaseShopPower
    private lateinit var priceView: TextView

    /**
     * Delegation runs first, so inflation is already done by the time this check runs.
     */
    constructor(context: Context): this(context, null, 0) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, false, "5e0e6997fa3746b8f4fc61eb8fc1d54e", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, false, "5e0e6997fa3746b8f4fc61eb8fc1d54e", arrayOf<Class<*>>(Context::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "5aeaede6e02703a3226c825193883e07", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "5aeaede6e02703a3226c825193883e07", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "61c4b0cb393914da6f847564048d4fb2", 6917529027641081856L, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "61c4b0cb393914da6f847564048d4fb2", arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!), Void.TYPE)
        } else {
            gravity = Gravity.CENTER_VERTICAL
            // Attaching the layout to this row lets the two findViewById calls below find their
            // ids.
            LayoutInflater.from(context).inflate(R.layout.food_flagship_list_item_star_line, this)
            shopPower = findViewById(R.id.shop_power)
            priceView = findViewById(R.id.text_shop_price)
        }
    }

    /**
     * Unlike the district and tag rows, this row never changes its own visibility; only its
     * contents are replaced.
     */
    fun setData(info: PoiInfo) {
        if (PatchProxy.isSupport(arrayOf<Any>(info), this, changeQuickRedirect, false, "5cf437caf3fadc82f94ec445aa116bca", 4611686018427387904L, arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(info), this, changeQuickRedirect, false, "5cf437caf3fadc82f94ec445aa116bca", arrayOf<Class<*>>(PoiInfo::class.java), Void.TYPE)
        } else {
            // The score is passed through unchanged, and any bounds or rounding are left to
            // setPower.
            shopPower.setPower(info.avgScore)
            // Because of this threshold, a price of exactly 0.0 or any negative value takes the
            // no-price branch.
            if (info.avgPrice > 1e-10) {
                val avgPrice = info.avgPrice
                // If a redirect is installed for price formatting, it supplies the string;
                // otherwise Math.round rounds half up, so 88.5 gives 89 and 88.4 gives 88.
                priceView.text = if (PatchProxy.isSupport(arrayOf<Any>(avgPrice), this, changeQuickRedirect, false, "2e33ab0bfa6160c552dc295bad031095", 4611686018427387904L, arrayOf<Class<*>>(Double::class.javaPrimitiveType!!), String::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(avgPrice), this, changeQuickRedirect, false, "2e33ab0bfa6160c552dc295bad031095", arrayOf<Class<*>>(Double::class.javaPrimitiveType!!), String::class.java) as String
                } else {
                    "\u00a5" + Math.round(avgPrice) + "/\u4eba"
                }
            } else {
                // Because the no-price case also sets the text, a row bound to a shop without a
                // price never keeps the previous shop's price.
                priceView.text = context.resources.getString(R.string.food_flagship_no_avg_price)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
