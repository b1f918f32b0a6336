/*
 * Defers the subclass's loadData until the fragment's activity has been created and the fragment
 * is marked visible to the user. Both lifecycle callbacks set a flag and call tryLoad, so
 * whichever flag is set last triggers the load. After a load, isDataLoaded makes later visibility
 * changes skip it, unless loadIfNeeded(true) forces a reload.
 */
package com.norretor.gardenbee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {

    protected boolean isViewCreated;//页面是否已生成
    protected boolean isVisibleToUser;//页面当前是否可见
    protected boolean isDataLoaded;//数据是否已经加载过了


    public LazyLoadFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoad();
    }

    /**
     * 若条件为真，则加载数据
     */
    public void tryLoad() {
        loadIfNeeded(false);
    }

    /**
     * 若条件为真，则加载数据
     * isForce 是否不考虑是否已经加载过数据
     */
    public void loadIfNeeded(boolean isForce) {
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        if (!isForce && isDataLoaded) {
            return;
        }
        loadData();
        // Set only after loadData returns normally; if loadData throws, the flag stays false and
        // the next tryLoad retries.
        isDataLoaded = true;
    }

    /**
     * 子类实现加载数据
     */
    public abstract void loadData();
}
