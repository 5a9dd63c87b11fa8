/*
 * Serializes request objects into JSON bodies. The factory hands in the shared Gson and a
 * TypeAdapter already resolved for the parameter type. convert writes the value through that
 * adapter into memory and wraps the UTF-8 bytes as an application/json request body.
 */
package com.meituan.food.android.compat.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * 将请求对象序列化为JSON格式的RequestBody
 */
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static ChangeQuickRedirect patchRedirect;
    private static Charset UTF_8;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "611feeb09861045ac904a52f3e411192", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "611feeb09861045ac904a52f3e411192", new Class[0], Void.TYPE);
        } else {
            // Set only when no patch takes over the static initializer. convert passes it to
            // OutputStreamWriter, so it must be non-null by then.
            UTF_8 = Charset.forName("UTF-8");
        }
    }

    private Gson gson;
    private TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        if (PatchProxy.isSupport(new Object[]{gson, adapter}, this, patchRedirect, false, "e655de98f42724a2c329cd5e3779e988", 6917529027641081856L, new Class[]{Gson.class, TypeAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gson, adapter}, this, patchRedirect, false, "e655de98f42724a2c329cd5e3779e988", new Class[]{Gson.class, TypeAdapter.class}, Void.TYPE);
            return;
        }
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override // com.sankuai.meituan.retrofit2.Converter
    public final RequestBody convert(T value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "a176fe6ab4b484eb96c41c0b6ba7a655", 4611686018427387904L, new Class[]{Object.class}, RequestBody.class)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "a176fe6ab4b484eb96c41c0b6ba7a655", new Class[]{Object.class}, RequestBody.class);
        }
        okio.Buffer buffer = new okio.Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Using gson.newJsonWriter carries over the Gson instance's output settings, such as null
        // serialization and HTML escaping, instead of a bare JsonWriter's defaults.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the characters buffered in the writer into the okio buffer. Reading the
        // bytes before this could give an empty or truncated body.
        jsonWriter.close();
        // Example: an object whose only field name is "a" yields the bytes of {"name":"a"} with
        // the content type shown.
        return RequestBodyBuilder.build(buffer.readByteString().toByteArray(), "application/json; charset=UTF-8");
    }
}
