/*
 * Before passing a request on unchanged, stores on the current thread a CodedName holding the
 * request's host-plus-path and its protocol code. Code running later on the same thread can then
 * read through RequestTracker which endpoint was last called. Both the method body and the storing
 * step go through PatchProxy checks, the second against RequestTracker's own quickRedirect.
 */
package com.meituan.food.android.compat.network.apimonitor;

import com.meituan.food.android.compat.network.model.CodedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.net.URL;

public final class RequestRecordingInterceptor implements Interceptor { // 请求记录拦截器：在当前线程记录请求的host+path与协议代号
    public static ChangeQuickRedirect quickRedirect;

    public RequestRecordingInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dbe44f193149c8d467ac0b671ccc1c89",
            6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                "dbe44f193149c8d467ac0b671ccc1c89", new Class[0], void.class);
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, quickRedirect, false, "b56f118eb27b51de161421aca6e51d32",
            4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, quickRedirect, false,
                "b56f118eb27b51de161421aca6e51d32", new Class[]{Chain.class}, RawResponse.class);
        }
        Request request = chain.request();
        URL url = new URL(request.url());
        // Query and fragment are left out: an https URL with host h and path /a/b gives "h/a/b"
        // with protocol code 8.
        String name = url.getHost() + url.getPath();
        int protocolCode = RequestSizeUtil.protocolCode(url.getProtocol());
        RequestTracker tracker = RequestTracker.getInstance();
        CodedName record = new CodedName(name, protocolCode);
        // 将记录保存到当前线程
        if (PatchProxy.isSupport(new Object[]{record}, tracker, RequestTracker.quickRedirect, false,
            "ddc3069a925656ff40852b12102e48db", 4611686018427387904L, new Class[]{CodedName.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{record}, tracker, RequestTracker.quickRedirect, false,
                "ddc3069a925656ff40852b12102e48db", new Class[]{CodedName.class}, void.class);
        } else {
            // Overwrites any earlier record on this thread; nothing here clears it, so it stays
            // until the next request on the same thread replaces it.
            tracker.currentRecord.set(record);
        }
        // The record is set before proceeding, so later interceptors and the call itself already
        // see it on this thread.
        return chain.proceed(request);
    }
}
