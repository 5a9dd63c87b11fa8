/*
 * Declares the callbacks through which list and menu data, or a failed load, come back to
 * FoodFlagshipListPresenter. It separates a failed list load from a general load failure.
 */
package com.meituan.flavor.food.flagship.list.presenter

import com.meituan.flavor.food.flagship.list.data.FoodFlagshipListData
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData

interface FoodFlagshipDataCallback {

    //------------预加载-列表---------------------
    fun onListDataLoaded(data: FoodFlagshipListData)

    //-----------------显示内容----------------------------------
    fun onListLoadError()

    //------------------菜单------------------------
    fun onMenuLoaded(data: List<FoodFlagshipFilterData>)

    //-----------加载失败-------------------------------
    fun onLoadError()
}
