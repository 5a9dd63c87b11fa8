package com.meituan.food.android.compat.network;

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
}
