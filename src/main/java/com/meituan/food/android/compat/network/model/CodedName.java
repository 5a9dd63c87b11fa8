/*
 * Plain mutable pair of a name string and an integer code, both set in the constructor.
 */
package com.meituan.food.android.compat.network.model;

/**
 * Class: CodedName
 * Description: 名称对象.
 */
public class CodedName {
    public String name;
    public int code;

    public CodedName(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
