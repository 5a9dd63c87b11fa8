// Stand-in for outside code: the monitor service; it counts page views per command and sends nothing.
package com.dianping.monitor;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<String, Integer> counts = new HashMap<>();
    private int total;

    /** The command a request is reported under: its host and path, as given. */
    public String getCommand(String hostAndPath) {
        return hostAndPath == null ? "" : hostAndPath;
    }

    public synchronized void pv(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes, int responseTime) {
        Integer count = counts.get(command);
        counts.put(command, count == null ? 1 : count + 1);
        total++;
    }

    public synchronized int getPvCount() {
        return total;
    }

    public synchronized int getPvCount(String command) {
        Integer count = counts.get(command);
        return count == null ? 0 : count;
    }
}
