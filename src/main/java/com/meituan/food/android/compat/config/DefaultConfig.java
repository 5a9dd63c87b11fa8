/*
 * AppConfig whose version name and uuid come from static BaseConfig fields, handed out through a
 * lazily created singleton. getInstance is synchronized on the class, so concurrent first calls
 * through it create only one instance. The getters read BaseConfig on every call, so later changes
 * to those fields show up at once.
 */
package com.meituan.food.android.compat.config;

import com.meituan.android.base.BaseConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultConfig implements AppConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DefaultConfig instance;

    public DefaultConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9684ec9a63f0f52ba5fe0a17ffee8f71", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9684ec9a63f0f52ba5fe0a17ffee8f71", new Class[0], Void.TYPE);
        }
    }

    public static synchronized DefaultConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "17378bb8f57262cb06ba77c1c9d07834", 4611686018427387904L, new Class[0], DefaultConfig.class)) {
            return (DefaultConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "17378bb8f57262cb06ba77c1c9d07834", new Class[0], DefaultConfig.class);
        }
        // Created on the first call that is not rerouted.
        if (instance == null) {
            instance = new DefaultConfig();
        }
        return instance;
    }

    @Override
    public final String getVersionName() {
        return BaseConfig.versionName;
    }

    @Override
    public final String getUuid() {
        return BaseConfig.uuid;
    }

    @Override
    public final String getChannel() {
        // Always null, so callers must check for null before using the channel.
        return null;
    }

    @Override
    public final String getPlatform() {
        // Fixed "mt" for every instance.
        return "mt";
    }
}
