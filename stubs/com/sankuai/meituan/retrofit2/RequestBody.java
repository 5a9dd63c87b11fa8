// Stand-in for outside code: the request body of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

/** Bytes held in memory with their content type; made by {@link RequestBodyBuilder}. */
public final class RequestBody {
    private final byte[] bytes;
    private final String contentType;

    RequestBody(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public long contentLength() {
        return bytes.length;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return bytes;
    }
}
