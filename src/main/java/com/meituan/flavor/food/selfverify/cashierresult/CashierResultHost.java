package com.meituan.flavor.food.selfverify.cashierresult;

import android.os.Bundle;

import com.dianping.archive.DPObject;
import com.sankuai.meituan.retrofit2.Call;

/**
 * What FoodSelfVerifyCashierResultFragment needs from its activity: the payment-status call, and
 * the way to the order page.
 */
public interface CashierResultHost {

    void jumpToOrder(Long orderId);

    Call<DPObject> createCashierResultCall(int loaderId, Bundle args);
}
