// Stand-in for outside code: the raw transport call of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/** Sends one request over the wire. */
public interface RawCall {
    RawResponse execute() throws IOException;

    interface Factory {
        RawCall get(Request request);
    }
}
