// Stand-in for outside code: one statistics event, as the statistics SDK takes it.
package com.meituan.android.common.statistics.entity;

import java.util.Map;

public class EventInfo {
    public EventName nm;
    public String event_type;
    public String val_cid;
    public String val_bid;
    public String element_id;
    public String index;
    public Map<String, Object> val_lab;

    @Override
    public String toString() {
        return nm + " " + event_type + " cid=" + val_cid + " bid=" + val_bid + " element=" + element_id
                + " index=" + index + " lab=" + val_lab;
    }
}
