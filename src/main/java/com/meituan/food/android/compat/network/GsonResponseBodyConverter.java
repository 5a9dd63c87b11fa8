/*
 * Turns a response body into the declared result type and reports each failure with the current
 * request's name and code. readBody takes the request record, picks a ConvertData type from the
 * declared type if there is one, and parses the body into a JSON tree using the charset from
 * parseCharset. A patch hook may then answer first. Otherwise the tree goes to that type's own
 * convert method; or, with unwrapData, to Gson after unwrapping "data"; or else straight to Gson.
 * Parsing, reflective conversion and unwrapping failures are each reported with a separate code
 * and rethrown as IOException.
 */
package com.meituan.food.android.compat.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.internal.$Gson$Types;
import com.meituan.food.android.compat.crawler.CrawlerCompat;
import com.meituan.food.android.compat.network.apimonitor.RequestTracker;
import com.meituan.food.android.compat.network.model.CodedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.HttpResponseException;

/**
 * The type Gson response body converter.
 *
 * @param <T> the type parameter
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Matches the leading type/subtype of a Content-Type value built from token characters.
     * parseCharset requires this match at the very start.
     */
    private static Pattern TYPE_PATTERN;
    /**
     * Matches one "; name=value" parameter, where the value is a token (group 2) or a quoted
     * string (group 3). The name=value part is optional, so a bare ";" also matches, with group 1
     * null.
     */
    private static Pattern PARAM_PATTERN;
    private static Charset DEFAULT_CHARSET;
    private Gson gson;
    private Type type;
    /**
     * The process-wide reporter from ReportManager. Each failure path in readBody makes exactly
     * one pv call to it.
     */
    private BaseReporter monitor;
    private boolean unwrapData;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "077ec29d6afbb8a430a1215b867197aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "077ec29d6afbb8a430a1215b867197aa", new Class[0], Void.TYPE);
        } else {
            TYPE_PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
            PARAM_PATTERN = Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");
            DEFAULT_CHARSET = Charset.forName("UTF-8");
        }
    }

    public GsonResponseBodyConverter(Gson gson, Type type, Context context, boolean unwrapData) {
        if (PatchProxy.isSupport(new Object[]{gson, type, context, new Byte(unwrapData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ae8f7dd3f0baa043f08a65eb13dcd243", 6917529027641081856L, new Class[]{Gson.class, Type.class, Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{gson, type, context, new Byte(unwrapData ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ae8f7dd3f0baa043f08a65eb13dcd243", new Class[]{Gson.class, Type.class, Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.gson = gson;
        this.type = type;
        this.monitor = ReportManager.getInstance(context);
        this.unwrapData = unwrapData;
    }

    @Override // com.sankuai.meituan.retrofit2.Converter
    public final T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public final T readBody(ResponseBody value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "bd053b22b7260213c299e12c68c45b9b", 4611686018427387904L, new Class[]{ResponseBody.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "bd053b22b7260213c299e12c68c45b9b", new Class[]{ResponseBody.class}, Object.class);
        }
        // 当前请求的记录，用于上报
        RequestTracker tracker = RequestTracker.getInstance();
        CodedName record;
        if (PatchProxy.isSupport(new Object[0], tracker, RequestTracker.quickRedirect, false, "76e4a356bd573eecc32c863e53cf5da8", 4611686018427387904L, new Class[0], CodedName.class)) {
            record = (CodedName) PatchProxy.accessDispatch(new Object[0], tracker, RequestTracker.quickRedirect, false, "76e4a356bd573eecc32c863e53cf5da8", new Class[0], CodedName.class);
        } else {
            record = tracker.currentRecord.get();
        }
        // The record must already be set for this thread's request, because its name and code
        // are used in every report below.
        String command = this.monitor.getCommand(record.name);
        // 查找实现了ConvertData的类型，优先取泛型参数
        Class dataClass = null;
        if (PatchProxy.isSupport(new Object[]{this.type}, this, patchRedirect, false, "4d50467fb316c020696e81564cc5486a", 4611686018427387904L, new Class[]{Type.class}, Class.class)) {
            dataClass = (Class) PatchProxy.accessDispatch(new Object[]{this.type}, this, patchRedirect, false, "4d50467fb316c020696e81564cc5486a", new Class[]{Type.class}, Class.class);
        } else {
            // Example: for a declared type Wrapper<Item> where Item implements ConvertData, the
            // loop picks Item. For Item itself, the raw-type check picks it. For List<String>,
            // neither check matches and dataClass stays null. The first matching type argument
            // wins.
            Class rawType = $Gson$Types.getRawType(this.type);
            if (this.type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) this.type).getActualTypeArguments()) {
                    Class argumentClass = $Gson$Types.getRawType(argument);
                    if (ConvertData.class.isAssignableFrom(argumentClass)) {
                        dataClass = argumentClass;
                        break;
                    }
                }
            }
            if (dataClass == null && ConvertData.class.isAssignableFrom(rawType)) {
                dataClass = rawType;
            }
        }
        InputStream source = value.source();
        // The charset comes from the response's Content-Type. Conflicting charsets, or an
        // unsupported charset name, raise an IllegalArgumentException that leaves readBody here,
        // before any report.
        InputStreamReader reader = new InputStreamReader(source, parseCharset(value.contentType()));
        JsonElement parse;
        try {
            parse = new JsonParser().parse(reader);
        } catch (Exception e) {
            // Any parse failure, whether malformed JSON or a read error, is reported with code
            // 1005 and rethrown wrapped in IOException.
            this.monitor.pv(0L, command, 0, record.code, 1005, 0, 0, 0);
            throw new IOException(e);
        } finally {
            // Parsing is done with the body, so it is closed on every path, a failed parse included.
            try {
                value.close();
                source.close();
            } catch (IOException ignored) {
            }
        }
        Type type = this.type;
        // A patch registered on CrawlerCompat may supply the whole result from the parsed tree and
        // the declared type. Without one, t is null and normal conversion continues; a non-null
        // result skips every branch below.
        T t = PatchProxy.isSupport(new Object[]{parse, type}, null, CrawlerCompat.changeQuickRedirect, true, "1a9c4cff4218f20febba7564d3fa2fdd", 4611686018427387904L, new Class[]{JsonElement.class, Type.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{parse, type}, null, CrawlerCompat.changeQuickRedirect, true, "1a9c4cff4218f20febba7564d3fa2fdd", new Class[]{JsonElement.class, Type.class}, Object.class) : null;
        if (t != null) {
            return t;
        }
        if (dataClass != null) {
            T converted;
            try {
                try {
                    // The ConvertData type needs a no-argument constructor, because a new instance
                    // is made for each response. Its convert result is cast unchecked to T, so it
                    // must match the declared response type. getDeclaredMethod finds a convert
                    // declared on the class itself.
                    converted = (T) dataClass.getDeclaredMethod("convert", JsonElement.class).invoke(dataClass.newInstance(), parse);
                } catch (Exception ignored) {
                    try {
                        // getMethod also finds a public convert inherited from a superclass. Any
                        // exception from the first attempt, including one thrown by convert
                        // itself, leads here on a fresh instance, so convert may run twice. A
                        // second failure is reported with code 1004.
                        converted = (T) dataClass.getMethod("convert", JsonElement.class).invoke(dataClass.newInstance(), parse);
                    } catch (Exception e) {
                        this.monitor.pv(0L, command, 0, record.code, 1004, 0, 0, 0);
                        IOException exception = new IOException("convert invoke exception");
                        exception.initCause(e);
                        throw exception;
                    }
                }
            } catch (Throwable e) {
                // The body and stream were closed once parsed; closing them again does no harm.
                // Close failures are ignored so the original result or exception wins.
                if (source != null) {
                    try {
                        value.close();
                        source.close();
                    } catch (IOException ignored) {
                    }
                }
                throw e;
            }
            if (source != null) {
                try {
                    value.close();
                    source.close();
                } catch (IOException ignored) {
                }
            }
            return converted;
        }
        try {
            // With unwrapData, the root must be a JSON object; a body such as a bare array fails
            // here.
            if (this.unwrapData) {
                if (PatchProxy.isSupport(new Object[]{parse}, this, patchRedirect, false, "dc579325b3d5e982f59b99cab60c6df3", 4611686018427387904L, new Class[]{JsonElement.class}, Object.class)) {
                    return (T) PatchProxy.accessDispatch(new Object[]{parse}, this, patchRedirect, false, "dc579325b3d5e982f59b99cab60c6df3", new Class[]{JsonElement.class}, Object.class);
                }
                if (!parse.isJsonObject()) {
                    IOException exception = new IOException("Parse exception converting JSON to object");
                    exception.initCause(new JsonParseException("Root is not JsonObject"));
                    throw exception;
                }
                JsonObject root = parse.getAsJsonObject();
                // Example: {"data":{"id":1}} is read by binding {"id":1} to the declared type.
                // "data" wins even when "error" is also present.
                if (root.has("data")) {
                    return parseElement(root.get("data"));
                }
                if (root.has("error")) {
                    // Example: {"error":{"code":403,"message":"denied"}} becomes
                    // HttpResponseException(403, "denied"), and missing fields fall back to 400
                    // and an empty message. An error value that is not an object, or a patch
                    // taking this call, ends at "Fail to get data" instead.
                    JsonElement jsonElement = root.get("error");
                    if (PatchProxy.isSupport(new Object[]{jsonElement}, this, patchRedirect, false, "fb341add891d8e58a6d49866556b7dec", 4611686018427387904L, new Class[]{JsonElement.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{jsonElement}, this, patchRedirect, false, "fb341add891d8e58a6d49866556b7dec", new Class[]{JsonElement.class}, Void.TYPE);
                    } else if (jsonElement.isJsonObject()) {
                        JsonObject error = jsonElement.getAsJsonObject();
                        throw new HttpResponseException(error.has("code") ? error.get("code").getAsInt() : 400, error.has("message") ? error.get("message").getAsString() : "");
                    }
                }
                throw new IOException("Fail to get data");
            }
            return parseElement(parse);
        } catch (IOException e) {
            this.monitor.pv(0L, command, 0, record.code, 1003, 0, 0, 0);
            throw new IOException(e);
        }
    }

    private Charset parseCharset(String contentType) {
        if (PatchProxy.isSupport(new Object[]{contentType}, this, patchRedirect, false, "db94ed138a6734a070a37015e89302b5", 4611686018427387904L, new Class[]{String.class}, Charset.class)) {
            return (Charset) PatchProxy.accessDispatch(new Object[]{contentType}, this, patchRedirect, false, "db94ed138a6734a070a37015e89302b5", new Class[]{String.class}, Charset.class);
        }
        // An empty or missing Content-Type, or one that does not start with type/subtype, falls
        // back to UTF-8.
        if (TextUtils.isEmpty(contentType)) {
            return DEFAULT_CHARSET;
        }
        Matcher matcher = TYPE_PATTERN.matcher(contentType);
        if (!matcher.lookingAt()) {
            return DEFAULT_CHARSET;
        }
        String charset = null;
        Matcher paramMatcher = PARAM_PATTERN.matcher(contentType);
        int end = matcher.end();
        // Walks the parameters one at a time, starting from the end of the previous match. Any
        // text that is not a well-formed parameter abandons the search and returns UTF-8, even if
        // a charset was already found.
        while (end < contentType.length()) {
            paramMatcher.region(end, contentType.length());
            if (!paramMatcher.lookingAt()) {
                return DEFAULT_CHARSET;
            }
            String group = paramMatcher.group(1);
            // Parameters other than charset keep the charset found so far. A repeated charset must
            // agree, ignoring case; otherwise an IllegalArgumentException names the whole header.
            if (group == null || !group.equalsIgnoreCase("charset")) {
                group = charset;
            } else {
                String value = paramMatcher.group(2) != null ? paramMatcher.group(2) : paramMatcher.group(3);
                if (charset == null || value.equalsIgnoreCase(charset)) {
                    group = value;
                } else {
                    throw new IllegalArgumentException("Multiple different charsets: " + contentType);
                }
            }
            end = paramMatcher.end();
            charset = group;
        }
        // Example: in "application/json; charset=GBK" the type matches up to index 16. ";
        // charset=GBK" then sets charset to GBK, the loop ends at the string's end, and
        // Charset.forName("GBK") is returned.
        return TextUtils.isEmpty(charset) ? DEFAULT_CHARSET : Charset.forName(charset);
    }

    private T parseElement(JsonElement element) {
        // Without a patch, Gson binds the element to the full declared response type.
        return PatchProxy.isSupport(new Object[]{element}, this, patchRedirect, false, "325355cde6a268609f62d0859d40bde3", 4611686018427387904L, new Class[]{JsonElement.class}, Object.class) ? (T) PatchProxy.accessDispatch(new Object[]{element}, this, patchRedirect, false, "325355cde6a268609f62d0859d40bde3", new Class[]{JsonElement.class}, Object.class) : (T) this.gson.fromJson(element, this.type);
    }
}
