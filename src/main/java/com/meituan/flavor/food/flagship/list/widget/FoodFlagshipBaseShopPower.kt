/*
 * A rating bar that adds nothing to PowerRatingBar; it only exposes that class's three-argument
 * constructor to Java and XML through JvmOverloads.
 */
package com.meituan.flavor.food.flagship.list.widget

import android.content.Context
import android.util.AttributeSet
import com.meituan.flavor.food.flagship.view.PowerRatingBar

class FoodFlagshipBaseShopPower @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : PowerRatingBar(context, attrs, defStyle)
