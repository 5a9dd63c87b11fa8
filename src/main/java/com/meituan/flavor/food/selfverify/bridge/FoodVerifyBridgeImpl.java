package com.meituan.flavor.food.selfverify.bridge;

import android.content.Context;
import android.os.Bundle;

/**
 * The bridge used when the host supplies none: it keeps the screen's arguments, and verification goes
 * through the result page.
 */
public class FoodVerifyBridgeImpl implements FoodVerifyBridge {
    private Context context;
    private Bundle arguments;

    public FoodVerifyBridgeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(Context context, Bundle bundle) {
        this.context = context;
        this.arguments = bundle;
    }
}
