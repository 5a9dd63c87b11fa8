package com.meituan.flavor.food.selfverify.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The coupons of an order that can be used at one shop, as the "data" of the coupons request.
 */
@Keep
public class FoodPoiAllCoupon {
    public List<PoiCoupon> couponList;

    @Keep
    public static class PoiCoupon {
        public List<FoodReceiptAutoConsume.FoodReceiptInfo> couponInfoList;
        // price paid for all the coupons, and what they are worth
        public double totalCouponPrice;
        public double originalPrice;
    }
}
