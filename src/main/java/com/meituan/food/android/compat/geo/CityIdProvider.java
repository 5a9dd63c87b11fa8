/*
 * Supplies the current city id from the shared city controller that CityControllerSingleton
 * returns. The constructor fetches the controller once, and each getCityId call asks it again.
 * Each member first offers the call to PatchProxy and runs its own body only when no redirect is
 * taken.
 */
package com.meituan.food.android.compat.geo;

import android.content.Context;

import com.meituan.android.base.ICityController;
import com.meituan.android.singleton.CityControllerSingleton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * CityIdSource的实现方案1：直接从城市管理器获取
 */
public final class CityIdProvider implements CityIdSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ICityController cityController;

    public CityIdProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9bcae638fb74ca0aa046c9f624e8f816", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9bcae638fb74ca0aa046c9f624e8f816", new Class[]{Context.class}, Void.TYPE);
        } else {
            cityController = CityControllerSingleton.getInstance();
        }
    }

    @Override
    public final long getCityId() {
        // Nothing is cached here, so each call returns whatever the controller reports at that
        // moment.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "beb9f5e8f12a03505afa0034394794a2", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "beb9f5e8f12a03505afa0034394794a2", new Class[0], Long.TYPE)).longValue() : cityController.getCityId();
    }
}
