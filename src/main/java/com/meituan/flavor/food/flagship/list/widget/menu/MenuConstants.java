/*
 * An empty final class; its only behaviour is the constructor handing control to
 * PatchProxy.accessDispatch when PatchProxy.isSupport returns true for patchRedirect.
 */
package com.meituan.flavor.food.flagship.list.widget.menu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MenuConstants {

    public static ChangeQuickRedirect patchRedirect;

    public MenuConstants() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d7ec0fe86b45ba84af86f73760563179", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d7ec0fe86b45ba84af86f73760563179", new Class[0], Void.TYPE);
        }
    }
}
