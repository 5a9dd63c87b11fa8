/*
 * Image view that passes every URL given to its four overridden a loaders through buildWebpUrl
 * before handing it to the parent loader, so that images from two CDN hosts are requested with a
 * ".webp" suffix where the device allows it. The listener and int arguments go through unchanged;
 * only the URL is rewritten. Each constructor and method first asks PatchProxy.isSupport, with the
 * shared static changeQuickRedirect and a per-method key, whether to reroute; if so,
 * PatchProxy.accessDispatch does the work and the local body is skipped. The rewriting keeps no
 * state: it depends only on the string, the OS level and the device model.
 */
package com.meituan.food.android.common.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dianping.imagemanager.DPNetworkImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;
import java.util.regex.Pattern;

public class FoodDPNetworkImageView extends DPNetworkImageView {

    /**
     * Static and never set in this class, so every instance shares it; each PatchProxy check in
     * the class reads it to decide whether to reroute.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FoodDPNetworkImageView(Context context) {
        // super runs before the PatchProxy check, so the parent view is fully built even when the
        // call is rerouted; there is no local state to set up.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e2dcfb6de7dfbffc296fcd4bab34d1fa", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e2dcfb6de7dfbffc296fcd4bab34d1fa", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodDPNetworkImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "4b891f7be9c5fdf90e34a409b4052826", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "4b891f7be9c5fdf90e34a409b4052826", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FoodDPNetworkImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "f0f61fe374bbf2dc863bfa7bdbdef1d0", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "f0f61fe374bbf2dc863bfa7bdbdef1d0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public final DPNetworkImageView a(String str) {
        // A null or empty str reaches the parent as "" rather than null, because buildWebpUrl maps
        // both to "".
        return PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "42d28098f0975c05e391d2ea4ad1a906", 4611686018427387904L, new Class[]{String.class}, DPNetworkImageView.class) ? (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "42d28098f0975c05e391d2ea4ad1a906", new Class[]{String.class}, DPNetworkImageView.class) : super.a(buildWebpUrl(str, -1, -1));
    }

    @Override
    public final DPNetworkImageView a(String str, DPNetworkImageView.a listener) {
        // Same rewrite as the one-argument form; the listener is passed through to the parent as
        // given.
        return PatchProxy.isSupport(new Object[]{str, listener}, this, changeQuickRedirect, false, "66302554114193041030a1ceb4e46ef1", 4611686018427387904L, new Class[]{String.class, DPNetworkImageView.a.class}, DPNetworkImageView.class) ? (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{str, listener}, this, changeQuickRedirect, false, "66302554114193041030a1ceb4e46ef1", new Class[]{String.class, DPNetworkImageView.a.class}, DPNetworkImageView.class) : super.a(buildWebpUrl(str, -1, -1), listener);
    }

    @Override
    public final DPNetworkImageView a(String str, DPNetworkImageView.a listener, int i) {
        return PatchProxy.isSupport(new Object[]{str, listener, new Integer(i)}, this, changeQuickRedirect, false, "1ec73fbc1c2f06e4d7c42de0dcb38fc2", 4611686018427387904L, new Class[]{String.class, DPNetworkImageView.a.class, Integer.TYPE}, DPNetworkImageView.class) ? (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{str, listener, new Integer(i)}, this, changeQuickRedirect, false, "1ec73fbc1c2f06e4d7c42de0dcb38fc2", new Class[]{String.class, DPNetworkImageView.a.class, Integer.TYPE}, DPNetworkImageView.class) : super.a(buildWebpUrl(str, -1, -1), listener, i);
    }

    @Override
    public final DPNetworkImageView a(String str, int i) {
        return PatchProxy.isSupport(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "4ea44414ba753664b9df25bf93ff2237", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, DPNetworkImageView.class) ? (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, "4ea44414ba753664b9df25bf93ff2237", new Class[]{String.class, Integer.TYPE}, DPNetworkImageView.class) : super.a(buildWebpUrl(str, -1, -1), i);
    }

    // Appends ".webp" to image CDN urls on devices that can decode it.
    public static String buildWebpUrl(String str, int width, int height) {
        // When the check succeeds, the rerouted result is returned as is and none of the rules
        // below apply.
        if (PatchProxy.isSupport(new Object[]{str, new Integer(-1), new Integer(-1)}, null, changeQuickRedirect, true, "f5e7a23b1f547cbe9bbd8c4b67c777ee", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, new Integer(-1), new Integer(-1)}, null, changeQuickRedirect, true, "f5e7a23b1f547cbe9bbd8c4b67c777ee", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        } else if (TextUtils.isEmpty(str)) {
            // Null and empty input both give "", so callers never get null back.
            return "";
        } else {
            // Uri.parse of a relative string such as "a.jpg" has no host, so the empty-host test
            // below returns it unchanged.
            String host = Uri.parse(str).getHost();
            // Substring test, not exact match: any host containing either name, including longer
            // hosts that embed it, counts as a CDN host.
            if (TextUtils.isEmpty(host) || (!host.contains("p0.imagecdn.example") && !host.contains("p1.imagecdn.example"))) {
                return str;
            }
            Pattern.compile("(@|%40)\\w.*w_\\w.*h").matcher(str).find();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || "Nokia_X".equals(Build.MODEL) || str.toLowerCase(Locale.getDefault()).endsWith(".webp")) {
                return str;
            }
            return str + ".webp";
        }
    }
}
