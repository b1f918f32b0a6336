// Stand-in for SmartRefreshLayout's impl.RefreshInternalWrapper: the base of this app's
// RefreshHeaderWrapper / RefreshFooterWrapper, holding the wrapped view.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class RefreshInternalWrapper implements RefreshInternal {

    /** 被包装的View，子类直接访问 */
    View mWrapperView;

    protected RefreshInternalWrapper(View wrapper) {
        mWrapperView = wrapper;
    }
}
