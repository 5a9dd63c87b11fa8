// Stand-in for outside code: the response body of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;

/** A body read fully by the transport; {@link #source()} streams it, {@link #string()} decodes it. */
public final class ResponseBody {
    private final byte[] bytes;
    private final String contentType;
    private final InputStream source;

    public ResponseBody(byte[] bytes, String contentType) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.contentType = contentType;
        this.source = new ByteArrayInputStream(this.bytes);
    }

    public InputStream source() {
        return source;
    }

    public String contentType() {
        return contentType;
    }

    /** Whole body in the charset named by the content type, UTF-8 when none is named. */
    public String string() {
        Charset charset = Charset.forName("UTF-8");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    charset = Charset.forName(param.substring(8).replace("\"", "").trim());
                }
            }
        }
        return new String(bytes, charset);
    }

    /** Nothing to release: the connection was closed once the body was read. */
    public void close() {
    }
}
