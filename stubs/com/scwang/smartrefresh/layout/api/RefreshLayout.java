// Stand-in for SmartRefreshLayout's api.RefreshLayout: the layout handed to the refresh and
// load-more listeners, with the finish calls the app makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** 结束刷新 */
    RefreshLayout finishRefresh();

    /** 结束刷新，success为false表示刷新失败 */
    RefreshLayout finishRefresh(boolean success);

    /** 结束加载更多 */
    RefreshLayout finishLoadMore();

    /** 结束加载更多，success为false表示加载失败 */
    RefreshLayout finishLoadMore(boolean success);

    /** 自动刷新：进入刷新状态并通知刷新监听，正在刷新或加载时返回false */
    boolean autoRefresh();
}
