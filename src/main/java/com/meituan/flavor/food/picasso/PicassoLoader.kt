/*
 * Fetches a page's Picasso config, then its layout and JSON data, and hands them to a
 * ResultListener as one PicassoLayoutData, or null on failure. loadConfig refreshes the user and
 * location parameters and runs the config request through the activity's loader manager. It then
 * takes one of three paths: reuse the layout and data held in memory, fetch only the data again
 * through a second loader, or fetch both through DualSourceLoader. DualSourceLoader reports back
 * through onLayoutResult and onDataResult, which fill the fields the reuse paths read. So neither
 * reuse path can run until a full load has stored a layout.
 */
package com.meituan.flavor.food.picasso

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.Loader
import android.text.TextUtils
import com.meituan.android.time.TimeSource
import com.meituan.flavor.food.base.FoodBaseActivity
import com.meituan.food.android.compat.config.AppConfig
import com.meituan.food.android.compat.geo.CoordinateSourceFactory
import com.meituan.food.android.compat.network.ClassIdRegistry
import com.meituan.food.android.compat.network.RetrofitFactory
import com.meituan.food.android.compat.passport.PassportProviderHolder
import com.meituan.retrofit2.androidadapter.RxLoaderCallbacks
import java.lang.ref.WeakReference

/**
 * The activity is held weakly, so a pending request does not keep it alive; loadConfig returns
 * early once the activity is collected or finishing.
 */
class PicassoLoader(pageName: String?, activity: FoodBaseActivity, params: MutableMap<String, String>?) : DualSourceLoader.Callback {

    private val pageName: String?
    private val activityRef: WeakReference<FoodBaseActivity>
    /**
     * One map serves every request. fillUserParams changes it in place, so a map passed in by the
     * caller is changed too.
     */
    private var params: MutableMap<String, String>?
    private var lastJsPath: String? = null
    /**
     * lastJsPath and lastConfigTime are written only when a full load starts, and the cache check
     * in loadConfig compares against them.
     */
    private var lastConfigTime: Long = 0
    private var lastDataTime: Long = 0
    /**
     * Both reuse paths need a non-empty cachedLayout; serving from memory also needs a non-empty
     * cachedContent.
     */
    private var cachedLayout: String? = null
    private var cachedContent: String? = null

    /**
     * The two ids are distinct, so restarting the config loader does not replace a running data
     * loader, and restarting the data loader does not replace the config loader.
     */
    private val configLoaderId = ClassIdRegistry.nextId()
    private val dataLoaderId = ClassIdRegistry.nextId()

    init {
        this.pageName = pageName
        this.activityRef = WeakReference(activity)
        this.params = params
        fillUserParams(activity)
    }

    /**
     * Creates the map if it is missing, then overwrites token, userid, lat and lng with their
     * current values, so repeated calls keep one entry per key.
     */
    private fun fillUserParams(activity: Activity) {
        if (params == null) {
            params = HashMap()
        }
        val passportProvider = PassportProviderHolder.getProvider(activity)
        val coordinateSource = CoordinateSourceFactory.getCoordinateSource(activity)
        // After a logout, an earlier token and userid are taken out of the map.
        if (passportProvider.isLoggedIn(activity)) {
            params!!.put("token", passportProvider.getToken(activity))
            params!!.put("userid", passportProvider.getUserId(activity).toString())
        } else {
            params!!.remove("token")
            params!!.remove("userid")
        }
        params!!.put("lat", coordinateSource.latitude.toString())
        params!!.put("lng", coordinateSource.longitude.toString())
    }

