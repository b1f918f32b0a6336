/*
 * Lets the user find other users by keyword. Before any search it shows three expanded groups of
 * recommended users. A search action on the keyboard hides those groups and starts a paged keyword
 * search. keyword and page hold the state of the current search: the editor action resets them and
 * load-more continues from them. Search results are turned into Worker rows in users, which is the
 * list the adapter draws and the item click reads to open a personal home page.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.user.RecommendedUsers;
import com.norretor.gardenbee.api.user.RoleHobby;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.Worker;
import com.norretor.gardenbee.entity.WorkerInBody;
import com.norretor.gardenbee.entity.WorkerOutBody;
import com.norretor.gardenbee.entity.userInfo.FansInfo;
import com.norretor.gardenbee.entity.userInfo.RecommendUserInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.ui.adapter.ChooseWorkerAdapter;
import com.norretor.gardenbee.ui.adapter.RecommendExpandableAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人: 按昵称或手机号搜索用户, 点结果进入他的主页关注 (关注社区的"去关注"和积分任务打开)
 */
public class SearchUserActivity extends BaseActivity {

    private EditText et_search;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_noUser;

    private RoleHobby searchApi;
    private ChooseWorkerAdapter adapter;
    /**
     * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged,
     * never replaced here.
     */
    private ArrayList<Worker> users = new ArrayList<>();
    /**
     * 本次搜索的关键词和下一页页码(从0起)
     */
    private String keyword;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        titleBar.setTitle("找人");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search_searchUser);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout_searchUser);
        tv_noUser = (TextView) findViewById(R.id.tv_noUser_searchUser);

        searchApi = new RoleHobby();
        adapter = new ChooseWorkerAdapter(this, users);
        ListView listView = (ListView) findViewById(R.id.listView_searchUser);
        listView.setAdapter(adapter);
        // Positions index users directly, so the list and the adapter must stay in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchUserActivity.this, PersonalHomeActivity.class);
                intent.putExtra("userId", users.get(position).getUser_uuid());
                intent.putExtra("userName", users.get(position).getNickname());
                startActivity(intent);
            }
        });

        loadRecommended();
        // Load-more always continues the current keyword from the current page.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadUsers();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String text = v.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showLong("请输入搜索关键字");
                } else {
                    keyword = text;
                    // A new search restarts at page 0 so that its first reply clears the old
                    // results.
                    page = 0;
                    // Once a search runs, the recommended groups stay hidden; nothing in this
                    // screen shows them again.
                    findViewById(R.id.expandableList_recommend_searchUser).setVisibility(View.GONE);
                    loadUsers();
                }
                return true;
            }
        });
    }

    /**
     * 搜索前显示推荐的用户: 园艺爱好者 / 园艺师 / 园艺设计师 三组, 组标题进入更多推荐
     */
    private void loadRecommended() {
        final ExpandableListView lv_recommend = (ExpandableListView) findViewById(R.id.expandableList_recommend_searchUser);
        new RecommendedUsers().listRecommended(CurrentUser.getSelf(this).getUid(), new ApiCallbacks.ApiCallback<RecommendUserInBody>() {
            @Override
            public void onSuccess(RecommendUserInBody body) {
                // The three recommendation lists are passed in the fixed order 1, 2, 3, and that
                // is the group order the adapter receives.
                ArrayList<List<Worker>> groups = new ArrayList<>();
                groups.add(body.getRecommended_1());
                groups.add(body.getRecommended_2());
                groups.add(body.getRecommended_3());
                lv_recommend.setAdapter(new RecommendExpandableAdapter(SearchUserActivity.this, groups));
                // Every group is expanded so all recommended users show without a tap.
                for (int i = 0; i < groups.size(); i++) {
                    lv_recommend.expandGroup(i);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(SearchUserActivity.this, msg);
            }
        });
    }

    /**
     * 第0页替换列表, 之后的页追加; 空页不前进页码
     */
    private void loadUsers() {
        searchApi.loadHobbyInfo(new WorkerOutBody(keyword), page, new ApiCallbacks.ApiCallback<WorkerInBody>() {
            // Initialised when the callback object is created, which is before the request is
            // sent, so it records the page this request asked for.
            boolean firstPage = page == 0;

            @Override
            public void onSuccess(WorkerInBody body) {
                if (firstPage) {
                    // Clearing happens on the reply rather than when the search starts, so old
                    // rows stay visible until the new first page arrives; an empty first page
                    // leaves the list empty and shows the no-user text.
                    users.clear();
                }
                if (!ListUtils.isEmpty(body.getWorkerList())) {
                    // page advances once per non-empty page; for example, replies of 10 rows and
                    // then 0 rows leave page at 1, and the next load-more asks for page 1 again.
                    page++;
                    for (FansInfo info : body.getWorkerList()) {
                        users.add(new Worker(info.getUser_uuid(), info.getNickname(), info.getAvatar(), info.getPhone()));
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty hint reflects the whole list, not just this page.
                tv_noUser.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(SearchUserActivity.this, msg);
                // A failure keeps the current rows and page, so the next load-more retries the
                // same page.
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }
}
