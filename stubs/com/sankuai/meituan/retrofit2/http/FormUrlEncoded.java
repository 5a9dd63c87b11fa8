// Stand-in for outside code: the FormUrlEncoded annotation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.*;

/** Each {@link Field} parameter goes into an application/x-www-form-urlencoded body. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormUrlEncoded {
}
