/*
 * Lists recommended users for the current uid, with the kind chosen by the "title" extra, which
 * defaults to 园艺爱好者 and is also shown in the title bar. A single method, load, serves the first
 * load, pull-to-refresh and load-more. The page counter records how many non-empty pages have
 * arrived and decides whether a reply replaces or extends the adapter's rows. For 园艺爱好者 only the
 * first request reaches the server; other titles page through MoreRecommended ten rows at a time.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.user.MoreRecommended;
import com.norretor.gardenbee.api.user.MoreUserRecommended;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.Worker;
import com.norretor.gardenbee.entity.userInfo.WorkersInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.ui.adapter.MoreRecommendAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 更多推荐: "title" 为 园艺爱好者 时列出推荐的爱好者（一次取完）, 为 园艺师 / 园艺设计师 时分页列出
 * 推荐的园艺师和设计师; 行内可关注, 点击条目进入主页（由 MoreRecommendAdapter 处理）
 */
public class RecommedActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView listView;
    private MoreRecommendAdapter adapter;

    private String title;
    private String uid;
    /**
     * Next page to request, starting at 0; it advances only when a non-empty page arrives.
     */
    private int page = 0;
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommed);
        titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        listView = (ListView) findViewById(R.id.listView_recommend);

        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "园艺爱好者";
        }
        uid = CurrentUser.getSelf(this).getUid();
        titleBar.setTitle(title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new MoreRecommendAdapter(this);
        listView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 0 so the reply replaces the list instead of appending to
                // it.
                page = 0;
                load();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load();
            }
        });
        load();
    }

    private void load() {
        // Captured before the request, so the reply is handled according to the page it asked for.
        final boolean firstPage = page == 0;
        ApiCallbacks.ApiCallback<WorkersInBody> callback = new ApiCallbacks.ApiCallback<WorkersInBody>() {
            @Override
            public void onSuccess(WorkersInBody body) {
                ArrayList<Worker> workers = body.getMore_recommended();
                // An empty page leaves page and the adapter unchanged, so the next load-more asks
                // for the same page again; for example, after two full pages page is 2 and stays 2
                // on an empty reply.
                if (!ListUtils.isEmpty(workers)) {
                    page++;
                    if (firstPage) {
                        adapter.setWorkers(workers);
                    } else {
                        adapter.appendWorkers(workers);
                    }
                }
                // Both indicators are closed on every reply, because the same callback serves
                // refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String code, String msg) {
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        };
        if ("园艺爱好者".equals(title)) {
            // 爱好者的推荐不分页, 只在第一页取
            if (firstPage) {
                new MoreUserRecommended().listMoreUserRecommended(uid, callback);
            } else {
                // No later page is requested for hobbyists; only the load-more indicator is
                // closed.
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            new MoreRecommended().listMoreRecommended(uid, page, pageSize, callback);
        }
    }
}
