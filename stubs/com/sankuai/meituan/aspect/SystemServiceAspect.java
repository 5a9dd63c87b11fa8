// Stand-in for outside code: the host app's getSystemService aspect; the woven advice lives in the callers and just proceeds.
package com.sankuai.meituan.aspect;

public final class SystemServiceAspect {
    private static final SystemServiceAspect INSTANCE = new SystemServiceAspect();

    private SystemServiceAspect() {
    }

    public static SystemServiceAspect aspectOf() {
        return INSTANCE;
    }
}
