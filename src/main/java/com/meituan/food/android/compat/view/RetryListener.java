/*
 * Callback that FoodLoadView fires after its error layout is tapped and loading shown.
 */
package com.meituan.food.android.compat.view;

public interface RetryListener {
    void onRetry();
}
