package com.meituan.food.android.compat.network;

import android.content.Context;

/**
 * 上报
 */
public final class ReportManager extends BaseReporter {
    /**
     * Both base reporter arguments are null; only this package or subclasses can construct it.
     */
    protected ReportManager() {
        super(null, null);
    }

    private static ReportManager instance;

    /**
     * The one reporter of the process; the context is not kept.
     */
    public static synchronized BaseReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public static com.dianping.monitor.d getMonitor(Context context) {
        return getInstance(context);
    }
}
