// Stand-in for outside code: the Field annotation of the com.sankuai.meituan.retrofit2 HTTP client.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Field {
    String value();
}
