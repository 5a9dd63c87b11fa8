package com.meituan.flavor.food.flagship.list

import android.content.Context
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipMenuDataRes
import com.meituan.flavor.food.flagship.list.data.PoiInfo

/**
 * Calls from the presenter to the fragment: pages of shops, the menus, the footer below the list,
 * and the error view or tips shown in place of the list.
 */
interface FoodFlagshipListView {

    fun showLoadError()

    fun showMenuData(menuData: FoodFlagshipMenuDataRes)

    fun showEndTip(tip: String)

    fun showPoiList(poiList: List<PoiInfo>)

    fun showFooterError()

    fun showEmptyMenu()

    fun startFooterLoading()

    fun clearPoiList()

    fun getContext(): Context

    fun showNoFilterShopTip()

    fun showNoShopInCityTip()

    fun hideFooter()

    fun showLoadingFooter()
}
