// Stand-in for outside code: the QueryMap annotation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.*;

/** Each non-null entry becomes its own query parameter; a null map adds nothing. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryMap {
}
