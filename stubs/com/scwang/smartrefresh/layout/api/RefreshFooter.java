// Stand-in for SmartRefreshLayout's api.RefreshFooter: a RefreshInternal used as a footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /**
     * 设置是否已经没有更多数据
     * @return 尾部是否处理了这一状态
     */
    boolean setNoMoreData(boolean noMoreData);
}
