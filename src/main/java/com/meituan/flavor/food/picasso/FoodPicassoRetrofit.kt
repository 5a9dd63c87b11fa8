/*
 * Holds the application context and base URL for a shared instance, and declares the HTTP
 * endpoints that fetch module configuration, data and layout. getOrCreate hands out one instance,
 * which is created on the first call under a lock on the class object and stored through
 * setInstance; peekInstance only reads it. IPicassoService lists GET requests whose paths or full
 * URLs and query maps are given on each call, returning either a Call or an rx Observable. Each
 * method first checks PatchProxy for a redirect.
 */
package com.meituan.flavor.food.picasso

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.http.GET
import com.sankuai.meituan.retrofit2.http.Query
import com.sankuai.meituan.retrofit2.http.QueryMap
import com.sankuai.meituan.retrofit2.http.Url

class FoodPicassoRetrofit(c: Context) {

    /**
     * Set in init; when the instance is built through getOrCreate, this is the application
     * context.
     */
    lateinit var context: Context
    /**
     * Set in init to a fixed value; nothing in this class reads it.
     */
    lateinit var baseUrl: String

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(c), this, patchRedirect, false, "170bb1684f9a5b84b059aef33c4ec0cf", 6917529027641081856L, arrayOf(Context::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(c), this, patchRedirect, false, "170bb1684f9a5b84b059aef33c4ec0cf", arrayOf(Context::class.java), Void.TYPE)
        } else {
            this.context = c

            baseUrl = "http://api.example/"
        }
    }

    /**
     * Retrofit-style declarations in which the annotations map each parameter into the query
     * string or the request URL. The config calls use the relative path module with fixed query
     * names, while the data and layout calls take the whole URL on each call.
     */
    interface IPicassoService {

        /**
         * 获取图鉴配置
         */
        @GET("module")
        fun getPicassoConfig(@Query("module_name") moduleName: String, @Query("from") from: String, @Query("utm_medium") utmMedium: String, @Query("version_name") versionName: String, @QueryMap params: Map<String, String>? ): Call<FoodPicassoConfig>


        /**
         * Same request as getPicassoConfig, except that moduleName may be null and the parsed
         * result arrives through an Observable instead of a Call.
         */
        @GET("module")
        fun getPicassoConfigV2(@Query("module_name") moduleName: String?, @Query("from") from: String, @Query("utm_medium") utmMedium: String, @Query("version_name") versionName: String, @QueryMap params: Map<String, String>? ): rx.Observable<FoodPicassoConfig?>

        /**
         * 获取图鉴数据
         */
        @GET
        fun getPicassoData(@Url url: String, @QueryMap params: Map<String, String>?): rx.Observable<ResponseBody>

        /**
         * Same request as getPicassoData, with the body parsed into FoodPicassoDataResponse rather
         * than left as a raw ResponseBody.
         */
        @GET
        fun getPicassoDataV2(@Url url: String?, @QueryMap params: Map<String, String>?): rx.Observable<FoodPicassoDataResponse?>

        /**
         * 获取图鉴布局
         */
        @GET
        fun getPicassoLayout(@Url url: String, @QueryMap params: Map<String, String>?): rx.Observable<ResponseBody>
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Null until the first getOrCreate, and never cleared in this class.
         */
        private var instance: FoodPicassoRetrofit? = null

        private fun peekInstance(): FoodPicassoRetrofit? {
            if (PatchProxy.isSupport(arrayOf<Any?>(), this, patchRedirect, false, "b1a1da46548517c02dfa69f7ce80fdb5", 4611686018427387904L, arrayOf<Class<*>>(), FoodPicassoRetrofit::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(), this, patchRedirect, false, "b1a1da46548517c02dfa69f7ce80fdb5", arrayOf<Class<*>>(), FoodPicassoRetrofit::class.java) as FoodPicassoRetrofit?
            } else {
                return instance
            }
        }

        /**
         * Returns the single shared instance, creating it on the first call.
         */
        fun getOrCreate(context: Context): FoodPicassoRetrofit {
            if (PatchProxy.isSupport(arrayOf<Any?>(context), this, patchRedirect, false, "2e7f4a6fe94c06261dd63fe03aea6d2e", 4611686018427387904L, arrayOf(Context::class.java), FoodPicassoRetrofit::class.java)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, patchRedirect, false, "2e7f4a6fe94c06261dd63fe03aea6d2e", arrayOf(Context::class.java), FoodPicassoRetrofit::class.java) as FoodPicassoRetrofit
            } else {
                // The check and the creation both run while holding the class lock, so a second
                // caller waits and then finds the instance already set.
                synchronized(FoodPicassoRetrofit::class.java) {
                    if (peekInstance() == null) {
                        synchronized(FoodPicassoRetrofit::class.java) {
                            // Stores the application context rather than the caller's, so the
                            // shared instance does not keep a shorter-lived context such as an
                            // Activity referenced.
                            setInstance(FoodPicassoRetrofit(context.applicationContext))
                        }
                    }
                    return peekInstance()!!
                }
            }
        }

        /**
         * Called only from getOrCreate, while the class lock is held.
         */
        private fun setInstance(instance: FoodPicassoRetrofit?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(instance), this, patchRedirect, false, "cc8958cb1cecab1210c2d2146e9d08cf", 4611686018427387904L, arrayOf(FoodPicassoRetrofit::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(instance), this, patchRedirect, false, "cc8958cb1cecab1210c2d2146e9d08cf", arrayOf(FoodPicassoRetrofit::class.java), Void.TYPE)
            } else {
                FoodPicassoRetrofit.instance = instance
            }
        }
    }
}
