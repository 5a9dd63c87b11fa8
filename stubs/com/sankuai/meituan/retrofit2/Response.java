// Stand-in for outside code: the converted response of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

public final class Response<T> {
    private final int code;
    private final T body;

    Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
