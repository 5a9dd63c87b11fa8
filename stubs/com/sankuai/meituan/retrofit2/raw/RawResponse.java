// Stand-in for outside code: the raw transport response of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.Collections;
import java.util.List;

public final class RawResponse {
    private final int code;
    private final String reason;
    private final List<Header> headers;
    private final ResponseBody body;

    public RawResponse(int code, String reason, List<Header> headers, ResponseBody body) {
        this.code = code;
        this.reason = reason;
        this.headers = headers == null ? Collections.<Header>emptyList() : headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String reason() {
        return reason;
    }

    public List<Header> headers() {
        return headers;
    }

    public ResponseBody body() {
        return body;
    }
}
