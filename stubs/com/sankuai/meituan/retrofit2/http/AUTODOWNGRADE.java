// Stand-in for outside code: the AUTODOWNGRADE annotation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.*;

/** Marker only; it changes nothing about the request. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AUTODOWNGRADE {
}
