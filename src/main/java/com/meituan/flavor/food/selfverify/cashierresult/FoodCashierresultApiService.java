/*
 * Declares the Retrofit endpoint that fetches the self-verify cashier payment status as a
 * DPObject.
 */
package com.meituan.flavor.food.selfverify.cashierresult;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

public final class FoodCashierresultApiService {

    public interface CashierResultService {
        /**
         * Each of the six arguments is sent under its annotated query name, for example
         * serializedId as serializedid.
         */
        @GET("querymopaystatus.bin")
        Call<DPObject> getSelfVerifyCashierResult(@Query("token") String token, @Query("uuid") String uuid, @Query("imei") String imei, @Query("cx") String cx, @Query("serializedid") String serializedId, @Query("orderCreateTime") String orderCreateTime);
    }
}
