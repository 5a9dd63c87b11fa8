/*
 * Fetches a brand's filter labels through the support LoaderManager and reports the outcome to a
 * presenter callback. startLoadData registers an inner FilterDataLoader; its createCall builds the
 * request, and its deliverResult or deliverError report back through the companion extensions
 * showFilterLabels and notifyLoadFailed. Both extensions read presenter through a safe call, so an
 * outcome that arrives while it is null is dropped. Every method except startLoadData first asks
 * PatchProxy.isSupport whether to hand the call to PatchProxy.accessDispatch, and runs its own
 * body only when the answer is false.
 */
package com.meituan.flavor.food.flagship.list.model

import android.content.Context
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipFilterDataRes
import com.meituan.flavor.food.flagship.list.network.FoodFlagshipApiClient
import com.meituan.flavor.food.flagship.list.presenter.FoodFlagshipDataCallback
import com.meituan.food.android.compat.network.ClassIdRegistry
import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.retrofit2.Call

class FilterDataModel {
    /**
     * Read at delivery time rather than captured by the loader, so it can be set or swapped after
     * startLoadData and the current value still gets the result.
     */
    @JvmField
    var presenter: FoodFlagshipDataCallback? = null

    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "e1f9802eece84cbb4045cbb5681065fe"
                , 6917529027641081856L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "e1f9802eece84cbb4045cbb5681065fe"
                    , arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }


    /**
     * Starts (or restarts) the label load of the brand; the result reaches the presenter.
     */
    fun startLoadData(context: Context, loaderManager: LoaderManager, brandId: String) {
        // restartLoader discards any loader already registered under this id and starts the new
        // one, so a later call for another brand supersedes a pending load instead of running
        // beside it. The args Bundle is null because brandId travels inside the FilterDataLoader
        // object.
        loaderManager.restartLoader(ClassIdRegistry.idFor(FilterDataLoader::class.java), null, FilterDataLoader(context, brandId))
    }

    // Loads the filter labels of a brand and hands them to the presenter.
    inner class FilterDataLoader(context: Context, brandId: String) : CallLoaderCallbacks<FoodFlagshipFilterDataRes>(context) {
        /**
         * This field hides the companion's patchRedirect, so the loader's PatchProxy checks pass
         * this one.
         */
        private var patchRedirect: ChangeQuickRedirect? = null
        /**
         * Both lateinit fields are assigned only in the else branch of init and are read by
         * createCall when the request is built.
         */
        private lateinit var brandId: String
        private lateinit var context: Context

        init {
            // The outer FilterDataModel leads the argument array because an inner class
            // constructor receives the enclosing instance as a hidden first parameter.
            if (PatchProxy.isSupport(arrayOf<Any>(this@FilterDataModel, context, brandId), this, patchRedirect, false, "c2ed6892ad3f281075ae8e7c27a38e67", 6917529027641081856L, arrayOf<Class<*>>(FilterDataModel::class.java, Context::class.java, String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(this@FilterDataModel, context, brandId), this, patchRedirect, false, "c2ed6892ad3f281075ae8e7c27a38e67", arrayOf<Class<*>>(FilterDataModel::class.java, Context::class.java, String::class.java), Void.TYPE)
            } else {
                this.context = context
                this.brandId = brandId
            }
        }

        /**
         * A null response is reported as a failure, so showFilterLabels is only reached with a
         * non-null FoodFlagshipFilterDataRes.
         */
        override fun deliverResult(loader: Loader<*>?, filterDataRes: FoodFlagshipFilterDataRes?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(loader, filterDataRes), this, patchRedirect, false, "18cf09ed39239622a0b63d4f85c0ad9b", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, FoodFlagshipFilterDataRes::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(loader, filterDataRes), this, patchRedirect, false, "18cf09ed39239622a0b63d4f85c0ad9b", arrayOf<Class<*>>(Loader::class.java, FoodFlagshipFilterDataRes::class.java), Void.TYPE)
            } else {
                if (filterDataRes != null) {
                    showFilterLabels(filterDataRes)
                } else {
                    notifyLoadFailed()
                }
            }
        }

        /**
         * The local body ignores id and bundle and asks the client from getInstance(context) for
         * this brand's filter data.
         */
        override fun createCall(id: Int, bundle: Bundle?): Call<FoodFlagshipFilterDataRes> {
            return if (PatchProxy.isSupport(arrayOf<Any?>(id, bundle), this, patchRedirect, false, "1b9c06e5b7380914b1ec1176091a19bd",
                    4611686018427387904L, arrayOf<Class<*>>(Int::class.java, Bundle::class.java), Call::class.java)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(id, bundle), this, patchRedirect, false, "1b9c06e5b7380914b1ec1176091a19bd", arrayOf<Class<*>>(Int::class.java, Bundle::class.java), Call::class.java) as Call<FoodFlagshipFilterDataRes>
            } else {
                FoodFlagshipApiClient.getInstance(context).getFilterData(brandId)
            }
        }

        /**
         * The throwable is not inspected: it ends in the same notifyLoadFailed call as a null
         * result, so the presenter cannot tell a network error from a missing body.
         */
        override fun deliverError(loader: Loader<*>?, e: Throwable?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(loader, e), this, patchRedirect, false, "293188955c36e18e2892c7017d5aad02", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(loader, e), this, patchRedirect, false, "293188955c36e18e2892c7017d5aad02", arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)
            } else {
                notifyLoadFailed()
            }
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun FilterDataModel.showFilterLabels(res: FoodFlagshipFilterDataRes) {

            if (PatchProxy.isSupport(arrayOf<Any>(res), this, patchRedirect, false, "3c7ba2c0afc3de1df62f78de029add38", 4611686018427387904L, arrayOf<Class<*>>(FoodFlagshipFilterDataRes::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(res), this, patchRedirect, false, "3c7ba2c0afc3de1df62f78de029add38", arrayOf<Class<*>>(FoodFlagshipFilterDataRes::class.java), Void.TYPE)
            } else {
                // Only the labels are forwarded, not the whole response.
                presenter?.onMenuLoaded(res.labels)
            }
        }

        @JvmStatic
        fun FilterDataModel.notifyLoadFailed() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "82af9bf8f6a7cede0e75862bb77cc343", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "82af9bf8f6a7cede0e75862bb77cc343", arrayOfNulls<Class<*>>(0), Void.TYPE)
            } else {
                presenter?.onLoadError()
            }
        }
    }
}
