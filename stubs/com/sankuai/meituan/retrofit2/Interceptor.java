// Stand-in for outside code: the interceptor of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/** One link of the chain a call runs through; the last link sends the request. */
public interface Interceptor {
    RawResponse intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        RawResponse proceed(Request request) throws IOException;
    }
}
