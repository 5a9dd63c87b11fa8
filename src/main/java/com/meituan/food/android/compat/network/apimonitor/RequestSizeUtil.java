/*
 * Static helpers that turn request details into the numbers MonitorInterceptor reports: an
 * approximate header size in bytes and a numeric protocol code. Each helper first offers the call
 * to PatchProxy before running its own body. The public constructor has no state to set up.
 */
package com.meituan.food.android.compat.network.apimonitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;

import java.util.List;

public final class RequestSizeUtil {
    public static ChangeQuickRedirect quickRedirect;

    public RequestSizeUtil() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3b3d31713619788d3c34a3b8c2bdaf97",
            6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                "3b3d31713619788d3c34a3b8c2bdaf97", new Class[0], void.class);
        }
    }

    public static int headerBytes(List<Header> headers) {
        if (PatchProxy.isSupport(new Object[]{headers}, null, quickRedirect, true, "1b2ae37e7be5d39ee813b620a0b1fd8b",
            4611686018427387904L, new Class[]{List.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{headers}, null, quickRedirect, true,
                "1b2ae37e7be5d39ee813b620a0b1fd8b", new Class[]{List.class}, int.class)).intValue();
        }
        // A null or empty list counts as 0 bytes; null entries inside a non-empty list are skipped
        // below.
        if (headers == null || headers.size() == 0) {
            return 0;
        }
        StringBuilder headerString = new StringBuilder();
        int count = headers.size();
        for (int i = 0; i < count; ++i) {
            if (headers.get(i) != null) {
                headerString.append(headers.get(i).getName()).append(headers.get(i).getValue());
            }
        }
        // getBytes uses the platform default charset, so a non-ASCII character can count as
        // several bytes.
        return headerString.toString().getBytes().length;
    }

    public static int protocolCode(String scheme) {
        if (PatchProxy.isSupport(new Object[]{scheme}, null, quickRedirect, true, "6e65c1aa814b96f91ecd3686ae5d3e0f",
            4611686018427387904L, new Class[]{String.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{scheme}, null, quickRedirect, true,
                "6e65c1aa814b96f91ecd3686ae5d3e0f", new Class[]{String.class}, int.class)).intValue();
        }
        if ("http".equalsIgnoreCase(scheme)) { // 协议代号 http:0 https:8
            return 0;
        } else if ("https".equalsIgnoreCase(scheme)) {
            return 8;
        }
        // Any other scheme, or a null one (equalsIgnoreCase returns false for null), falls back to
        // the http code 0.
        return 0;
    }
}
