// Stand-in for SmartRefreshLayout's api.RefreshHeader: marks a RefreshInternal as a header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
