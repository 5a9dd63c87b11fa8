/*
 * Shows a single-column list of MenuItem2 entries inside a drop-down panel, highlights the entry
 * whose id matches the current selection, and reports taps to a MenuItemClickListener. setDatas
 * hands one list to both this view and its FilterAdapter. The setSelect methods change
 * selectedItem, and getView colours each row by comparing ids through isSameItem. When the panel
 * opens, scrollToSelected scrolls near the selected row and registers a layout listener that caps
 * the list height at 70% of the screen once the list has a place on screen. The layout inflater is
 * fetched through a join point and getSystemServiceAdvice.
 */
package com.meituan.flavor.food.flagship.list.widget.menu.areaview;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.util.ScreenUtils;
import com.meituan.flavor.food.R;
import com.meituan.flavor.food.flagship.list.widget.menu.MenuPanel;
import com.meituan.flavor.food.flagship.list.widget.menu.data.MenuItem2;
import com.meituan.flavor.food.flagship.list.widget.menu.listener.MenuItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.aspect.SystemServiceAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AreaFilterView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener, MenuPanel {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is the static description of the getSystemService call; ajc$preClinit fills it, and the
     * constructor turns it into a join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Shared by all instances; -1 means not yet measured, and the first constructor sets it to
     * 44dp in pixels.
     */
    private static int itemHeight;
    /**
     * Shared by all instances and measured once; while it is -1, onGlobalLayout skips sizing.
     */
    private static int screenHeight;
    private ListView listView;
    FilterAdapter adapter;
    /**
     * After setDatas this is the same list object as adapter.items, and scrollToSelected searches
     * this one.
     */
    private List<MenuItem2> items;
    /**
     * The row drawn in the selected colour is found by matching id, not by reference.
     */
    MenuItem2 selectedItem;
    MenuItemClickListener selectListener;
    public AdapterView.OnItemClickListener itemClickListener;
    private String elementId;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    static {
        // Unless a replacement is dispatched, registers the join point and marks both shared sizes
        // as unmeasured.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c31684e73117f0ae915aa893a63a0cb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c31684e73117f0ae915aa893a63a0cb4", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
            screenHeight = -1;
            itemHeight = -1;
        }
    }

    public AreaFilterView(Context context) {
        super(context);
        // There are two patch guards. This one replaces the whole constructor; the one after the
        // listener is built replaces only the measuring and inflating, leaving the listener set
        // but the list unbuilt.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b30a8e2b7484397e29610028c7c8810a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b30a8e2b7484397e29610028c7c8810a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.itemClickListener = new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, Integer.valueOf(position), new Long(j)}, this, patchRedirect, false, "d7af92fd616c801ce0e4c4e341b5cbe7", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, Integer.valueOf(position), new Long(j)}, this, patchRedirect, false, "d7af92fd616c801ce0e4c4e341b5cbe7", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                AreaFilterView areaFilterView = AreaFilterView.this;
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, areaFilterView, AreaFilterView.patchRedirect, false, "0bcc284378ed2521f7d39d0fe437b71e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, areaFilterView, AreaFilterView.patchRedirect, false, "0bcc284378ed2521f7d39d0fe437b71e", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    areaFilterView.setSelectedItem(areaFilterView.adapter.getFilterItem(position));
                    areaFilterView.adapter.notifyDataSetChanged();
                    if (areaFilterView.selectListener != null) {
                        areaFilterView.selectListener.onItemClick(areaFilterView, areaFilterView.selectedItem);
                    }
                }
            }
        };
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6f93066fd766d2abfae953c00d56af58", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6f93066fd766d2abfae953c00d56af58", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Only the first instance measures the screen height and item height, because the fields
        // are static.
        if (screenHeight == -1) {
            screenHeight = ScreenUtils.getScreenHeight(getContext());
        }
        if (itemHeight == -1) {
            itemHeight = ScreenUtils.dpToPx(getContext(), 44.0f);
        }
        // The join point carries this view, the context as target and the service name, so
        // getSystemServiceAdvice can inspect the call before the inflater is fetched.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, context, "layout_inflater");
        ((LayoutInflater) getSystemServiceAdvice(this, context, "layout_inflater", joinPoint, SystemServiceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint)).inflate(R.layout.food_flagship_single_listview, this, true);
        // The inflated layout must contain a ListView with id listView; that list gets the adapter
        // and the tap listener here.
        this.listView = findViewById(R.id.listView);
        this.adapter = new FilterAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    public void setSelectItem(MenuItem2 menuItem) {
        // Unlike setSelectedItem, this does no name lookup and always redraws the rows.
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, patchRedirect, false, "f6f2c512c547c26dfc09eefcb579fbf4", 4611686018427387904L, new Class[]{MenuItem2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuItem}, this, patchRedirect, false, "f6f2c512c547c26dfc09eefcb579fbf4", new Class[]{MenuItem2.class}, Void.TYPE);
            return;
        }
        // A null item falls back to the first adapter item, which needs a non-empty list.
        if (menuItem == null) {
            this.selectedItem = this.adapter.items.get(0);
        } else {
            this.selectedItem = menuItem;
        }
        this.adapter.notifyDataSetChanged();
    }

    public void setDatas(List<MenuItem2> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "3abe94df3fc55ab1335c35fd6673d8cd", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "3abe94df3fc55ab1335c35fd6673d8cd", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Both fields share one list, so later edits to it show in both; the selection is left as
        // it was, and only the adapter is told to redraw.
        this.items = list;
        this.adapter.items = list;
        this.adapter.notifyDataSetChanged();
    }

    public MenuItem2 getSelectedItem() {
        return this.selectedItem;
    }

    public void setSelectedItem(MenuItem2 menuItem) {
        // This does not redraw the rows; onItemClick calls notifyDataSetChanged right after it.
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, patchRedirect, false, "0001cba95afb57e99f261385dcb23e8b", 4611686018427387904L, new Class[]{MenuItem2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menuItem}, this, patchRedirect, false, "0001cba95afb57e99f261385dcb23e8b", new Class[]{MenuItem2.class}, Void.TYPE);
        } else if (menuItem == null) {
            // With a null item and an empty list, the old selection is kept.
            if (this.adapter.getCount() > 0) {
                this.selectedItem = this.adapter.items.get(0);
            }
        } else if (menuItem != null && TextUtils.isEmpty(menuItem.name)) {
            // An item without a name is replaced by the matching item from the list
            int i = 0;
            while (true) {
                if (i >= this.adapter.getCount()) {
                    break;
                }
                // Example: an item with id 5 and no name, and a list with ids [3, 5]. At i = 1 the
                // ids match, and the list's own item is stored; with no match, the nameless item
                // itself is stored.
                MenuItem2 listItem = this.adapter.items.get(i);
                if (isSameItem(listItem, menuItem)) {
                    menuItem = listItem;
                    break;
                }
                i++;
            }
            this.selectedItem = menuItem;
        } else {
            this.selectedItem = menuItem;
        }
    }

    public void setOnSelectListener(MenuItemClickListener menuItemClickListener) {
        this.selectListener = menuItemClickListener;
    }

    @Override // com.meituan.flavor.food.flagship.list.widget.menu.MenuPanel
    public final void scrollToSelected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2fe3180e80c99bf087d7a3d35bb4bd5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2fe3180e80c99bf087d7a3d35bb4bd5f", new Class[0], Void.TYPE);
            return;
        }
        // The listener stays until onGlobalLayout has sized the list and is added again on every
        // call, so the height is recomputed each time the panel opens.
        if (this.listView != null) {
            this.listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        if (this.selectedItem != null && this.items != null) {
            int i = 0;
            while (true) {
                if (i < this.items.size()) {
                    if (isSameItem(this.items.get(i), this.selectedItem)) {
                        // Keeps up to three rows above the selected one in view: index 5 gives
                        // setSelection(2), and index 2 gives 0. If no id matches, the list does
                        // not move.
                        this.listView.setSelection(i - 3 > 0 ? i - 3 : 0);
                        return;
                    } else {
                        i++;
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cedd61916150026296d4516943097aa4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cedd61916150026296d4516943097aa4", new Class[0], Void.TYPE);
            return;
        }
        // location[1] is the list's top on screen. While it is 0 or the screen height is unknown,
        // nothing is sized and the listener stays for the next layout.
        int[] location = new int[2];
        this.listView.getLocationOnScreen(location);
        if (location[1] != 0 && screenHeight != -1) {
            // The list may reach down to 70% of the screen height
            int i = ((int) (screenHeight * 0.7d)) - location[1];
            // A patch can replace the height step and receives 0 and the limit as its bounds.
            if (PatchProxy.isSupport(new Object[]{0, Integer.valueOf(i)}, this, patchRedirect, false, "78a8ffb927e54614a7781fe6f1880eb5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{0, Integer.valueOf(i)}, this, patchRedirect, false, "78a8ffb927e54614a7781fe6f1880eb5", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                ViewGroup.LayoutParams layoutParams = this.listView.getLayoutParams();
                // This is the height needed for every row; Math.max of the same count is just the
                // count. With 132px rows, 10 items need 1320px and are capped at the 1000px limit,
                // while 3 items need 396px and keep that.
                int count = itemHeight * Math.max(this.adapter.getCount(), this.adapter.getCount());
                // An empty list leaves the layout params untouched.
                if (count != 0) {
                    if (count < 0) {
                        count = 0;
                    } else if (count > i) {
                        count = i;
                    }
                    layoutParams.height = count;
                    this.listView.setLayoutParams(layoutParams);
                }
            }
            // The listener is removed after one sizing pass, so later layouts, including the one
            // this change triggers, do not resize the list again.
            this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public final boolean isSameItem(MenuItem2 first, MenuItem2 second) {
        // Only id is compared, so rows with equal ids highlight together. A null on either side
        // never matches, so no row highlights before a selection exists.
        return (first == null || second == null || first.id != second.id) ? false : true;
    }

    /**
     * An adapter over the shared items list; getItemId is the position, and getCount reports 0
     * while the list is null.
     */
    public final class FilterAdapter extends BaseAdapter {
        public static ChangeQuickRedirect patchRedirect;
        public List<MenuItem2> items;

        public FilterAdapter() {
            if (PatchProxy.isSupport(new Object[]{AreaFilterView.this}, this, patchRedirect, false, "873b094b80e7a3771a037c4c330761a7", 6917529027641081856L, new Class[]{AreaFilterView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AreaFilterView.this}, this, patchRedirect, false, "873b094b80e7a3771a037c4c330761a7", new Class[]{AreaFilterView.class}, Void.TYPE);
            }
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "404167de67b15a8048f37092d2fd4db3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "404167de67b15a8048f37092d2fd4db3", new Class[0], Integer.TYPE)).intValue();
            }
            if (this.items != null) {
                return this.items.size();
            }
            return 0;
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return getFilterItem(position);
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return (long) position;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View convertView, ViewGroup parent) {
            // There are two guards, the adapter's own method id and then the outer view's; either
            // one can supply the row.
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, "ef1ecdf309c8af1c81a4753f18e60a5d", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, patchRedirect, false, "ef1ecdf309c8af1c81a4753f18e60a5d", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            AreaFilterView areaFilterView = AreaFilterView.this;
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, areaFilterView, AreaFilterView.patchRedirect, false, "547352f5a07f1a36d0844abd2f6299b1", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, areaFilterView, AreaFilterView.patchRedirect, false, "547352f5a07f1a36d0844abd2f6299b1", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // Recycled rows are reused. New rows come from food_flagship_filter_item, which must
            // have text1 for the name and text2 for the sub text.
            if (convertView == null) {
                convertView = LayoutInflater.from(areaFilterView.getContext()).inflate(R.layout.food_flagship_filter_item, parent, false);
            }
            TextView textView = convertView.findViewById(android.R.id.text1);
            MenuItem2 filterItem = areaFilterView.adapter.getFilterItem(position);
            textView.setText(filterItem.name);
            // The row whose id equals the selection gets the selected colour. Every other row is
            // set back to the normal colour, which recycled rows need.
            if (areaFilterView.isSameItem(areaFilterView.selectedItem, filterItem)) {
                textView.setTextColor(areaFilterView.getContext().getResources().getColor(R.color.food_flagship_filter_selected_text));
            } else {
                textView.setTextColor(areaFilterView.getContext().getResources().getColor(R.color.food_flagship_filter_text));
            }
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(filterItem.subText);
            return convertView;
        }

        /**
         * There is no bounds or null check, so a position outside the list or a null list throws.
         */
        public final MenuItem2 getFilterItem(int i) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "19150039e743810ecf308c25412861fe", 4611686018427387904L, new Class[]{Integer.TYPE}, MenuItem2.class)) {
                return (MenuItem2) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, patchRedirect, false, "19150039e743810ecf308c25412861fe", new Class[]{Integer.TYPE}, MenuItem2.class);
            }
            return this.items.get(i);
        }
    }

    private static void ajc$preClinit() {
        // Builds the static part describing a Context.getSystemService(String) call that returns
        // Object; the constructor pairs it with this view and the context.
        Factory factory = new Factory("FoodFilterAreaSingle.java", AreaFilterView.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 98);
    }

    private static final Object getSystemServiceAdvice(AreaFilterView areaFilterView, Context context, String name, JoinPoint joinPoint, SystemServiceAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object service;
        // Only calls whose target is not an Application and whose first argument is a String are
        // inspected for redirection.
        if (proceedingJoinPoint != null && !(proceedingJoinPoint.getTarget() instanceof Application)) {
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0 && args[0] instanceof String) {
                String serviceName = (String) args[0];
                // Connectivity and Wi-Fi services are taken from the application context
                if (TextUtils.equals(serviceName, "connectivity") || TextUtils.equals(serviceName, "wifi")) {
                    // If reaching the application context throws, null is returned. If that
                    // context is null, the call falls through to the plain lookup.
                    service = null;
                    try {
                        Context target = (Context) proceedingJoinPoint.getTarget();
                        if (target != null && target.getApplicationContext() != null) {
                            return target.getApplicationContext().getSystemService(serviceName);
                        }
                    } catch (Exception e) {
                        return service;
                    }
                }
            }
        }
        // Every other case, including this view's layout_inflater lookup, goes to the plain
        // getSystemService, and any Throwable there yields null instead of propagating.
        service = null;
        try {
            service = getSystemServiceBody(areaFilterView, context, name, proceedingJoinPoint);
        } catch (Throwable ignored) {
        }
        return service;
    }

    private static final Object getSystemServiceBody(AreaFilterView areaFilterView, Context context, String name, JoinPoint joinPoint) {
        // This is the call the join point describes: a plain getSystemService on the given
        // context.
        return context.getSystemService(name);
    }
}
