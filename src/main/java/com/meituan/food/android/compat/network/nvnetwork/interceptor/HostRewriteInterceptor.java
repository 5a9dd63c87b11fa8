/*
 * Rewrites the host of outgoing requests through a fixed two-entry host table before passing them
 * down the interceptor chain. The table is built in the static initializer and only read
 * afterwards. For each request, intercept parses the URL. If its host is a key, it builds a new
 * request whose URL differs only in the host; otherwise it forwards the original request
 * unchanged.
 */
package com.meituan.food.android.compat.network.nvnetwork.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 域名替换的拦截器.
 */
public final class HostRewriteInterceptor implements Interceptor {
    public static ChangeQuickRedirect patchRedirect;

    public HostRewriteInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "23fb0b750cf2a54f5ec1456124f2233a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "23fb0b750cf2a54f5ec1456124f2233a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Maps an exact original host to its replacement; filled once during class initialisation and
     * never changed by this class.
     */
    private static Map<String, String> hostMappings;

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect, true, "70802edf7aac299a779e6c59d8bf2ae8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect, true, "70802edf7aac299a779e6c59d8bf2ae8", new Class[0], Void.TYPE);
        } else {
            hostMappings = new HashMap<>();
            hostMappings.put("api.mobile.meituan.com", "apimobile.meituan.com");
            hostMappings.put("api.meishi.meituan.com", "apimeishi.meituan.com");
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "139ca8ace4e52dbb77b60eccd6534f1c", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "139ca8ace4e52dbb77b60eccd6534f1c", new Class[]{Chain.class}, RawResponse.class);
        }
        Request request = chain.request();
        // The request carries its URL as a string, so it is parsed here to read and replace the
        // host.
        HttpUrl httpUrl = HttpUrl.parse(request.url());
        // Exact string lookup: an unlisted host, or one that merely ends with a listed host,
        // passes through untouched.
        if (hostMappings.containsKey(httpUrl.host())) {
            // Scheme, port, path and query come from the parsed URL unchanged; only the host is
            // swapped, and the result is turned back into a string for the new request.
            request = request.newBuilder()
                    .url(httpUrl.newBuilder()
                            .host(hostMappings.get(httpUrl.host()))
                            .build()
                            .toString())
                    .build();
        }
        // Both rewritten and unmatched requests continue to the next interceptor, and its response
        // is returned as is.
        return chain.proceed(request);
    }
}
