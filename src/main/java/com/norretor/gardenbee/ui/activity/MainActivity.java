package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.callback.IndexCallback;
import com.norretor.gardenbee.ui.fragment.MineFragment;
import com.norretor.gardenbee.ui.fragment.news.NewsFragment;
import com.norretor.gardenbee.ui.fragment.zonefragment.ZoneFragment;

/**
 * 主页: 社区, 消息, 我的 三个页面由底部标签切换; 另有发布、园艺设计和智能花园入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private final int[] tabIds = {R.id.tv_main_zone, R.id.tv_main_news, R.id.tv_main_mine};
    private final Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments[0] = new ZoneFragment();
        NewsFragment news = new NewsFragment();
        // 未读通知总数显示在消息标签上, 为 0 时隐藏
        news.setCallback(new IndexCallback() {
            @Override
            public void onIndex(int count) {
                TextView badge = (TextView) findViewById(R.id.tv_main_news_count);
                badge.setText(String.valueOf(count));
                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
        fragments[1] = news;
        fragments[2] = new MineFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            ft.add(R.id.fl_main_container, f).hide(f);
        }
        ft.commit();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.tv_main_publish).setOnClickListener(this);
        findViewById(R.id.tv_main_design).setOnClickListener(this);
        findViewById(R.id.tv_main_garden).setOnClickListener(this);
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_main_publish) {
            startActivity(new Intent(this, PublishActivity.class));
        } else if (v.getId() == R.id.tv_main_design) {
            startActivity(new Intent(this, DesignActivity.class));
        } else if (v.getId() == R.id.tv_main_garden) {
            startActivity(new Intent(this, IntelligentGardenActivity.class));
        } else {
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == v.getId()) {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            ((TextView) findViewById(tabIds[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
        ft.commit();
    }
}
