// Stand-in for outside code: the host app's aspect counters (how many advised calls are running).
package com.sankuai.meituan.aspect;

public final class AspectCounters {
    public static final class Counter {
        private int value;

        public synchronized void inc() {
            value++;
        }

        public synchronized void dec() {
            value--;
        }

        public synchronized int get() {
            return value;
        }
    }

    /** Raised while a toast is being shown. */
    public static final Counter toastCounter = new Counter();

    private AspectCounters() {
    }
}
