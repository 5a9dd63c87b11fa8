// Stand-in for outside code: the service builder of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Makes service interfaces whose methods build requests from their annotations. */
public final class Retrofit {
    private final String baseUrl;
    final List<Interceptor> interceptors;
    final RawCall.Factory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.callFactory = builder.callFactory;
        this.converterFactories = new ArrayList<>(builder.converterFactories);
        this.callAdapterFactories = new ArrayList<>(builder.callAdapterFactories);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces: " + service);
        }
        // Every call reads the method's annotations again, and only methods declared on Object are
        // passed through; Retrofit parses each method once and caches it, and it also serves
        // default interface methods, which here end in the GET-or-POST error.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(this, args)
                        : invokeService(method, args == null ? new Object[0] : args));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object invokeService(Method method, Object[] args) {
        String httpMethod;
        String relativeUrl;
        if (method.isAnnotationPresent(GET.class)) {
            httpMethod = "GET";
            relativeUrl = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            httpMethod = "POST";
            relativeUrl = method.getAnnotation(POST.class).value();
        } else {
            // Only GET and POST are recognized here, while Retrofit also takes PUT, DELETE, HEAD,
            // PATCH, OPTIONS and HTTP.
            throw new IllegalArgumentException("GET or POST annotation is required: " + method);
        }
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Path) {
                    String name = "{" + ((Path) annotation).value() + "}";
                    relativeUrl = relativeUrl.replace(name, encode(String.valueOf(value)).replace("+", "%20"));
                } else if (annotation instanceof Query) {
                    appendPair(query, ((Query) annotation).value(), value);
                } else if (annotation instanceof QueryMap && value != null) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        appendPair(query, String.valueOf(entry.getKey()), entry.getValue());
                    }
                } else if (annotation instanceof Url) {
                    relativeUrl = String.valueOf(value);
                } else if (annotation instanceof Field) {
                    appendPair(form, ((Field) annotation).value(), value);
                }
            }
        }
        String url;
        try {
            url = new URL(new URL(baseUrl), relativeUrl).toString();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Bad URL " + relativeUrl + " for base " + baseUrl, e);
        }
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        RequestBody body = null;
        if (method.isAnnotationPresent(FormUrlEncoded.class)) {
            body = RequestBodyBuilder.build(form.toString().getBytes(Charset.forName("UTF-8")),
                    "application/x-www-form-urlencoded");
        } else if ("POST".equals(httpMethod)) {
            body = RequestBodyBuilder.build(new byte[0], null);
        }
        Request request = new Request.Builder().url(url).method(httpMethod, body).build();

        Type returnType = method.getGenericReturnType();
        Annotation[] annotations = method.getAnnotations();
        CallAdapter adapter = null;
        Type responseType;
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        } else {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                adapter = factory.get(returnType, annotations, this);
                if (adapter != null) {
                    break;
                }
            }
            if (adapter == null) {
                throw new IllegalArgumentException("No call adapter for " + returnType + " of " + method);
            }
            responseType = adapter.responseType();
        }
        // A ResponseBody is handed over as it came, without a converter.
        Converter<ResponseBody, ?> converter = null;
        if (responseType != ResponseBody.class) {
            for (Converter.Factory factory : converterFactories) {
                converter = factory.responseBodyConverter(responseType, annotations, this);
                if (converter != null) {
                    break;
                }
            }
            if (converter == null) {
                throw new IllegalArgumentException("No converter for " + responseType + " of " + method);
            }
        }
        Call<?> call = new ServiceCall<>(this, request, (Converter<ResponseBody, Object>) converter);
        return adapter == null ? call : adapter.adapt(call);
    }

    /** Adds name=value, both URL-encoded; a null value adds nothing. */
    private static void appendPair(StringBuilder sb, String name, Object value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(encode(name)).append('=').append(encode(String.valueOf(value)));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static final class Builder {
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private RawCall.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(List<? extends Interceptor> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }

        public Builder callFactory(RawCall.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                throw new IllegalStateException("callFactory required.");
            }
            return new Retrofit(this);
        }
    }
}
