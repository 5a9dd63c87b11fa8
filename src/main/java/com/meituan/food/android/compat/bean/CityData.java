/*
 * Plain public-field city record; the boxed lat, lng and isForeign stay null until assigned.
 */
package com.meituan.food.android.compat.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CityData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long id;
    public String name;
    public String pinyin;
    public Double lat;
    public Double lng;
    public Boolean isForeign;
}
