package com.meituan.flavor.food.picasso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Combines the two bodies into a map keyed by the source each came from.
 */
public final class DualSourceLoader$3 implements rx.functions.Func2<ResponseBody, ResponseBody, Map<rx.Observable<ResponseBody>, String>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final DualSourceLoader loader;

    public DualSourceLoader$3(DualSourceLoader loader) {
        this.loader = loader;
    }

    public final Map<rx.Observable<ResponseBody>, String> call(ResponseBody first, ResponseBody second) {
        Map result;
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "0be07b62230683d5cb7b812c92b424ca", 4611686018427387904L, new Class[]{ResponseBody.class, ResponseBody.class}, Map.class)) {
            result = (Map) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "0be07b62230683d5cb7b812c92b424ca", new Class[]{ResponseBody.class, ResponseBody.class}, Map.class);
        } else {
            Map map = new HashMap(2);
            // A null body becomes an empty string, which deliverResult later skips. If both
            // sources are the same object, the second body overwrites the first.
            map.put(DualSourceLoader.getFirstSource(this.loader), first == null ? "" : first.string());
            map.put(DualSourceLoader.getSecondSource(this.loader), second == null ? "" : second.string());
            result = map;
        }

        return result;
    }
}
