package com.meituan.flavor.food.flagship.list

import android.content.Context
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipMenuDataRes
import com.meituan.flavor.food.flagship.list.data.PoiInfo

/**
 * Calls from the presenter to the fragment. showContent hides the empty and error states, and
 * showEmptyView hides the list.
 */
interface FoodFlagshipListView {

    fun showLoading()

    fun showMenuData(menuData: FoodFlagshipMenuDataRes)

    fun showError(msg: String)

    fun showPoiList(poiList: List<PoiInfo>)

    fun hideLoading()

    fun showEmptyView()

    fun hideEmptyView()

    fun showContent()

    fun getContext(): Context

    fun showRefreshing()

    fun hideRefreshing()

    fun showMoreLoading()

    fun hideMoreLoading()
}
