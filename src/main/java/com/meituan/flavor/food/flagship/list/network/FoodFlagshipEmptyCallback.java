/*
 * Implements UiTestHook but declares no methods of its own; FoodFlagshipApiClient passes an
 * instance of it to its UI-test interceptor.
 */
package com.meituan.flavor.food.flagship.list.network;

import com.meituan.food.android.compat.uitest.UiTestHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FoodFlagshipEmptyCallback implements UiTestHook {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor does nothing unless PatchProxy reports a registered redirect, which then
     * receives the call.
     */
    public FoodFlagshipEmptyCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6e8eb2efe2807584266ef2c41617a42", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6e8eb2efe2807584266ef2c41617a42", new Class[0], Void.TYPE);
        }
    }
}
