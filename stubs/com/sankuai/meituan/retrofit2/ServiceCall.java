// Stand-in for outside code: the call implementation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/** Runs the interceptors in order; the last link sends the request over the RawCall.Factory. */
final class ServiceCall<T> implements Call<T> {
    private final Retrofit retrofit;
    private final Request request;
    /** Null when the body type is ResponseBody. */
    private final Converter<ResponseBody, T> converter;

    ServiceCall(Retrofit retrofit, Request request, Converter<ResponseBody, T> converter) {
        this.retrofit = retrofit;
        this.request = request;
        this.converter = converter;
    }

    /**
     * execute may run any number of times, sending the request each time, whereas a Retrofit call
     * throws IllegalStateException when executed a second time.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        RawResponse raw = new Link(0, request).proceed(request);
        ResponseBody body = raw.body();
        if (raw.code() < 200 || raw.code() >= 300) {
            if (body != null) {
                body.close();
            }
            throw new HttpException(raw.code(), raw.reason());
        }
        if (converter == null) {
            return new Response<>(raw.code(), (T) body);
        }
        try {
            return new Response<>(raw.code(), converter.convert(body));
        } finally {
            body.close();
        }
    }

    private final class Link implements Interceptor.Chain {
        private final int index;
        private final Request request;

        Link(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request request) throws IOException {
            if (index < retrofit.interceptors.size()) {
                return retrofit.interceptors.get(index).intercept(new Link(index + 1, request));
            }
            return retrofit.callFactory.get(request).execute();
        }
    }
}
