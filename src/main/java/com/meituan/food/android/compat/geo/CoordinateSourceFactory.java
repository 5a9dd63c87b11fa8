/*
 * Caches the CoordinateSource on the first request and returns that same object afterwards. The
 * object comes from LocationCoordinateSource.getInstance, which keeps a singleton of its own.
 */
package com.meituan.food.android.compat.geo;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CoordinateSourceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CoordinateSource coordinateSource;

    public CoordinateSourceFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f638ab4638fcac7b721ae7013245fd4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f638ab4638fcac7b721ae7013245fd4", new Class[0], Void.TYPE);
        }
    }

    public static CoordinateSource getCoordinateSource(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "85a47f374848c0628f99db03e2113fdb", 4611686018427387904L, new Class[]{Context.class}, CoordinateSource.class)) {
            return (CoordinateSource) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "85a47f374848c0628f99db03e2113fdb", new Class[]{Context.class}, CoordinateSource.class);
        }
        // Checked again under the class lock so that concurrent first callers store a single
        // instance; the first caller's context is the one passed down.
        if (coordinateSource == null) {
            synchronized (CoordinateSourceFactory.class) {
                if (coordinateSource == null) {
                    coordinateSource = LocationCoordinateSource.getInstance(context);
                }
            }
        }
        return coordinateSource;
    }
}
