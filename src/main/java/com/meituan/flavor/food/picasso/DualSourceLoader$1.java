package com.meituan.flavor.food.picasso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.Map;

/**
 * Success handler. It stores the combined map in the loader so that load() can return it,
 * replacing any earlier map.
 */
public final class DualSourceLoader$1 implements rx.functions.Action1<Map<rx.Observable<ResponseBody>, String>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final DualSourceLoader loader;

    public DualSourceLoader$1(DualSourceLoader loader) {
        this.loader = loader;
    }

    public final void call(Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "e7edaab520fec6b19777f02da82012f0", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "e7edaab520fec6b19777f02da82012f0", new Class[]{Map.class}, Void.TYPE);
        } else {
            DualSourceLoader.setResults(this.loader, map);
        }

    }
}
