// Stand-in for SmartRefreshLayout's api.RefreshInternal: the part shared by headers and footers
// that this app's impl.RefreshHeaderWrapper / RefreshFooterWrapper implement.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

/**
 * Only onInitialized is declared here; the library's interface also has the view, spinner style
 * and moving, animation and finish callbacks.
 */
public interface RefreshInternal {

    /**
     * 尺寸确定之后调用，交给头部/尾部一个刷新内核
     * @param kernel 刷新内核
     * @param height 头部/尾部高度
     * @param maxDragHeight 最大拖动高度
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);
}
