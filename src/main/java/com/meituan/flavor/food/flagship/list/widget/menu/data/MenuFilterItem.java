package com.meituan.flavor.food.flagship.list.widget.menu.data;

/**
 * A sort option: its shown name and the key sent as the query's sort.
 */
public class MenuFilterItem extends MenuItem2 {
    public String stringId = "";
}
