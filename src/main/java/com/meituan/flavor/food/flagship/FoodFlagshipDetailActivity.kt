package com.meituan.flavor.food.flagship

import com.meituan.flavor.food.FoodScreenUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HeightMeasureTask(private val detail: FoodFlagshipDetailActivity): Runnable {

    companion object {
        @JvmField var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.isSupport(emptyArray(), this, patchRedirect, false, "5cb052478e266507398c1fd1f31f2daf", 4611686018427387904L, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(emptyArray(), this, patchRedirect, false, "5cb052478e266507398c1fd1f31f2daf", emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        val height = detail.slidingTabs.measuredHeight
        // A zero height means the tabs are not measured yet; the previous static topHeight is then
        // kept instead of being set to 0.
        val topHeight = if (height == 0) FoodFlagshipDetailActivity.topHeight else FoodScreenUtils.pxToDp(detail, height)
        FoodFlagshipDetailActivity.topHeight = topHeight

        // Both heights are in dp, e.g. 48 + 120 = 168; refreshFragments runs only after both
        // statics are set.
        val tabHeight = topHeight + FoodScreenUtils.pxToDp(detail, detail.topView.measuredHeight)
        FoodFlagshipDetailActivity.tabHeight = tabHeight

        detail.refreshFragments()
    }
}
