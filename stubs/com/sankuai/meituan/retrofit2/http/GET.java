// Stand-in for outside code: the GET annotation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.*;

/** Relative or absolute URL of the request; empty when the URL comes from an {@link Url} parameter. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GET {
    String value() default "";
}
