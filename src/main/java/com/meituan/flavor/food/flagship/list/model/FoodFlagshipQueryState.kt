package com.meituan.flavor.food.flagship.list.model

/**
 * The list query the presenter keeps: brand, label filter, sort and paging, plus what the last
 * page said about the pages to come.
 */
class FoodFlagshipQueryState {
    var brandId: String = ""
    var labelIds: String = ""
    var sort: String = ""
    var sortName: String = ""
    var offset: Int = 0
    var limit: Int = 0
    var hasNext: Boolean = true
    var hasPoiInOtherCities: Boolean = false
}
