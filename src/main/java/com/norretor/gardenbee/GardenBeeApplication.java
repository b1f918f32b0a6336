/*
 * Runs once per process when Android creates the application. It sets up the toast helper and the
 * global objects with the application context, then starts RongIM. After that it attaches the
 * conversation click listener and the custom input-bar extension module to it.
 */
package com.norretor.gardenbee;

import android.app.Application;

import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.ui.chat.ChatExtensionModule;
import com.norretor.gardenbee.ui.chat.ConversationClickListener;
import com.norretor.gardenbee.utils.ToastUtils;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * 进程启动时初始化一次: 全局对象、Toast 和融云(会话点击监听、自定义输入栏插件)
 */
public class GardenBeeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        GlobalBeans.initForMainUI(this);
        RongIM.init(this);
        RongIM.setConversationBehaviorListener(new ConversationClickListener());
        RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
    }
}
