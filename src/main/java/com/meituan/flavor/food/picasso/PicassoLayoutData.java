package com.meituan.flavor.food.picasso;

/**
 * 用作返回值传递的数据结构，有两部分数据：
 * 一个模版字符串和一个 json 字符串，直接用于
 * picasso框架渲染使用
 */
public class PicassoLayoutData {
    /**
     * Template string from the second source; jsonData comes from the first.
     */
    public String layoutString;
    /* picasso JSON数据 */
    public String jsonData;
}
