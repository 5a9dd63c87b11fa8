/*
 * Image view whose setImage overloads pass each URL through toWebpUrl before handing it to
 * DPNetworkImageView. toWebpUrl returns empty text for an empty or null URL. URLs whose host
 * contains neither "p0.cdn.example" nor "p1.cdn.example" are returned unchanged. Matching URLs get
 * a ".webp" suffix only on API 17 or newer and when the device model is not "Nokia_X".
 */
package com.meituan.flavor.food.widget;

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
     * Each method asks PatchProxy.isSupport about this field first. On true, the call's result
     * comes from PatchProxy.accessDispatch instead of the body below.
     */
    public static ChangeQuickRedirect patchRedirect;

    public FoodDPNetworkImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c115cfb7ba968ea7723c3e9296b00165", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c115cfb7ba968ea7723c3e9296b00165", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public FoodDPNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b60471c938ee92a99049dd66175f0434", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b60471c938ee92a99049dd66175f0434", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FoodDPNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "e5234bf2e1b0754d0c0bf846a750a650", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "e5234bf2e1b0754d0c0bf846a750a650", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public DPNetworkImageView setImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "b81dfa3c479d3437660bfc6214db7a8d", 4611686018427387904L, new Class[]{String.class}, DPNetworkImageView.class)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "b81dfa3c479d3437660bfc6214db7a8d", new Class[]{String.class}, DPNetworkImageView.class);
        }
        return super.setImage(toWebpUrl(url, -1, -1));
    }

    @Override
    public DPNetworkImageView setImage(String url, final DPNetworkImageView.a callBack) {
        if (PatchProxy.isSupport(new Object[]{url, callBack}, this, patchRedirect, false, "95d1520338186e4c85a7922e3d8826b5", 4611686018427387904L, new Class[]{String.class, DPNetworkImageView.a.class}, DPNetworkImageView.class)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{url, callBack}, this, patchRedirect, false, "95d1520338186e4c85a7922e3d8826b5", new Class[]{String.class, DPNetworkImageView.a.class}, DPNetworkImageView.class);
        }
        return super.setImage(toWebpUrl(url, -1, -1), callBack);
    }

    @Override
    public DPNetworkImageView setImage(String url, DPNetworkImageView.a callBack, int limitSize) {
        if (PatchProxy.isSupport(new Object[]{url, callBack, new Integer(limitSize)}, this, patchRedirect, false, "a0c9fbce778acad0f92971fd37c5ab9b", 4611686018427387904L, new Class[]{String.class, DPNetworkImageView.a.class, Integer.TYPE}, DPNetworkImageView.class)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{url, callBack, new Integer(limitSize)}, this, patchRedirect, false, "a0c9fbce778acad0f92971fd37c5ab9b", new Class[]{String.class, DPNetworkImageView.a.class, Integer.TYPE}, DPNetworkImageView.class);
        }
        return super.setImage(toWebpUrl(url, -1, -1), callBack, limitSize);
    }

    @Override
    public DPNetworkImageView setImage(String url, int cacheFlag) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(cacheFlag)}, this, patchRedirect, false, "70584aed6060a2dc4aae0fc81a9c160d", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, DPNetworkImageView.class)) {
            return (DPNetworkImageView) PatchProxy.accessDispatch(new Object[]{url, new Integer(cacheFlag)}, this, patchRedirect, false, "70584aed6060a2dc4aae0fc81a9c160d", new Class[]{String.class, Integer.TYPE}, DPNetworkImageView.class);
        }
        return super.setImage(toWebpUrl(url, -1, -1), cacheFlag);
    }

    public static String toWebpUrl(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(-1), new Integer(-1)}, null, patchRedirect, true, "5bff3d1af92dd644cdaf26bdad5d8948", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, new Integer(-1), new Integer(-1)}, null, patchRedirect, true, "5bff3d1af92dd644cdaf26bdad5d8948", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
        }
        String returnUrl = null;
        // TextUtils.isEmpty covers both null and "", so a null URL becomes "" and not null.
        if (TextUtils.isEmpty(url)) {
            returnUrl = "";
        } else {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Uses a substring test, so any host containing either name matches. A URL without a
            // parsable host is returned unchanged.
            if (TextUtils.isEmpty(host) || !(host.contains("p0.cdn.example") || host.contains("p1.cdn.example"))) {
                returnUrl = url;
            } else {
                Pattern.compile("(@|%40)\\w.*w_\\w.*h").matcher(url).find();
                String webpUrl = "" + url;
                // On API 16 and lower, or on the "Nokia_X" model, a matching URL is returned
                // without the suffix.
                if (Build.VERSION.SDK_INT >= 17 && !"Nokia_X".equals(Build.MODEL)) {
                    // Lowercasing makes the test ignore case, so "b.WEBP" stays as it is. Without
                    // this test, a URL that already ends in ".webp" would get a second suffix.
                    if (!webpUrl.toLowerCase(Locale.getDefault()).endsWith(".webp")) {
                        webpUrl = webpUrl + ".webp";
                    }
                }
                returnUrl = webpUrl;
            }
        }
        return returnUrl;
    }

}
