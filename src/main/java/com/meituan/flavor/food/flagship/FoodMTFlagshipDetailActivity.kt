package com.meituan.flavor.food.flagship

import android.net.Uri
import android.view.View
import com.meituan.flavor.food.flagship.model.BrandInfo

/**
 * 品牌综合页: the brand page opened as food://flagship/detail?brandId=&tabTitle=
 */
class FoodMTFlagshipDetailActivity : FoodFlagshipDetailActivity() {

    companion object {
        const val PAGE_URL = "food://flagship/detail"
    }

    /**
     * The brand's name becomes the page title.
     */
    override fun setBrandInfo(brandInfo: BrandInfo?) {
        brandInfo?.name?.let { title = it }
    }

    override fun buildRequestUrl(brandId: Long?, latitude: Double?, longitude: Double?,
                                 cityId: Long?, tabTitle: String?, startIndex: String?): String {
        val builder = Uri.parse(getPageUrl()).buildUpon()
        mapOf("brandId" to brandId, "lat" to latitude, "lng" to longitude, "cityId" to cityId,
                "tabTitle" to tabTitle, "startIndex" to startIndex).forEach { (name, value) ->
            value?.let { builder.appendQueryParameter(name, it.toString()) }
        }
        return builder.build().toString()
    }

    override fun getPageUrl(): String = PAGE_URL

    /**
     * This page has no view that shows only once the header has scrolled away.
     */
    override fun getScrollTarget(): View? = null
}
