package com.meituan.food.android.compat.network.apimonitor;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 结果码: the code a request is reported with. A response keeps its HTTP code, negative when it
 * failed; an exception gets a negative code by its kind.
 */
public final class ResultCodeResolver {

    private ResultCodeResolver() {
    }

    public static int resolve(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return -104;
        }
        if (e instanceof UnknownHostException) {
            return -105;
        }
        if (e instanceof ConnectException) {
            return -106;
        }
        return -100;
    }

    public static int resolve(RawResponse response) {
        int code = response.code();
        return code >= 200 && code < 400 ? code : -code;
    }
}
