/*
 * Times each request passing through the retrofit2 interceptor chain and reports it to the monitor
 * object obtained from ReportManager. Each report carries the host-plus-path command, a protocol
 * code from RequestSizeUtil, a result code from ResultCodeResolver, the request size and the
 * elapsed milliseconds. intercept routes to interceptWithMonitor unless PatchProxy reports a
 * dispatch target. The constructor must set the monitor before any request arrives.
 */
package com.meituan.food.android.compat.network.apimonitor;

import android.content.Context;

import com.meituan.food.android.compat.network.ReportManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

public final class MonitorInterceptor implements Interceptor { // 请求监控拦截器
    public static ChangeQuickRedirect quickRedirect;
    private com.dianping.monitor.d monitor;

    public MonitorInterceptor(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "4b911ba83367ce370a52fe999c32a395",
            6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false,
                "4b911ba83367ce370a52fe999c32a395", new Class[]{Context.class}, void.class);
        } else {
            monitor = ReportManager.getMonitor(context);
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return PatchProxy.isSupport(new Object[]{chain}, this, quickRedirect, false, "199424cb3bd00cf21eb1112cbca1ff75",
            4611686018427387904L, new Class[]{Chain.class}, RawResponse.class) ? (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, quickRedirect, false, "199424cb3bd00cf21eb1112cbca1ff75", new Class[]{Chain.class}, RawResponse.class) : interceptWithMonitor(chain);
    }

    private RawResponse interceptWithMonitor(Chain chain) throws IOException {
        int time, protocolCode, requestSize, resultCode;
        String command;
        RawResponse response;
        if (PatchProxy.isSupport(new Object[]{chain}, this, quickRedirect, false, "6f58d100069a08e3dadb8d461dd4be21",
            4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, quickRedirect, false,
                "6f58d100069a08e3dadb8d461dd4be21", new Class[]{Chain.class}, RawResponse.class);
        }
        Request request = chain.request();
        // A malformed request URL throws MalformedURLException, which is an IOException, here,
        // before the request is sent or reported.
        URL url = new URL(request.url());
        String hostAndPath = url.getHost() + url.getPath();
        command = monitor.getCommand(hostAndPath);
        protocolCode = RequestSizeUtil.protocolCode(url.getProtocol());
        // Both timestamps are truncated to int in the same way, so their int difference still
        // gives the right elapsed milliseconds across a wrap, as long as the call takes under
        // about 24 days.
        time = (int) System.currentTimeMillis();
        // Body length plus header bytes, so a 120-byte body with headers totalling 28 bytes gives
        // 148; a null body counts as 0.
        requestSize = (int) ((request.body() == null ? 0 : request.body().contentLength()) + RequestSizeUtil.headerBytes(request.headers()));
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The stack trace is rendered to text so it can be passed on together with the
            // exception's class.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            com.dianping.codelog.b.b(e.getClass(), sw.toString());
            resultCode = ResultCodeResolver.resolve(e);
            // A failed call is still reported, with a result code derived from the exception and
            // the time until failure. The same exception is then rethrown, so callers see the
            // failure unchanged.
            monitor.pv(0, command, 0, protocolCode, resultCode, requestSize, 0, (int) System.currentTimeMillis() - time);
            throw e;
        }
        // The elapsed time covers everything that later interceptors and the network do inside
        // proceed.
        time = (int) System.currentTimeMillis() - time;
        resultCode = ResultCodeResolver.resolve(response);
        // Every completed call is reported, a failed one with its negative result code.
        monitor.pv(0, command, 0, protocolCode, resultCode, requestSize, 0, time);
        return response;
    }
}
