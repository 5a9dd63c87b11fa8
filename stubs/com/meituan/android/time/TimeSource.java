// Stand-in for outside code: the host app's time source (server-corrected clock), here system time plus a test offset.
package com.meituan.android.time;

public final class TimeSource {
    private static volatile long offset;

    private TimeSource() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /** Moves the clock: the offset in ms added to system time from now on (0 restores it). */
    public static void setOffset(long offsetMillis) {
        offset = offsetMillis;
    }
}
