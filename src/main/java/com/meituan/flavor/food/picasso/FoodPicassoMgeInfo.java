/*
 * Serializable event record with a string type, for which TYPE_VIEW, TYPE_SLIDE and TYPE_CLICK
 * give values, plus an element id, a string index, val_bid and a val_lab map.
 */
package com.meituan.flavor.food.picasso;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

@Keep
public class FoodPicassoMgeInfo implements Serializable {

    // 事件类型
    public static final String TYPE_VIEW = "view";
    public static final String TYPE_SLIDE = "slide";
    public static final String TYPE_CLICK = "click";
    public static ChangeQuickRedirect changeQuickRedirect;
    // 事件类型
    public String event_type;
    // 元素id
    public String element_id;
    // 位置索引
    public String index;
    public String val_bid;
    public Map<String, Object> val_lab;
}
