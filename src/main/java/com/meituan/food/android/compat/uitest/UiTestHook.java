package com.meituan.food.android.compat.uitest;

/**
 * 定义了需要在测试的时候使用到的功能
 */
public interface UiTestHook {
}
