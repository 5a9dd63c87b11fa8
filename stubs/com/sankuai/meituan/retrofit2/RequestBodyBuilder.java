// Stand-in for outside code: the request body factory of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

public final class RequestBodyBuilder {
    private RequestBodyBuilder() {
    }

    public static RequestBody build(byte[] bytes, String contentType) {
        return new RequestBody(bytes == null ? new byte[0] : bytes, contentType);
    }
}
