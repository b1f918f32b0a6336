// Stand-in for SwipeMenuListView's SwipeMenu: the ordered items of one row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** 同addMenuItem(混淆名) */
    public void a(SwipeMenuItem item) {
        addMenuItem(item);
    }

    /**
     * Package-private in this stub, unlike the library's SwipeMenu, where getContext and
     * getMenuItems are public.
     */
    Context getContext() {
        return context;
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
