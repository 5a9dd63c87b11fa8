// Stand-in for outside code: the statistics SDK entry point (page names, val_lab, channels), kept in memory.
package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.channel.Channel;

import java.util.HashMap;
import java.util.Map;

public final class Statistics {
    public enum Val { VIEW }

    private static final Map<String, String> pageNames = new HashMap<>();
    private static final Map<String, Map<String, String>> valLabs = new HashMap<>();
    private static final Map<String, Channel> channels = new HashMap<>();

    private Statistics() {
    }

    public static synchronized void resetPageName(String pageInfoKey, String pageName) {
        pageNames.put(pageInfoKey, pageName);
    }

    public static synchronized void setValLab(String pageInfoKey, Map<String, String> valLab) {
        valLabs.put(pageInfoKey, valLab);
    }

    /** The page name last set for the key (see AppUtil.generatePageInfoKey), or null. */
    public static synchronized String getPageName(String pageInfoKey) {
        return pageNames.get(pageInfoKey);
    }

    /** The val_lab last set for the key, or null. */
    public static synchronized Map<String, String> getValLab(String pageInfoKey) {
        return valLabs.get(pageInfoKey);
    }

    /** One channel per category; every channel writes into the shared list read by Channel.events(). */
    public static synchronized Channel getChannel(String category) {
        Channel channel = channels.get(category);
        if (channel == null) {
            channel = new Channel();
            channels.put(category, channel);
        }
        return channel;
    }
}
