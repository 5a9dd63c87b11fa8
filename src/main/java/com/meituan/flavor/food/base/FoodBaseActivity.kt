package com.meituan.flavor.food.base

import com.meituan.flavor.food.PageStatisticsBase

/**
 * Base of the food activities. The page id and params a subclass gives become the page name and
 * valLab that PageStatisticsBase reports when the page resumes; getPageInfoMap serves a page that
 * has params but no id of its own.
 */
open class FoodBaseActivity : PageStatisticsBase() {

    open fun getPageId(): String? = null

    open fun getPageParams(): Map<String, String>? = getPageInfoMap()

    open fun getPageInfoMap(): Map<String, String>? = null

    override val pageName: String?
        get() = getPageId()

    override val valLab: Map<String, String>?
        get() = getPageParams()
}
