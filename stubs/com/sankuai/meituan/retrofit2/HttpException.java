// Stand-in for outside code: the HTTP status error of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/** A response whose status is outside 2xx; its body is not converted. */
public final class HttpException extends IOException {
    private final int code;

    public HttpException(int code, String reason) {
        super("HTTP " + code + (reason == null ? "" : " " + reason));
        this.code = code;
    }

    public int code() {
        return code;
    }
}
