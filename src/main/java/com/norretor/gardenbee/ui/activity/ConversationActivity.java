package com.norretor.gardenbee.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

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
        ButterKnife.bind(this);
        Uri uri = getIntent().getData();
        // 标题为对方昵称
        titleBar.setTitle(uri == null ? "" : uri.getQueryParameter("title"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
