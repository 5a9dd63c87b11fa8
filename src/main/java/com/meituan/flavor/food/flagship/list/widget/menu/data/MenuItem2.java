/*
 * Public-field menu item that can nest further items through children, which forms a tree of
 * items.
 */
package com.meituan.flavor.food.flagship.list.widget.menu.data;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: MenuItem2 菜单项基础类
 */
public class MenuItem2 {
    public String title ;
    public String name ;
    public int id ;
    public String subText ;
    public String subtitle ;
    public int type ;
    public String description = "" ;
    public int position = 0 ;
    public int count = 0 ;
    /**
     * Empty by default, so a leaf holds no null here unless the field is reassigned.
     */
    public List<MenuItem2> children = new ArrayList<>() ;
}
