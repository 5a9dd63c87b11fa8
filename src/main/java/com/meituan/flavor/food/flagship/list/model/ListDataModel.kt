/*
 * Loads one page of a brand's shop list through the support LoaderManager and forwards it to a
 * presenter callback. startLoadData reads the city id and coordinates from the geo source
 * factories, flattens them with the caller's filter, sort and paging values into a string map, and
 * hands that map to an inner ListDataLoader. The loader's createCall sends the map to
 * FoodFlagshipApiClient.getListData, and deliverResult or deliverError reach the presenter through
 * the companion extensions showListData and notifyLoadFailed. Every method except startLoadData
 * first asks PatchProxy.isSupport whether to route the call to PatchProxy.accessDispatch, running
 * its own body only when the answer is false.
 */
package com.meituan.flavor.food.flagship.list.model

import android.content.Context
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipListData
import com.meituan.flavor.food.flagship.list.network.FoodFlagshipApiClient
import com.meituan.flavor.food.flagship.list.presenter.FoodFlagshipDataCallback
import com.meituan.food.android.compat.geo.CityIdSourceFactory
import com.meituan.food.android.compat.geo.CoordinateSourceFactory
import com.meituan.food.android.compat.network.ClassIdRegistry
import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.retrofit2.Call

class ListDataModel {
    /**
     * Read only when a page or failure is delivered, so it may be set or replaced after
     * startLoadData and the current value receives the outcome; while it is null the outcome is
     * dropped.
     */
    @JvmField
    var presenter: FoodFlagshipDataCallback? = null

    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "cb1e56d9301326d1a39e1c24dd39f05a", 6917529027641081856L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "cb1e56d9301326d1a39e1c24dd39f05a", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    /**
     * Starts (or restarts) the load of one page of the brand's shops in the current city, near the
     * current location when there is one; the page reaches the presenter.
     */
    fun startLoadData(context: Context, loaderManager: LoaderManager, brandId: String, labelIds: String, sort: String, offset: Int, limit: Int) {
        // The position is read once here, so the request carries the coordinates from the moment
        // of this call, not from when the loader runs.
        val coordinates = CoordinateSourceFactory.getCoordinateSource(context)
        // Every value is turned into a String because the map is sent as query parameters under
        // these key names; for example offset 20 and limit 10 become "20" and "10".
        val params = mapOf(
                "brandId" to brandId,
                "cityId" to CityIdSourceFactory.getCityIdSource(context).getCityId().toString(),
                "labelIds" to labelIds,
                "sort" to sort,
                "offset" to offset.toString(),
                "limit" to limit.toString(),
                "lat" to coordinates.getLatitude().toString(),
                "lng" to coordinates.getLongitude().toString())
        // restartLoader replaces any loader under the same id, so a new page, sort or filter
        // request supersedes one still in flight. The caller must pass the right offset each time,
        // because nothing here tracks which page comes next.
        loaderManager.restartLoader(ClassIdRegistry.idFor(ListDataLoader::class.java), null, ListDataLoader(context, params))
    }

    // Loads the list data for the given query parameters and hands it to the presenter.
    inner class ListDataLoader(context: Context, params: Map<String, String>) : CallLoaderCallbacks<FoodFlagshipListData>(context) {
        /**
         * This field hides the companion's patchRedirect, so the loader's PatchProxy checks pass
         * this one.
         */
        private var patchRedirect: ChangeQuickRedirect? = null
        private lateinit var context: Context
        /**
         * Assigned only in the else branch of init and passed unchanged to getListData by
         * createCall.
         */
        private lateinit var params: Map<String, String>

        init {
            // The outer ListDataModel leads the argument array because an inner class constructor
            // receives the enclosing instance as a hidden first parameter.
            if (PatchProxy.isSupport(arrayOf(this@ListDataModel, context, params), this, patchRedirect, false, "7d6aa67a9d1c91d862fbf9720a436bd1", 6917529027641081856L, arrayOf<Class<*>>(ListDataModel::class.java, Context::class.java, MutableMap::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@ListDataModel, context, params), this, patchRedirect, false, "7d6aa67a9d1c91d862fbf9720a436bd1", arrayOf<Class<*>>(ListDataModel::class.java, Context::class.java, MutableMap::class.java), Void.TYPE)
            } else {
                this.context = context
                this.params = params
            }
        }

        /**
         * A null page is treated as a failure, so showListData is only reached with a non-null
         * FoodFlagshipListData.
         */
        override fun deliverResult(loader: Loader<*>?, data: FoodFlagshipListData?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(loader, data), this, patchRedirect, false, "7c19a60cb62501efcae0e899047ffd84", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, FoodFlagshipListData::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(loader, data), this, patchRedirect, false, "7c19a60cb62501efcae0e899047ffd84", arrayOf<Class<*>>(Loader::class.java, FoodFlagshipListData::class.java), Void.TYPE)
            } else {
                if (data != null) {
                    showListData(data)
                } else {
                    notifyLoadFailed()
                }
            }
        }

        /**
         * The local body ignores id and bundle; all query values come from the stored params map.
         */
        override fun createCall(id: Int, bundle: Bundle?): Call<FoodFlagshipListData> {
            if (PatchProxy.isSupport(arrayOf<Any?>(id, bundle), this, patchRedirect, false, "d7b4974432091e3129c3bf61a520a4d2", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java, Bundle::class.java), Call::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(id, bundle), this, patchRedirect, false, "d7b4974432091e3129c3bf61a520a4d2", arrayOf<Class<*>>(Int::class.java, Bundle::class.java), Call::class.java) as Call<com.meituan.flavor.food.flagship.list.data.FoodFlagshipListData>
            } else {
                return FoodFlagshipApiClient.getInstance(context).getListData(params)
            }
        }

        /**
         * The throwable is not inspected; it ends in onListLoadError just like a null page.
         */
        override fun deliverError(loader: Loader<*>?, e: Throwable?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(loader, e), this, patchRedirect, false, "bfdb428e355620faf350a2d250eecd0f", 4611686018427387904L, arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(loader, e), this, patchRedirect, false, "bfdb428e355620faf350a2d250eecd0f", arrayOf<Class<*>>(Loader::class.java, Throwable::class.java), Void.TYPE)
            } else {
                notifyLoadFailed()
            }
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun ListDataModel.showListData(data: FoodFlagshipListData) {
            if (PatchProxy.isSupport(arrayOf<Any>(data), this, patchRedirect, false, "0f9480ed75c00a7d0ec0210be44b5c6e", 4611686018427387904L, arrayOf<Class<*>>(FoodFlagshipListData::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(data), this, patchRedirect, false, "0f9480ed75c00a7d0ec0210be44b5c6e", arrayOf<Class<*>>(FoodFlagshipListData::class.java), Void.TYPE)
            } else {
                presenter?.onListDataLoaded(data)
            }
        }

        @JvmStatic
        fun ListDataModel.notifyLoadFailed() {
            if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, "5200f336b8122e2c71d4e06341675c00", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, "5200f336b8122e2c71d4e06341675c00", arrayOfNulls<Class<*>>(0), Void.TYPE)
            } else {
                // Calls onListLoadError rather than the onLoadError used by FilterDataModel, so a
                // presenter serving both models can tell a list failure from a label failure.
                presenter?.onListLoadError()
            }
        }
    }
}
