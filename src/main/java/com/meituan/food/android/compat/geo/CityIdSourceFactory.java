/*
 * Hands out one process-wide CityIdSource, created lazily as a CityIdProvider on the first request
 * and returned unchanged afterwards.
 */
package com.meituan.food.android.compat.geo;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * CityIdSource工厂类，为单例模式。
 */
public final class CityIdSourceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the unlocked read in getCityIdSource sees a fully constructed provider
     * published by another thread.
     */
    private static volatile CityIdSource cityIdSource;

    public CityIdSourceFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "792064229735c70a23d580017e5eca10", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "792064229735c70a23d580017e5eca10", new Class[0], Void.TYPE);
        }
    }

    public static CityIdSource getCityIdSource(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c228cc8f321373885feca25b93e3a599", 4611686018427387904L, new Class[]{Context.class}, CityIdSource.class)) {
            return (CityIdSource) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c228cc8f321373885feca25b93e3a599", new Class[]{Context.class}, CityIdSource.class);
        }
        // Double-checked locking: the unlocked test keeps the common path lock-free, and the
        // second test inside the lock stops two racing first callers from each creating a
        // provider. Only the first caller's context reaches the constructor, and later contexts
        // are ignored.
        if (cityIdSource == null) {
            synchronized (CityIdSourceFactory.class) {
                if (cityIdSource == null) {
                    cityIdSource = new CityIdProvider(context);
                }
            }
        }
        return cityIdSource;
    }
}
