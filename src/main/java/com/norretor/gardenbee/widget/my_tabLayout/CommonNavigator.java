/*
 * Lays out adapter-made titles in a horizontal row inside a horizontally scrolling view. An
 * optional indicator view sits in the same content frame as the row, so both share one origin.
 * setAdapter rebuilds the titles and the indicator. onPageSelected stores the index and tells
 * every title whether it is selected. It then hands the chosen title view to the indicator and
 * smoothly scrolls so that title's center lands at scrollPivotX of the navigator width. onLayout
 * redraws the indicator once the titles have positions, and scrolls again when the bounds changed.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;

/**
 * 横向排列标题的导航条, 标题多时可横向滚动; 指示物画在标题下层
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /**
     * Fraction of the navigator width where the selected title's center is scrolled to; 0.5
     * centers it.
     */
    private float scrollPivotX = 0.5f;
    /**
     * Survives rebuilds, and falls back to 0 when a new adapter has fewer titles.
     */
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the content frame to at least the visible width, so the
        // MATCH_PARENT indicator spans the whole bar even when the titles are narrower.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        content = new FrameLayout(context);
        scrollView.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param scrollPivotX 选中标题滚动到的位置, 占导航条宽度的比例 (0..1)
     */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    /**
     * 按 adapter 重新生成标题和指示物
     */
    private void build() {
        titleContainer.removeAllViews();
        // The old indicator is removed before a new one is requested, so content holds at most one
        // indicator.
        if (indicator != null) content.removeView((View) indicator);
        indicator = null;
        if (adapter == null) return;
        Context context = getContext();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            // Titles that are not Views are left out, and the row then has fewer children than
            // count.
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        IPagerIndicator newIndicator = adapter.getIndicator(context);
        // A null or non-View indicator leaves indicator null, and every later indicator call is
        // then skipped.
        if (newIndicator instanceof View) {
            indicator = newIndicator;
            // 放在标题下层
            content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Example: a selection of 4 with a new adapter of 3 titles falls back to 0. With 0 titles
        // it also becomes 0, and updateSelection then finds no child.
        if (selectedIndex >= count) selectedIndex = 0;
        // No scroll happens here; it waits for the next onPageSelected or a changed layout.
        updateSelection();
    }

    /**
     * 选中第 index 个标题
     */
    public void onPageSelected(int index) {
        // Out-of-range indices, including any index while the row is empty, are ignored and keep
        // the previous selection.
        if (index < 0 || index >= titleContainer.getChildCount()) return;
        selectedIndex = index;
        updateSelection();
        scrollToSelected();
    }

    private void updateSelection() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                // Every title gets a call, so one is marked selected and all others deselected.
                if (i == selectedIndex) ((IPagerTitleView) child).onSelected(i, count);
                else ((IPagerTitleView) child).onDeselected(i, count);
            }
        }
        // The bound check covers an empty row. The indicator receives the child View itself and
        // reads its left and right when it draws.
        if (indicator != null && selectedIndex < count) {
            indicator.onTitleSelected(titleContainer.getChildAt(selectedIndex));
        }
    }

    /**
     * 让选中标题的中心落在 scrollPivotX 处
     */
    private void scrollToSelected() {
        View selected = titleContainer.getChildAt(selectedIndex);
        // Before the first layout the width is 0, so scrolling waits for onLayout.
        if (selected == null || getWidth() == 0) return;
        float center = (selected.getLeft() + selected.getRight()) / 2f;
        // Example: a title spanning 300..400 has center 350; with width 400 and pivot 0.5 the
        // target is 350 - 200 = 150. HorizontalScrollView clamps targets outside its scroll range,
        // so the first and last titles stay at the edges.
        scrollView.smoothScrollTo((int) (center - getWidth() * scrollPivotX), 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 标题有了位置后重画指示物
        if (indicator != null) ((View) indicator).invalidate();
        // Only a bounds change scrolls again, which covers the first layout after a selection made
        // while the width was still 0.
        if (changed) scrollToSelected();
    }
}
