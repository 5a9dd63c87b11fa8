/*
 * Holds no fields or methods of its own beyond the patch redirect; constructing it only lets
 * PatchProxy take over the constructor when that call is supported.
 */
package com.meituan.food.android.compat.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareModule {
    public static ChangeQuickRedirect patchRedirect;

    public ShareModule() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "37988394b7d69e39a23ad0cc881d7812", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "37988394b7d69e39a23ad0cc881d7812", new Class[0], Void.TYPE);
        }
    }
}
