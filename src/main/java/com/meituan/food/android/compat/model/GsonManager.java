/*
 * Holds one process-wide Gson built from a default GsonBuilder, created lazily by the first
 * getInstance call. The network converter factory reads the public gson field directly, and
 * getGson hands the same object to GsonProvider callers.
 */
package com.meituan.food.android.compat.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.model.GsonProvider;

public class GsonManager implements GsonProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static GsonManager instance;
    public Gson gson;
    private GsonBuilder gsonBuilder;

    /**
     * Synchronized so that concurrent first calls build only one instance. A registered patch may
     * answer instead and bypass the cached instance.
     */
    public static synchronized GsonManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "bc6212d858431a511a4000379daf0825", 4611686018427387904L, new Class[0], GsonManager.class)) {
            return (GsonManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "bc6212d858431a511a4000379daf0825", new Class[0], GsonManager.class);
        } else if (instance == null) {
            instance = new GsonManager();
        }
        return instance;
    }

    public GsonManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b13416cbaa96443f3f3df7e02684aa9a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b13416cbaa96443f3f3df7e02684aa9a", new Class[0], Void.TYPE);
            return;
        }
        // The builder keeps its default settings, so the shared Gson has no registered adapters or
        // naming policy.
        this.gsonBuilder = new GsonBuilder();
        this.gson = this.gsonBuilder.create();
    }

    @Override // com.sankuai.model.GsonProvider
    public final Gson getGson() {
        return this.gson;
    }
}
