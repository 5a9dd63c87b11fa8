/*
 * Renders a brand header through a PicassoView module and keeps the brand data returned with it.
 * loadContent puts brandId and cityId into one parameter map, creates a PicassoLoader on first use
 * and starts a config load. That load uses a subscriber built from this view, the caller's load
 * listener and a BrandInfoCallback. When the result arrives, the callback parses the data object
 * of its JSON and stores it in brandInfo. brandInfo is therefore null until a load returns a
 * parsable data object, and it keeps its old value when a later result has none.
 */
package com.meituan.flavor.food.flagship.view

import android.content.Context
import android.util.AttributeSet
import com.dianping.picasso.PicassoView
import com.google.gson.JsonParser
import com.meituan.flavor.food.base.FoodBaseActivity
import com.meituan.flavor.food.flagship.model.BrandInfo
import com.meituan.flavor.food.picasso.PicassoLayoutData
import com.meituan.flavor.food.picasso.PicassoLoader
import com.meituan.flavor.food.picasso.PicassoLoaderFactory
import com.meituan.flavor.food.picasso.PicassoViewSubscriber
import com.meituan.flavor.food.picasso.ResultListener
import com.meituan.food.android.compat.model.GsonManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

class FoodFlagshipTopView : PicassoView {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Used both as the loader's module name and as the subscriber's module name.
         */
        const val MODULE_NAME = "food_flagship_top"
    }

    /**
     * Only BrandInfoCallback writes it; as a nested class it may use this private setter.
     */
    var brandInfo: BrandInfo? = null
        private set

    @JvmField
    var picassoHelper: PicassoLoader? = null

    /**
     * Handed to the loader when it is created; each later loadContent call overwrites its two
     * entries in place.
     */
    private val picassoParams = HashMap<String, String>()

    /**
     * Loads the header module of the brand in the city and renders it here; loadListener hears
     * onLoadFinished(true/false, this). One PicassoLoader serves every load of this view, so its
     * cached layout and data are reused. The view must live in a FoodBaseActivity.
     */
    fun loadContent(brandId: String?, cityId: String, loadListener: PicassoViewSubscriber.LoadListener) {
        // A null brandId is sent as an empty string.
        picassoParams["brandId"] = brandId.orEmpty()
        picassoParams["cityId"] = cityId
        val loader = picassoHelper ?: PicassoLoader(MODULE_NAME, context as FoodBaseActivity, picassoParams)
        picassoHelper = loader
        // Each call builds a new subscriber and a new callback bound to this view.
        loader.loadConfig(PicassoLoaderFactory.create(this, null, loadListener, BrandInfoCallback(this), MODULE_NAME))
    }

    /**
     * Like the other two constructors, this one only runs the patch check; no state is set up
     * until loadContent.
     */
    constructor(context: Context?) : super(context) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "d44842a5478537e6ece80b2ff1806410", 6917529027641081856L, arrayOf<Class<*>?>(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "d44842a5478537e6ece80b2ff1806410", arrayOf<Class<*>?>(Context::class.java), Void.TYPE)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "821f3ae6f389a386b7be1b5467f614a6", 6917529027641081856L, arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs), this, changeQuickRedirect, false, "821f3ae6f389a386b7be1b5467f614a6", arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java), Void.TYPE)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "00cbc1cd87f355e7c87cf354ebbb7aa2", 6917529027641081856L, arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, attrs, defStyle), this, changeQuickRedirect, false, "00cbc1cd87f355e7c87cf354ebbb7aa2", arrayOf<Class<*>?>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType), Void.TYPE)
        }
    }

    // 解析结果中的 data 并保存为 brandInfo
    class BrandInfoCallback(private val view: FoodFlagshipTopView) : ResultListener {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * A null result, or a result with null jsonData, changes nothing.
         */
        override fun onResult(result: PicassoLayoutData?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(result), this, changeQuickRedirect, false, "74838b1441b397a3e638789f125d8ab7", 4611686018427387904L, arrayOf<Class<*>?>(PicassoLayoutData::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(result), this, changeQuickRedirect, false, "74838b1441b397a3e638789f125d8ab7", arrayOf<Class<*>?>(
                        PicassoLayoutData::class.java), Void.TYPE)
                return
            }

            if (result != null) {
                try {
                    result.jsonData?.let {
                        // A root that is not an object, a data member that is not an object, or
                        // text that is not valid JSON throws and is swallowed by the catch below;
                        // a missing data member yields null and is skipped.
                        var jsonObject = JsonParser().parse(it).asJsonObject.getAsJsonObject("data")
                        if (jsonObject != null) {
                            // Gson builds a new BrandInfo from the data object, so fields absent
                            // from it keep what the no-argument constructor gave them.
                            view.brandInfo = GsonManager.getInstance().gson.fromJson<BrandInfo>(jsonObject, BrandInfo::class.java)
                        }
                    }
                } catch (ignore: Exception) {

                }
            }
        }
    }

}
