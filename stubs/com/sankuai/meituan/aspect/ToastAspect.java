// Stand-in for outside code: the host app's toast aspect; its counter is the same object as AspectCounters.toastCounter.
package com.sankuai.meituan.aspect;

public final class ToastAspect {
    public static final AspectCounters.Counter showCounter = AspectCounters.toastCounter;

    private ToastAspect() {
    }
}
