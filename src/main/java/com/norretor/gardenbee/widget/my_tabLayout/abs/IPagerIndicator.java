package com.norretor.gardenbee.widget.my_tabLayout.abs;

import android.view.View;

/**
 * 标出选中标题的指示物 (下划线, 背景块等)
 */
public interface IPagerIndicator {
    /**
     * 选中的标题变了
     *
     * @param titleView 选中的标题视图, 与指示物在同一坐标系中 (左上角对齐)
     */
    void onTitleSelected(View titleView);
}
