/*
 * Callback that receives the clicked view together with the MenuItem2 that view shows.
 */
package com.meituan.flavor.food.flagship.list.widget.menu.listener;

import android.view.View;

import com.meituan.flavor.food.flagship.list.widget.menu.data.MenuItem2;

public interface MenuItemClickListener {
    void onItemClick(View view, MenuItem2 item);
}
