/*
 * Declares the Retrofit endpoint that posts a form-encoded self-verification query and returns a
 * DPObject, which FoodReceiptVerifyResultModel.fromDPObject turns into a model.
 */
package com.meituan.flavor.food.selfverify.verifyresult

import com.dianping.archive.DPObject
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.http.AUTODOWNGRADE
import com.sankuai.meituan.retrofit2.http.Field
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.POST

class FoodVerifyresultApiService {
    /**
     * All four form fields, including the IDs and the code count, are sent as strings.
     */
    interface VerifyResultService {
        /**
         * 查询团购订单自助验证结果
         */
        @AUTODOWNGRADE
        @FormUrlEncoded
        @POST("receiptverify.bin")
        fun getGroupOnSelfVerifyResult(@Field("shopid") shopId: String, @Field("grouponorderid") orderId: String, @Field("receipt") couponCodeList: String, @Field("receiptnum") couponCodeNum: String): Call<DPObject>
    }
}
