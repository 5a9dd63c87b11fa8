// Stand-in for outside code: the call of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/** A request ready to run; each execute sends it again. */
public interface Call<T> {
    /**
     * Runs the interceptors, sends the request and converts the body. A status outside 2xx throws
     * {@link HttpException}.
     */
    Response<T> execute() throws IOException;
}
