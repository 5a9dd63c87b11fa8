/*
 * Lets the tab click handler scroll a panel to its selected entry.
 */
package com.meituan.flavor.food.flagship.list.widget.menu;

public interface MenuPanel {
    void scrollToSelected();
}
