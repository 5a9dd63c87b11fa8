// Stand-in for outside code: the statistics SDK's page-key and exposure helpers.
package com.meituan.android.common.statistics.utils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AppUtil {
    private AppUtil() {
    }

    /** One key per page object: its class name and identity hash. */
    public static String generatePageInfoKey(Object page) {
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }

    /** Written as an MGE event through the "default" channel, with the cid in val_cid. */
    public static void sendExposureEvent(String cid, String bid, Statistics.Val val, Map<String, ?> valLab) {
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.event_type = val.name().toLowerCase(Locale.ROOT);
        eventInfo.val_cid = cid;
        eventInfo.val_bid = bid;
        eventInfo.val_lab = valLab == null ? null : new HashMap<String, Object>(valLab);
        Statistics.getChannel("default").writeEvent(eventInfo);
    }
}
