/*
 * Static access point for the app config, which AppConfig.instance() also reaches. getConfig
 * returns the shared DefaultConfig singleton unless PatchProxy reroutes the call, in which case
 * the dispatched result, cast to AppConfig, is returned.
 */
package com.meituan.food.android.compat.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfigManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfigManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fa10f45ba5865473ffbf01eee0e51d2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fa10f45ba5865473ffbf01eee0e51d2", new Class[0], Void.TYPE);
        }
    }

    public static AppConfig getConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "601c33002bcc6a904ca40f57ffd171fa", 4611686018427387904L, new Class[0], AppConfig.class)) {
            return (AppConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "601c33002bcc6a904ca40f57ffd171fa", new Class[0], AppConfig.class);
        }
        // Repeated calls return the same object, because DefaultConfig.getInstance caches it.
        return DefaultConfig.getInstance();
    }
}
