/*
 * Shows the user agreement by rendering HTML taken from a string resource in a WebView. The title
 * also comes from a resource, and the title bar's back button closes the screen.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * 用户协议: 协议正文 (HTML) 在 WebView 里显示
 */
public class GardenBeeProtocolActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_bee_protocol);
        // Must follow setContentView so that the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.protocol_title));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The agreement is passed in as HTML text in UTF-8 rather than as a URL to load.
        webView.loadDataWithBaseURL(null, getString(R.string.protocol_html), "text/html", "utf-8", null);
    }
}
