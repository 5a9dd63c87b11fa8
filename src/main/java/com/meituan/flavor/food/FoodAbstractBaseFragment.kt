/*
 * Empty abstract base for fragments, adding nothing to BaseFragment.
 */
package com.meituan.flavor.food

import com.sankuai.android.spawn.base.BaseFragment

abstract class FoodAbstractBaseFragment : BaseFragment()
