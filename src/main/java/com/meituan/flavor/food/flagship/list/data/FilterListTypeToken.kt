/*
 * Captures the generic List<FoodFlagshipFilterData> type so Gson can build typed elements from a
 * JSON array.
 */
package com.meituan.flavor.food.flagship.list.data

import com.google.gson.reflect.TypeToken
import com.meituan.flavor.food.flagship.list.widget.filterview.data.FoodFlagshipFilterData

class FilterListTypeToken : TypeToken<List<FoodFlagshipFilterData>>() {
}
