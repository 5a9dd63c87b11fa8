package com.meituan.food.android.compat.network;

import android.content.Context;

import com.dianping.monitor.d;

/**
 * 上报基类: the monitor service that request results are reported to.
 */
public class BaseReporter extends d {
    protected final Context context;
    protected final String source;

    public BaseReporter(Context context, String source) {
        this.context = context;
        this.source = source;
    }
}
