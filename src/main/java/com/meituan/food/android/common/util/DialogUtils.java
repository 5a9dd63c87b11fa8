/*
 * Shows a Toast while AspectCounters.toastCounter is raised for the length of the show call, and
 * holds an AspectJ static join point describing a call to Toast.show. The static initializer
 * builds that join point through ajc$preClinit unless PatchProxy dispatches a redirect instead.
 */
package com.meituan.food.android.common.util;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.aspect.AspectCounters;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "43f94c6776677b4bfe3acf02be4ed25e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "43f94c6776677b4bfe3acf02be4ed25e", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("DialogUtils.java", DialogUtils.class);
        // Describes a method-call join point for Toast.show returning void; ajc$tjp_0 is assigned
        // only here.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "android.widget.Toast", "", "", "", "void"), 282);
    }

    public DialogUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "720f40d2ada4d5e23a57b64710ea21f5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "720f40d2ada4d5e23a57b64710ea21f5", new Class[0], Void.TYPE);
        }
    }

    // 在切面计数范围内显示 Toast
    public static final void show_aroundBody0(Toast toast, JoinPoint joinPoint) {
        AspectCounters.toastCounter.inc();
        // The counter is decremented in finally, so it returns to its prior value even when show
        // throws.
        try {
            toast.show();
        } finally {
            AspectCounters.toastCounter.dec();
        }
    }
}
