/*
 * Holds no state or behavior of its own: besides the redirect field, its only member is a
 * constructor that hands construction to PatchProxy when a redirect is taken and otherwise does
 * nothing.
 */
package com.meituan.food.android.compat.crawler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 爬虫相关
 */
public final class CrawlerCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrawlerCompat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a14ba5ae5a7f490b3577c500b8ed052", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a14ba5ae5a7f490b3577c500b8ed052", new Class[0], Void.TYPE);
        }
    }
}
