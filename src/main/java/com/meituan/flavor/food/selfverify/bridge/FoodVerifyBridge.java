package com.meituan.flavor.food.selfverify.bridge;

import android.content.Context;
import android.os.Bundle;

/**
 * What the self-verify screen verifies through; the host may supply its own by a SelfVerifyFactory.
 */
public interface FoodVerifyBridge {
    void init(Context context, Bundle bundle);
}
