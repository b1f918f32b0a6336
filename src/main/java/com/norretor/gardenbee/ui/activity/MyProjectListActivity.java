/*
 * Lists a user's projects page by page with pull-to-refresh and load-more, and lets the owner add
 * or manage them. The target user comes from the intent. Comparing it with the current user
 * decides the role sent to the server, the adapter's mode and whether the title bar shows an add
 * button. Every load goes through loadProjects, which requests the page held in page; a reply for
 * page 0 replaces the list, and any other reply appends to it. Loading starts from onResume rather
 * than onCreate, so the list is fetched on first show and again on each return.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.project.ProjectList;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.project.Project;
import com.norretor.gardenbee.entity.project.ProjectListInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.ui.adapter.ProjectAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 项目列表：extras "userId"（谁的项目）、"title"（标题）。
 * 看自己的项目时可以添加（标题栏右侧）和管理（每项的"管理"）。
 */
public class MyProjectListActivity extends BaseActivity {

    /**
     * 请求里的 role：自己看自己的项目为 1，看别人的为 0
     */
    private static final int ROLE_OWNER = 1;
    /**
     * Sent as the role when the listed user is not the current one.
     */
    private static final int ROLE_VISITOR = 0;

    private MyTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private TextView tv_noProject;

    private ProjectAdapter adapter;
    private ProjectList projectApi = new ProjectList();
    private String userId;
    /**
     * Set once in onCreate. It picks ROLE_OWNER or ROLE_VISITOR for every request and is passed to
     * the adapter.
     */
    private boolean isSelf;
    private int page = 0;       //下一次要加载的页（从 0 开始）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project_list);
        titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout_project);
        listView = (ListView) findViewById(R.id.listView_project);
        tv_noProject = (TextView) findViewById(R.id.tv_noProject);

        userId = getIntent().getStringExtra("userId");
        isSelf = CurrentUser.getSelf(this).isCurUser(userId);
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(StringUtils.isEmpty(title) ? "项目" : title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isSelf) {
            // 自己的项目列表：右上角添加项目
            titleBar.setRightImageResource(R.drawable.icon_add_4);
            titleBar.setRightImageVisibility(View.VISIBLE);
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyProjectListActivity.this, ProjectManageActivity.class);
                    intent.putExtra("title", "添加项目");
                    startActivity(intent);
                }
            });
        } else {
            titleBar.setRightLayoutVisibility(View.GONE);
        }

        adapter = new ProjectAdapter(this, isSelf);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadProjects();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从添加 / 管理页回来时列表可能已变，重新从第一页加载
        refresh();
    }

    /**
     * Resets paging only. The current items stay on screen until the reply for page 0 replaces
     * them.
     */
    private void refresh() {
        page = 0;
        loadProjects();
    }

    private void loadProjects() {
        // The page is captured before the request because page may change while the request is in
        // flight, for example when refresh sets it to 0. The reply is then handled according to
        // the page it asked for.
        final int loadingPage = page;
        projectApi.list(userId, isSelf ? ROLE_OWNER : ROLE_VISITOR, loadingPage, new ApiCallbacks.ApiCallback<ProjectListInBody>() {
            @Override
            public void onSuccess(ProjectListInBody body) {
                refreshLayout.finishRefresh();
                // Both indicators are ended because the callback cannot tell whether a pull or a
                // load-more started this request.
                refreshLayout.finishLoadMore();
                // A null list is treated as an empty page. The list is copied so that the adapter
                // receives its own ArrayList.
                ArrayList<Project> projects = body.getProject_list() == null
                        ? new ArrayList<Project>() : new ArrayList<>(body.getProject_list());
                if (loadingPage == 0) {
                    adapter.setProjects(projects);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addProjects(projects);
                }
                // page advances only after a non-empty page. For example, page 0 returns 10
                // projects, so page becomes 1. If page 1 then comes back empty, page stays 1 and
                // the next load-more asks for page 1 again.
                if (!ListUtils.isEmpty(projects)) {
                    page = loadingPage + 1;
                }
                // The hint follows the adapter's total, so an empty later page leaves the earlier
                // items shown and the hint hidden.
                tv_noProject.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
                // page is left unchanged, so the next pull or load-more retries the same page.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                ToastUtils.showShort(StringUtils.isEmpty(msg) ? "获取项目失败" : msg);
            }
        });
    }
}
