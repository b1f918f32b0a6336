/*
 * A centered single-line text title with 10dp side padding that switches its text color between
 * two stored colors as CommonNavigator selects or deselects it.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;

/**
 * 文字标题: 选中时用 selectedColor, 否则用 normalColor
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once, so the title shows the normal color before the first selection pass.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored here; it shows on the next onSelected, and stays 0 (transparent) if never
        // set.
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
