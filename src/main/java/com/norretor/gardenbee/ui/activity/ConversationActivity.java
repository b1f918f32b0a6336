/*
 * Shows a chat opened through a Uri, taking the title and targetId query parameters from it. The
 * title is shown in the bar and also placed in RongIM's user info cache for that target, with no
 * portrait.
 */
package com.norretor.gardenbee.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 会话页面: 融云通过 rong://包名/conversation/类型?targetId=..&title=.. 打开;
 * 消息列表和输入框由布局里的 ConversationFragment 提供
 */
public class ConversationActivity extends BaseActivity {

    @BindView(R.id.chat_titlebar)
    MyTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Binding has to follow setContentView, or titleBar would not be found.
        ButterKnife.bind(this);
        Uri uri = getIntent().getData();
        // 标题为对方昵称; 也交给融云, 会话列表用它称呼对方
        titleBar.setTitle(uri == null ? "" : uri.getQueryParameter("title"));
        if (uri != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(uri.getQueryParameter("targetId"), uri.getQueryParameter("title"), null));
        }
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