    fun loadConfig(callback: ResultListener?) {
        val activity: FoodBaseActivity? = activityRef.get()
        // With no callback nothing would receive the result, so no request is made.
        if (activity == null || activity.isFinishing || callback == null) {
            return
        }
        // The parameters are filled again before each config request, so they carry the current
        // login state and location.
        fillUserParams(activity)
        activity.supportLoaderManager.restartLoader(configLoaderId, null,
                object : RxLoaderCallbacks<FoodPicassoConfig?>(activity) {

                    override fun createObservable(loaderId: Int, args: Bundle?): rx.Observable<FoodPicassoConfig?> {
                        val retrofit: FoodPicassoRetrofit = FoodPicassoRetrofit.getOrCreate(activity)
                        val service = RetrofitFactory.createRetrofit(retrofit.context, retrofit.baseUrl)
                                .create(FoodPicassoRetrofit.IPicassoService::class.java)
                        return service.getPicassoConfigV2(pageName, AppConfig.instance().platform, "android",
                                AppConfig.instance().versionName, params)
                    }

                    override fun deliverResult(loader: Loader<*>?, config: FoodPicassoConfig?) {
                        // A config that lacks either path cannot be loaded, so the caller gets
                        // null.
                        if (config == null || TextUtils.isEmpty(config.dataPath)
                                || TextUtils.isEmpty(config.jsPath)) {
                            if (callback != null) {
                                callback.onResult(null)
                            }
                            return
                        }

                        val encodedQuery = Uri.parse(config.dataPath).getQuery()
                        val retrofit: FoodPicassoRetrofit = FoodPicassoRetrofit.getOrCreate(activity)
                        // Query parameters are sent only when dataPath has no query string of its
                        // own. For example, "a/b?x=1" is sent without params, while "a/b" is sent
                        // with them. This local shadows the params field.
                        val params = if (encodedQuery == null) params else null
                        // With onErrorReturn, a failed request emits null instead of ending with
                        // an error.
                        val dataObservable = RetrofitFactory.createRetrofit(retrofit.context, retrofit.baseUrl)
                                .create(FoodPicassoRetrofit.IPicassoService::class.java)
                                .getPicassoData(config.dataPath, params)
                                .onErrorReturn { null }

                        val jsObservable = RetrofitFactory.createRetrofit(retrofit.context, retrofit.baseUrl)
                                .create(FoodPicassoRetrofit.IPicassoService::class.java)
                                .getPicassoLayout(config.jsPath, null)
                                .onErrorReturn { null }

                        // Reuse applies only after a layout and a jsPath are stored, and only when
                        // the last full load is at most 600000 ms (10 minutes) old or the new
                        // jsPath equals the stored one. For example, 700000 ms after a full load,
                        // a changed jsPath makes everything load again.
                        if (!TextUtils.isEmpty(cachedLayout) && !TextUtils.isEmpty(lastJsPath)
                                && (TimeSource.currentTimeMillis() - lastConfigTime <= 10 * 60 * 1000
                                        || TextUtils.equals(lastJsPath, config.jsPath))) {
                            // Data younger than 300000 ms (5 minutes) is served from memory with
                            // no request. Otherwise only the data is fetched again, and the layout
                            // in cachedLayout is kept.
                            if (TimeSource.currentTimeMillis() - lastDataTime < 300000
                                    && !TextUtils.isEmpty(cachedContent)) {
                                // 读本地缓存
                                val result = PicassoLayoutData()
                                result.layoutString = cachedLayout
                                result.jsonData = cachedContent
                                if (callback != null) {
                                    callback.onResult(result)
                                }
                                return
                            } else {
                                // 读缓存、读服务端的jsonData
                                val dataLoaderCallback = newDataLoaderCallback(activity, config.dataPath, callback)
                                // Only the data is fetched again; its callback pairs the result
                                // with the layout in cachedLayout.
                                activity.supportLoaderManager.restartLoader(dataLoaderId, null, dataLoaderCallback)
                            }
                        } else {
                            // Both timestamps are set when the requests start, not when they
                            // finish, so both ages count from this point.
                            lastJsPath = config.jsPath
                            lastConfigTime = TimeSource.currentTimeMillis()
                            lastDataTime = TimeSource.currentTimeMillis()
                            // This object receives the layout and data strings through
                            // onLayoutResult and onDataResult, and callback is passed on as the
                            // listener.
                            DualSourceLoader(dataObservable, jsObservable)
                                    .setCallback(this@PicassoLoader)
                                    .setListener(callback)
                                    .execute()
                        }
                    }

                    override fun deliverError(loader: Loader<*>?, throwable: Throwable?) {
                        if (callback != null) {
                            callback.onResult(null)
                        }
                    }

                })
    }

    private fun newDataLoaderCallback(activity: FragmentActivity, url: String?, callback: ResultListener?)
            = object : RxLoaderCallbacks<FoodPicassoDataResponse?>(activity) {

        override fun createObservable(loaderId: Int, args: Bundle?): rx.Observable<FoodPicassoDataResponse?> {
            // Same rule as the full load: params are sent only for a non-null url that has no
            // query string. A null url sends no params.
            var params: Map<String, String>? = null
            url?.let {
                val encodedQuery = Uri.parse(url).getQuery()
                if (encodedQuery == null) {
                    params = this@PicassoLoader.params
                }
            }

            val retrofit: FoodPicassoRetrofit = FoodPicassoRetrofit.getOrCreate(activity)
            return RetrofitFactory.createRetrofit(retrofit.context, retrofit.baseUrl)
                    .create(FoodPicassoRetrofit.IPicassoService::class.java)
                    .getPicassoDataV2(url, params)
        }

        // An empty response string is reported as null, just like a failure.
        override fun deliverResult(loader: Loader<*>?, result: FoodPicassoDataResponse?) {
            // An empty response reports null, as a failure does, so the caller still gets an answer.
            if (result == null || TextUtils.isEmpty(result.responseString)) {
                if (callback != null) {
                    callback.onResult(null)
                }
                return
            }
            // The fetched data is paired with the layout already in cachedLayout and is also
            // stored as cachedContent for the in-memory path.
            val layoutData = PicassoLayoutData()
            layoutData.layoutString = cachedLayout
            cachedContent = result.responseString
            layoutData.jsonData = result.responseString
            if (callback != null) {
                callback.onResult(layoutData)
            }
        }

        // Errors reach the caller as null, so every loaded request ends in exactly one onResult
        // call.
        override fun deliverError(loader: Loader<*>?, throwable: Throwable?) {
            if (callback != null) {
                callback.onResult(null)
            }
        }
    }

    /**
     * The layout result becomes cachedLayout. The cache branch hands it out as layoutString.
     */
    override fun onLayoutResult(layoutString: String?) {
        cachedLayout = layoutString
    }

    /**
     * The data from a full load becomes the cachedContent that the in-memory path serves.
     */
    override fun onDataResult(jsonData: String?) {
        cachedContent = jsonData
    }

}
