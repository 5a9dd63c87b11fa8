package com.meituan.flavor.food

import com.meituan.flavor.food.selfverify.bridge.SelfVerifyFactory

/**
 * What the host app hands the food module; null members fall back to the module's own.
 */
class FoodContext {
    var selfVerifyFactory: SelfVerifyFactory? = null

    companion object {
        private val default = FoodContext()

        @JvmStatic
        fun getDefault(): FoodContext = default
    }
}
