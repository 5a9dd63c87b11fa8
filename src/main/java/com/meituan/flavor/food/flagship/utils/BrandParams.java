/*
 * Wraps the statistics calls so that each click or view report carries a brand_id entry taken from
 * the static brandId field. logClick and logView both pass their params through withBrandId.
 * withBrandId builds a fresh map and adds brand_id only when brandId is non-empty and the caller
 * has not already set that key. Every method first asks PatchProxy.isSupport whether the call is
 * redirected. If it is, the call goes to PatchProxy.accessDispatch and the method's own body is
 * skipped.
 */
package com.meituan.flavor.food.flagship.utils;

import com.meituan.food.android.common.util.StatisticsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class BrandParams {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every report and set by callers. The static block starts it at an empty string,
     * which withBrandId treats as absent.
     */
    public static String brandId;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7452434164c8e78009c675928f562905", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7452434164c8e78009c675928f562905", new Class[0], void.class);
        } else {
            brandId = "";
        }
    }

    public BrandParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b42b002a34f63204aa452b358f1da706", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b42b002a34f63204aa452b358f1da706", new Class[0], void.class);
        }
    }

    public static void logClick(Map<String, Object> params, String... values) {
        if (PatchProxy.isSupport(new Object[]{params, values}, null, changeQuickRedirect, true, "1c2f658fa0639b50b5d1e813e82f75ba", 4611686018427387904L, new Class[]{Map.class, String[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params, values}, null, changeQuickRedirect, true, "1c2f658fa0639b50b5d1e813e82f75ba", new Class[]{Map.class, String[].class}, void.class);
        } else {
            StatisticsUtils.logClick(withBrandId(params), values);
        }
    }

    public static void logView(Map<String, Object> params, String... values) {
        if (PatchProxy.isSupport(new Object[]{params, values}, null, changeQuickRedirect, true, "05b0f7a8a5602eeab55b207f6c48ebf0", 4611686018427387904L, new Class[]{Map.class, String[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{params, values}, null, changeQuickRedirect, true, "05b0f7a8a5602eeab55b207f6c48ebf0", new Class[]{Map.class, String[].class}, void.class);
        } else {
            // Reports a view, adding brand_id the same way logClick does.
            StatisticsUtils.logView(withBrandId(params), values);
        }
    }

    public static Map<String, Object> withBrandId(Map<String, Object> target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, "fc43d683fe2b6de9f348887f753c8160", 4611686018427387904L, new Class[]{Map.class}, Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{target}, null, changeQuickRedirect, true, "fc43d683fe2b6de9f348887f753c8160", new Class[]{Map.class}, Map.class);
        }
        // Copying into a new map leaves the caller's map untouched. A null or empty target just
        // starts from an empty map.
        Map<String, Object> params = new HashMap<>();
        if (target != null && !target.isEmpty()) {
            params.putAll(target);
        }
        // Example: target {city=1} with brandId "42" gives {city=1, brand_id=42}. If the target
        // already has brand_id=7, the 7 is kept, and an empty or null brandId adds nothing.
        if (brandId != null && !brandId.isEmpty() && !params.containsKey("brand_id")) {
            params.put("brand_id", brandId);
        }
        return params;
    }
}
