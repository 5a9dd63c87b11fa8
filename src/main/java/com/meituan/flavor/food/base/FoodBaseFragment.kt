package com.meituan.flavor.food.base

import com.meituan.flavor.food.FoodAbstractBaseFragment

/**
 * Base of the food fragments.
 */
open class FoodBaseFragment : FoodAbstractBaseFragment()
