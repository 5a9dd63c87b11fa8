/*
 * Declares the HTTP endpoints of the brand flagship screens as Retrofit-style interfaces grouped
 * in a holder class with no members of its own. Each method fills the {platform} path segment from
 * its platform argument and returns a Call for the caller to run.
 */
package com.meituan.flavor.food.flagship.list.network

import com.meituan.flavor.food.flagship.list.data.FoodFlagshipFilterDataRes
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipListData
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipMenuDataRes
import com.meituan.flavor.food.flagship.model.TabConfig
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.http.GET
import com.sankuai.meituan.retrofit2.http.Path
import com.sankuai.meituan.retrofit2.http.Query
import com.sankuai.meituan.retrofit2.http.QueryMap

class FoodFlagshipApiService {

    interface TabService {

        /**
         * brandId and cityId are both sent as String query parameters here, while the filter and
         * menu endpoints take cityId as a Long.
         */
        @GET("/meishi/brand/api/{platform}/homepage/tab")
        fun getTabConfig(@Path("platform") platform: String,
                         @Query("brandId") brandId: String, @Query("cityId") cityId: String): Call<List<TabConfig>>
    }

    interface FilterDataService {
        @GET("/meishi/brand/api/{platform}/poi/filter/labels")
        fun getFilterDataCall(@Path("platform") platform: String,
                              @Query("cityId") cityId: Long, @Query("brandId") brandId: String): Call<FoodFlagshipFilterDataRes>
    }

    interface MenuDataService {
        @GET("/meishi/brand/api/{platform}/poi/filter/districts")
        fun getMenuDataCall(@Path("platform") platform: String,
                            @Query("cityId") cityId: Long, @Query("brandId") brandId: String): Call<FoodFlagshipMenuDataRes>
    }

    interface ListDataService {
        @GET("/meishi/brand/api/{platform}/poi/filter/list")
        fun getListDataCall(@Path("platform") platform: String,
                            @QueryMap params: Map<String, String>): Call<FoodFlagshipListData>
    }
}
