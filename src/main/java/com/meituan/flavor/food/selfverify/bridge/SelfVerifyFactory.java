package com.meituan.flavor.food.selfverify.bridge;

import android.content.Context;
import android.os.Bundle;

/**
 * Set by the host on FoodContext; the bundle carries the shop ids and the receipt info of the order.
 */
public interface SelfVerifyFactory {
    FoodVerifyBridge createVerifyBridge(Context context, Bundle bundle);
}
