/*
 * Supplies the Retrofit converters that move request and response bodies through Gson. create
 * wires in the shared Gson from GsonManager and the application context, and each requested type
 * then gets its own converter. Request bodies are written by GsonRequestBodyConverter with an
 * adapter resolved up front. Response bodies are read by GsonResponseBodyConverter, which receives
 * the context for reporting and the unwrapData flag that decides whether the payload sits under a
 * top-level data member.
 */
package com.meituan.food.android.compat.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.food.android.compat.model.GsonManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * The type Gson converter factory.
 */
public final class GsonConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect patchRedirect;
    private Gson gson;
    private Context context;
    /**
     * Passed unchanged to every response converter. When true, the converter reads the value under
     * the root "data" member instead of the whole body.
     */
    private boolean unwrapData;

    public static GsonConverterFactory create(Context context, boolean unwrapData) {
        // Each method here starts with this pattern: if PatchProxy reports a replacement for the
        // call, the replacement's result is returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(unwrapData ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "30b942376c1751ad256524dcf367d5f1", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, GsonConverterFactory.class)) {
            return (GsonConverterFactory) PatchProxy.accessDispatch(new Object[]{context, new Byte(unwrapData ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "30b942376c1751ad256524dcf367d5f1", new Class[]{Context.class, Boolean.TYPE}, GsonConverterFactory.class);
        }
        // Only the application context is kept, so the factory does not hold on to an activity. A
        // null context fails here with a NullPointerException.
        return new GsonConverterFactory(GsonManager.getInstance().gson, context.getApplicationContext(), unwrapData);
    }


    public GsonConverterFactory(Gson gson, Context context, boolean unwrapData) {
        if (PatchProxy.isSupport(new Object[]{gson, context, new Byte(unwrapData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "abca8c5d24856d37ab9e2728cbd42a17", 6917529027641081856L, new Class[]{Gson.class, Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gson, context, new Byte(unwrapData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "abca8c5d24856d37ab9e2728cbd42a17", new Class[]{Gson.class, Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
        this.context = context;
        this.unwrapData = unwrapData;
    }

    @Override // com.sankuai.meituan.retrofit2.Converter.Factory
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, retrofit}, this, patchRedirect, false, "b04298cd8ef9dd80c86bfdfb74e8efd1", 4611686018427387904L, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotations, retrofit}, this, patchRedirect, false, "b04298cd8ef9dd80c86bfdfb74e8efd1", new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        }
        // The adapter is looked up and discarded. This makes a type that Gson cannot handle fail
        // when the converter is requested, rather than on the first response.
        this.gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter(this.gson, type, this.context, this.unwrapData);
    }

    @Override // com.sankuai.meituan.retrofit2.Converter.Factory
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, patchRedirect, false, "be013ec1587ebe8cfc7adc85ca27d1a4", 4611686018427387904L, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, patchRedirect, false, "be013ec1587ebe8cfc7adc85ca27d1a4", new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        }
        // The adapter is resolved once here and reused for every body this converter writes.
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }
}
