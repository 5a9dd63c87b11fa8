/*
 * Declares the HTTP endpoints for self-verify as a Retrofit-style interface. Each method returns a
 * Call that the network layer executes and converts into the given model type.
 */
package com.meituan.flavor.food.selfverify.network;

import com.meituan.flavor.food.selfverify.model.FoodPoiAllCoupon;
import com.meituan.flavor.food.selfverify.model.FoodReceiptAutoConsume;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

public final class FoodApiService {

    public interface SelfVerifyService {
        /**
         * userId is placed into the {userid} path segment. Each remaining argument becomes a query
         * parameter of the same name, e.g. orderid=orderId.
         */
        @GET("/group/v1/user/{userid}/foodorder/receiptautoconsume")
        Call<FoodReceiptAutoConsume> getSelfVerifyDetail(@Path("userid") String userId,
                                                         @Query("token") String token,
                                                         @Query("orderid") String orderId,
                                                         @Query("app_platform") String appPlatform,
                                                         @Query("version_name") String versionName,
                                                         @Query("utm_medium") String utmMedium);

        /**
         * Fetches the coupons of one order at one shop, keyed by orderid and shopid.
         */
        @GET("/meishi/selfverify/v1/poi/coupons")
        Call<FoodPoiAllCoupon> getPoiAllCoupon(@Query("orderid") String orderId, @Query("shopid") String shopId);
    }
}
