/*
 * Lazily fetches one shared RawCall.Factory from CallFactorySingleton under the key "nvnetwork"
 * and caches it in a static field, so every caller after the first gets the same factory. Both the
 * constructor and the getter first offer the call to PatchProxy, which can take over and supply
 * the result instead.
 */
package com.meituan.food.android.compat.network.nvnetwork;

import android.content.Context;

import com.meituan.android.singleton.CallFactorySingleton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class RawCallFactoryProvider {
    public static ChangeQuickRedirect patchRedirect;

    public RawCallFactoryProvider() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b4fba0a5df25b020e1139d0b28fa2e2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b4fba0a5df25b020e1139d0b28fa2e2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Null until the first getRawCallFactory call; it is written only inside the class lock and
     * read without the lock afterwards.
     */
    private static RawCall.Factory rawCallFactory;

    /**
     * 获取到 {@link RawCall.Factory}
     */
    public static RawCall.Factory getRawCallFactory(Context context) {
        // When PatchProxy reports support, the dispatched result is returned and the cached lookup
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, patchRedirect, true, "b5848c8095e944df7bc5289f0830c656", 4611686018427387904L, new Class[]{Context.class}, RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, patchRedirect, true, "b5848c8095e944df7bc5289f0830c656", new Class[]{Context.class}, RawCall.Factory.class);
        }
        if (rawCallFactory == null) {
            synchronized (RawCallFactoryProvider.class) {
                // Checked again under the lock so two threads that both saw null do not both fetch
                // the factory; the context argument plays no part in the lookup.
                if (rawCallFactory == null) {
                    rawCallFactory = CallFactorySingleton.getInstance("nvnetwork");
                }
            }
        }
        return rawCallFactory;
    }
}
