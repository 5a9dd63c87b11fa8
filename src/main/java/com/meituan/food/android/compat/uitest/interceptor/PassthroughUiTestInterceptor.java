/*
 * Concrete UI test interceptor that forwards every request unchanged to the rest of the chain and
 * returns its response, whether or not a test is running. The hook given to the constructor goes
 * to the base class, which stores nothing from it.
 */
package com.meituan.food.android.compat.uitest.interceptor;

import com.meituan.food.android.compat.uitest.UiTestHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * 自动化测试直接放行，不是自动化测试的也放行
 */
public final class PassthroughUiTestInterceptor extends BaseUiTestInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    public PassthroughUiTestInterceptor(UiTestHook uiTestHook) {
        // Java requires the superclass constructor to run first, so the patch check can only
        // follow it.
        super(uiTestHook);
        if (PatchProxy.isSupport(new Object[]{uiTestHook}, this, patchRedirect, false, "7d96115304a079e38e1674a63da47b12", 6917529027641081856L, new Class[]{UiTestHook.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uiTestHook}, this, patchRedirect, false, "7d96115304a079e38e1674a63da47b12", new Class[]{UiTestHook.class}, Void.TYPE);
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "4364c0550187c35e4ba2d98d7118a6e8", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "4364c0550187c35e4ba2d98d7118a6e8", new Class[]{Chain.class}, RawResponse.class);
        }
        // No header, URL or response is altered; the very same request object is handed on, and
        // the next interceptor's response comes back as is.
        return chain.proceed(chain.request());
    }
}
