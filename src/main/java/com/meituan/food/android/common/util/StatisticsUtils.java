/*
 * Reports click and view events to one statistics channel, fetched once by name in the static
 * initializer. logClick and logView differ only in the event type they pass. Both map up to three
 * positional strings onto the event's bid, element id and index, and pass the map through as label
 * data. logEvent builds an EventInfo named MGE and writes it to the shared channel.
 */
package com.meituan.food.android.common.util;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 上报统计数据的方法
 */

public final class StatisticsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static initializer's non-redirected branch; logEvent dereferences it,
     * so it must be set before any event is logged.
     */
    private static Channel channel;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01d51d8011cf0767494e15e519f6127f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01d51d8011cf0767494e15e519f6127f", new Class[0], Void.TYPE);
        } else {
            channel = Statistics.getChannel("meishi");
        }
    }

    public StatisticsUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae4643474445cbe858ab7e5143999505", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae4643474445cbe858ab7e5143999505", new Class[0], Void.TYPE);
        }
    }

    public static void logClick(Map<String, Object> map, String... params) {
        if (PatchProxy.isSupport(new Object[]{map, params}, null, changeQuickRedirect, true, "b1f53557f84f45f589473b9ffaba45cc", 4611686018427387904L, new Class[]{Map.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, params}, null, changeQuickRedirect, true, "b1f53557f84f45f589473b9ffaba45cc", new Class[]{Map.class, String[].class}, Void.TYPE);
            return;
        }
        // Missing positions become null and anything past the third is ignored: logClick(map, "a")
        // sends val_bid "a" with a null element_id and index.
        logEvent("click", params.length > 0 ? params[0] : null, params.length > 1 ? params[1] : null, params.length > 2 ? params[2] : null, map);
    }

    public static void logView(Map<String, Object> map, String... params) {
        if (PatchProxy.isSupport(new Object[]{map, params}, null, changeQuickRedirect, true, "b5d2f231a1c7afae4ed967c7a91744bf", 4611686018427387904L, new Class[]{Map.class, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, params}, null, changeQuickRedirect, true, "b5d2f231a1c7afae4ed967c7a91744bf", new Class[]{Map.class, String[].class}, Void.TYPE);
            return;
        }
        // Same positional mapping as logClick but with event type view; an empty params array
        // sends all three fields as null.
        logEvent("view", params.length > 0 ? params[0] : null, params.length > 1 ? params[1] : null, params.length > 2 ? params[2] : null, map);
    }

    private static void logEvent(String eventType, String valBid, String elementId, String index, Map<String, Object> valLab) {
        if (PatchProxy.isSupport(new Object[]{eventType, valBid, elementId, index, valLab}, null, changeQuickRedirect, true, "f71e84c16bd3e1f0bec16f31b1873a5e", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventType, valBid, elementId, index, valLab}, null, changeQuickRedirect, true, "f71e84c16bd3e1f0bec16f31b1873a5e", new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE);
            return;
        }
        // A new EventInfo is built on every call, so no event state is carried from one report to
        // the next.
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.event_type = eventType;
        eventInfo.val_bid = valBid;
        eventInfo.element_id = elementId;
        eventInfo.index = index;
        eventInfo.val_lab = valLab;
        channel.writeEvent(eventInfo);
    }
}
