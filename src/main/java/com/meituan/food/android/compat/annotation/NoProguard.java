package com.meituan.food.android.compat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 本注解只是个标记，用于标记混淆时需保留的类，保留策略为CLASS。
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface NoProguard {
}
