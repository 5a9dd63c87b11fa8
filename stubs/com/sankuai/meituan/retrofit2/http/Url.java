// Stand-in for outside code: the Url annotation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.*;

/** The request URL, absolute or relative to the base URL. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Url {
}
