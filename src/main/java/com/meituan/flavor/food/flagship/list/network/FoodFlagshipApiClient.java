/*
 * Builds one Retrofit client for the flagship food endpoints and turns each request into an unsent
 * Call that the caller must execute or enqueue. getInstance lazily creates a shared instance from
 * the application context. The constructor sets up the interceptor chain, call factory and Gson
 * converter once, and every getter reuses that client. Each getter creates a service proxy, passes
 * the platform from ConfigManager first and then adds its own arguments. Every method first asks
 * PatchProxy whether a redirect is registered for it; if so, it returns the dispatched result and
 * skips its own body.
 */
package com.meituan.flavor.food.flagship.list.network;

import android.content.Context;

import com.meituan.flavor.food.flagship.list.data.FoodFlagshipFilterDataRes;
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipListData;
import com.meituan.flavor.food.flagship.model.TabConfig;
import com.meituan.food.android.compat.config.ConfigManager;
import com.meituan.food.android.compat.geo.CityIdSourceFactory;
import com.meituan.food.android.compat.network.RetrofitFactory;
import com.meituan.food.android.compat.network.GsonConverterFactory;
import com.meituan.food.android.compat.network.apimonitor.MonitorInterceptor;
import com.meituan.food.android.compat.network.apimonitor.RequestRecordingInterceptor;
import com.meituan.food.android.compat.network.nvnetwork.RawCallFactoryProvider;
import com.meituan.food.android.compat.network.nvnetwork.interceptor.HostRewriteInterceptor;
import com.meituan.food.android.compat.uitest.interceptor.PassthroughUiTestInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FoodFlagshipApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance, declared volatile so that a thread which sees it non-null in getInstance's
     * unlocked check also sees a fully built object.
     */
    private static volatile FoodFlagshipApiClient instance;
    /**
     * Built once in the constructor and shared by all three request methods.
     */
    private Retrofit retrofit;
    /**
     * Kept for getFilterData, which reads the current city through it on each call; when the
     * client is created by getInstance, this is the application context.
     */
    private Context context;

    public FoodFlagshipApiClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f03e37f8e5c0d43ca90cf4cf9d76a9b2", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f03e37f8e5c0d43ca90cf4cf9d76a9b2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        // The list holds only the UI-test interceptor, which is registered after the host rewrite,
        // monitor and recording interceptors.
        List interceptors = new ArrayList<>(1);
        interceptors.add(new PassthroughUiTestInterceptor(new FoodFlagshipEmptyCallback()));
        // Each creation step of the factory can be replaced by a hot patch before the builder is used
        if (PatchProxy.isSupport(new Object[]{context, "https://api.food.example", interceptors}, null, RetrofitFactory.patchRedirect, true, "f944db99e30e51caa2513991491e6fd6", 4611686018427387904L, new Class[]{Context.class, String.class, List.class}, Retrofit.class)) {
            this.retrofit = (Retrofit) PatchProxy.accessDispatch(new Object[]{context, "https://api.food.example", interceptors}, null, RetrofitFactory.patchRedirect, true, "f944db99e30e51caa2513991491e6fd6", new Class[]{Context.class, String.class, List.class}, Retrofit.class);
        } else if (PatchProxy.isSupport(new Object[]{context, "https://api.food.example", interceptors, new Byte((byte) 1)}, null, RetrofitFactory.patchRedirect, true, "79f568ad2e298d6cc8df6bf54d04373c", 4611686018427387904L, new Class[]{Context.class, String.class, List.class, Boolean.TYPE}, Retrofit.class)) {
            this.retrofit = (Retrofit) PatchProxy.accessDispatch(new Object[]{context, "https://api.food.example", interceptors, new Byte((byte) 1)}, null, RetrofitFactory.patchRedirect, true, "79f568ad2e298d6cc8df6bf54d04373c", new Class[]{Context.class, String.class, List.class, Boolean.TYPE}, Retrofit.class);
        } else {
            // Interceptors are registered in the order host rewrite, monitor, request recording,
            // then the list above. The call factory comes from RawCallFactoryProvider, and
            // responses are converted by Gson.
            this.retrofit = new Retrofit.Builder().baseUrl("https://api.food.example")
                    .addInterceptor(new HostRewriteInterceptor())
                    .addInterceptor(new MonitorInterceptor(context))
                    .addInterceptor(new RequestRecordingInterceptor())
                    .addInterceptors(interceptors)
                    .callFactory(RawCallFactoryProvider.getRawCallFactory(context))
                    .addConverterFactory(GsonConverterFactory.create(context, true))
                    .build();
        }
    }


    /**
     * Uses double-checked locking: the unlocked null test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from building two
     * clients. Only the first caller's context is used, and later context arguments are ignored.
     * The constructor is public, so callers can still create separate clients.
     */
    public static FoodFlagshipApiClient getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "64d6527289b6344f3e8047842329d46d", 4611686018427387904L, new Class[]{Context.class}, FoodFlagshipApiClient.class)) {
            return (FoodFlagshipApiClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "64d6527289b6344f3e8047842329d46d", new Class[]{Context.class}, FoodFlagshipApiClient.class);
        } else {
            if (instance == null) {
                synchronized (FoodFlagshipApiClient.class) {
                    if (instance == null) {
                        // The application context is stored instead of the caller's, so the shared
                        // client does not keep an Activity alive.
                        instance = new FoodFlagshipApiClient(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }
    }

    /**
     * The filter map is handed to the service unchanged, after the platform.
     */
    public final Call<FoodFlagshipListData> getListData(Map<String, String> filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, "a6cdb68d3617182ed6567320d8ba9fa4", 4611686018427387904L, new Class[]{Map.class}, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, "a6cdb68d3617182ed6567320d8ba9fa4", new Class[]{Map.class}, Call.class);
        } else {
            // The platform is read on every call, so a changed platform applies to the next
            // request. A new service proxy is created each time, and the returned Call is not run here.
            return retrofit.create(FoodFlagshipApiService.ListDataService.class).getListDataCall(ConfigManager.getConfig().getPlatform(), filter);
        }
    }

    public final Call<FoodFlagshipFilterDataRes> getFilterData(String brandId) {
        if (PatchProxy.isSupport(new Object[]{brandId}, this, changeQuickRedirect, false, "fa013c94a2ee9904a9f4aa21ed0f93f9", 4611686018427387904L, new Class[]{String.class}, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{brandId}, this, changeQuickRedirect, false, "fa013c94a2ee9904a9f4aa21ed0f93f9", new Class[]{String.class}, Call.class);
        } else {
            // Unlike getTabConfigs, this method takes no city id: it reads the id from the city
            // source for the stored context each time the Call is created, so it reflects the city
            // at creation, not at execution.
            return retrofit.create(FoodFlagshipApiService.FilterDataService.class).getFilterDataCall(ConfigManager.getConfig().getPlatform(), CityIdSourceFactory.getCityIdSource(context).getCityId(), brandId);
        }
    }

    /**
     * Returns a Call for the tab configuration list; the caller supplies the city id, so it can
     * differ from the current city that getFilterData uses.
     */
    public final Call<List<TabConfig>> getTabConfigs(String brandId, String cityId) {
        if (PatchProxy.isSupport(new Object[]{brandId, cityId}, this, changeQuickRedirect, false, "f7dd02d5252eb7fb69cc7941a03c8b29", 4611686018427387904L, new Class[]{String.class, String.class}, Call.class)) {
            return (Call) PatchProxy.accessDispatch(new Object[]{brandId, cityId}, this, changeQuickRedirect, false, "f7dd02d5252eb7fb69cc7941a03c8b29", new Class[]{String.class, String.class}, Call.class);
        } else {
            // brandId and cityId are passed through unchanged after the platform.
            return retrofit.create(FoodFlagshipApiService.TabService.class).getTabConfig(ConfigManager.getConfig().getPlatform(), brandId, cityId);
        }
    }
}
