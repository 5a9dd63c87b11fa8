// Stand-in for outside code: a statistics channel that keeps every written event in memory instead of uploading it.
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.ArrayList;
import java.util.List;

public class Channel {
    private static final List<EventInfo> written = new ArrayList<>();

    public void writeEvent(EventInfo eventInfo) {
        synchronized (written) {
            written.add(eventInfo);
        }
    }

    /** A copy of all events written through any channel, oldest first. */
    public static List<EventInfo> events() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }

    public static void clearEvents() {
        synchronized (written) {
            written.clear();
        }
    }
}
