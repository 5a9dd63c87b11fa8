/*
 * Builds the Retrofit service once, when the single repository is created, and reuses it for every
 * call it hands out. getGroupOnSelfVerifyResult passes its four strings straight to the service
 * and returns the service's Call for the caller to run.
 */
package com.meituan.flavor.food.selfverify.verifyresult

import android.content.Context
import com.dianping.archive.DPObject
import com.meituan.food.android.compat.network.RetrofitFactory
import com.sankuai.meituan.retrofit2.Call

/**
 * Hands out verify-result calls over [FoodVerifyresultApiService.VerifyResultService]. Only the
 * first caller's context is used, as its application context.
 */
class VerifyResultRepository private constructor(context: Context) {
    private val service = RetrofitFactory.createRetrofit(context, "https://api.food.example")
            .create(FoodVerifyresultApiService.VerifyResultService::class.java)

    fun getGroupOnSelfVerifyResult(shopId: String, orderId: String, receipt: String, receiptNum: String): Call<DPObject> =
            service.getGroupOnSelfVerifyResult(shopId, orderId, receipt, receiptNum)

    companion object {
        @Volatile
        private var instance: VerifyResultRepository? = null

        @JvmStatic
        fun getInstance(context: Context?): VerifyResultRepository =
                instance ?: synchronized(this) {
                    // The second check, inside the lock, keeps two first callers from both
                    // building a repository. context!! throws only on the call that builds the
                    // repository; once the instance exists, later callers may pass null.
                    instance ?: VerifyResultRepository(context!!.applicationContext).also { instance = it }
                }
    }
}
