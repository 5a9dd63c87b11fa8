/*
 * Abstract interceptor base that accepts a UI test hook but keeps nothing from it; subclasses
 * supply intercept.
 */
package com.meituan.food.android.compat.uitest.interceptor;

import com.meituan.food.android.compat.uitest.UiTestHook;
import com.sankuai.meituan.retrofit2.Interceptor;

public abstract class BaseUiTestInterceptor implements Interceptor {

    public BaseUiTestInterceptor(UiTestHook uiTestHook) {
        //没做什么事情
    }

}
