// Stand-in for outside code: the request of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    private final String url;
    private final String method;
    private final RequestBody body;
    private final List<Header> headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public RequestBody body() {
        return body;
    }

    public List<Header> headers() {
        return headers;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().url(url).method(method, body);
        builder.headers.addAll(headers);
        return builder;
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private RequestBody body;
        private final List<Header> headers = new ArrayList<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
