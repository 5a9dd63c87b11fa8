/*
 * Lets a type turn an already parsed JSON tree into D itself.
 */
package com.meituan.food.android.compat.network;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * 数据转换
 */
@Keep
public interface ConvertData<D> {
    D convert(JsonElement element) throws ConvertException;
}
