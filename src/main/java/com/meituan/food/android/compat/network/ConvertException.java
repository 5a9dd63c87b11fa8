package com.meituan.food.android.compat.network;

/**
 * 转换异常
 */
public final class ConvertException extends RuntimeException {
}
