/*
 * Gives CommonNavigator its title count, one title per index and an optional indicator; all three
 * are asked for again on every setAdapter.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.content.Context;

import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;

/**
 * CommonNavigator 的数据源: 标题个数, 每个标题视图, 以及指示物
 */
public abstract class CommonNavigatorAdapter {

    /**
     * getTitleView is called for each index from 0 to count - 1.
     */
    public abstract int getCount();

    /**
     * @return 第 index 个标题, 须是一个 View
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * @return 指示物, 须是一个 View; 可以为 null
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
