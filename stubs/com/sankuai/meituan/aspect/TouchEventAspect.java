// Stand-in for outside code: the host app's touch-event aspect; the woven advice lives in the callers and just proceeds.
package com.sankuai.meituan.aspect;

public final class TouchEventAspect {
    private static final TouchEventAspect INSTANCE = new TouchEventAspect();

    private TouchEventAspect() {
    }

    public static TouchEventAspect aspectOf() {
        return INSTANCE;
    }
}
