/*
 * Holds, per thread, the CodedName of the last request recorded by RequestRecordingInterceptor.
 * getInstance reaches one shared instance through the nested holder class, which is initialised on
 * its first use. The instance is therefore built lazily, and JVM class-initialisation locking
 * makes that creation happen once. The constructor is still public, and each instance made with it
 * has its own separate per-thread slots.
 */
package com.meituan.food.android.compat.network.apimonitor;

import com.meituan.food.android.compat.network.model.CodedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestTracker {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Each thread sees only what it set itself; a thread that never recorded a request gets null.
     */
    public ThreadLocal<CodedName> currentRecord;

    private static final class SingletonHolder { // 静态内部类实现single instance
        public static ChangeQuickRedirect quickRedirect;
        private static RequestTracker instance;

        static {
            if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "0f82533de1c03c3bcb60d56a3b2a4106",
                4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                    "0f82533de1c03c3bcb60d56a3b2a4106", new Class[0], void.class);
            } else {
                // Runs once, when SingletonHolder.getInstance is first called, not when
                // RequestTracker itself loads.
                instance = new RequestTracker();
            }
        }

        public SingletonHolder() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9808b06f7393e79fd99add3ea54a15c3",
                6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                    "9808b06f7393e79fd99add3ea54a15c3", new Class[0], void.class);
            }
        }

        public static RequestTracker getInstance() {
            return instance;
        }
    }

    public static RequestTracker getInstance() { // 获取单例实例
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "b2f39ccddd2fdb3996740e7c0f528195",
            4611686018427387904L, new Class[0], RequestTracker.class)) {
            return (RequestTracker) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                "b2f39ccddd2fdb3996740e7c0f528195", new Class[0], RequestTracker.class);
        }
        // Only this outer method carries a PatchProxy check; the holder's getInstance returns its
        // field directly.
        return SingletonHolder.getInstance();
    }

    public RequestTracker() { // 构造初始化
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0e1dafb24057cb5abdf68f313701534c",
            6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                "0e1dafb24057cb5abdf68f313701534c", new Class[0], void.class);
        } else {
            // Set in the constructor, so every instance built on the non-dispatched path starts
            // with empty per-thread slots.
            currentRecord = new ThreadLocal<CodedName>();
        }
    }


}
