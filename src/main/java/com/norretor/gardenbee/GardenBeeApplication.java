package com.norretor.gardenbee;

import android.app.Application;

import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.utils.ToastUtils;

/**
 * 进程启动时初始化一次: 全局对象和 Toast
 */
public class GardenBeeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        GlobalBeans.initForMainUI(this);
    }
}
