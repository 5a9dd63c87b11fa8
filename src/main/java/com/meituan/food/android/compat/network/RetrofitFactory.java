/*
 * Builds a Retrofit instance for these network calls from the given base URL. It adds three
 * interceptors, a raw call factory from RawCallFactoryProvider, Gson conversion that unwraps the
 * root "data" member, and an RxJava call adapter. Nothing is cached, so each call builds a new
 * Retrofit.
 */
package com.meituan.food.android.compat.network;

import android.content.Context;

import com.meituan.food.android.compat.network.apimonitor.MonitorInterceptor;
import com.meituan.food.android.compat.network.apimonitor.RequestRecordingInterceptor;
import com.meituan.food.android.compat.network.nvnetwork.RawCallFactoryProvider;
import com.meituan.food.android.compat.network.nvnetwork.interceptor.HostRewriteInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 构造Retrofit
 */
public final class RetrofitFactory {
    public static ChangeQuickRedirect patchRedirect;

    public RetrofitFactory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "47cf7a2a8e26d88655eb00c948a1a65d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "47cf7a2a8e26d88655eb00c948a1a65d", new Class[0], Void.TYPE);
        }
    }

    public static Retrofit createRetrofit(Context context, String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{context, baseUrl}, null, patchRedirect, true, "a82f0b78b859246e246dc4149f19ee4a", 4611686018427387904L, new Class[]{Context.class, String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context, baseUrl}, null, patchRedirect, true, "a82f0b78b859246e246dc4149f19ee4a", new Class[]{Context.class, String.class}, Retrofit.class);
        }
        // A second patch check, keyed to a signature with an extra boolean passed as true, lets a
        // patch of that three-argument form answer this call as well.
        if (PatchProxy.isSupport(new Object[]{context, baseUrl, new Byte((byte) 1)}, null, patchRedirect, true, "ffb91bf35acbe5dff16c6f0c38e75a05", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context, baseUrl, new Byte((byte) 1)}, null, patchRedirect, true, "ffb91bf35acbe5dff16c6f0c38e75a05", new Class[]{Context.class, String.class, Boolean.TYPE}, Retrofit.class);
        }
        // Interceptors are added in this order: host rewriting, monitoring, then request
        // recording. GsonConverterFactory is created with unwrapData true. As a result, responses
        // not handled by a ConvertData type or a patch must carry a root "data" member, and an
        // object "error" member becomes an HttpResponseException.
        return new Retrofit.Builder().baseUrl(baseUrl).addInterceptor(new HostRewriteInterceptor()).addInterceptor(new MonitorInterceptor(context)).addInterceptor(new RequestRecordingInterceptor()).callFactory(RawCallFactoryProvider.getRawCallFactory(context)).addConverterFactory(GsonConverterFactory.create(context, true)).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }
}
