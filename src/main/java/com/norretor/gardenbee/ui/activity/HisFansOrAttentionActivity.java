/*
 * Shows a paged list of another user's followers, or of the users that user follows; the mode is
 * chosen by whether the title from the intent contains 关注 or 粉丝. onCreate reads the title and user
 * id, sets up the title bar, and then calls setupListeners. That method builds the matching
 * adapter around fansInfos and issues the first loadData. Pull-to-refresh resets pageIndex to zero
 * and reloads, while load-more asks for the next page. Each non-empty page advances pageIndex and
 * either replaces or appends rows, and tapping a row opens that user's home page.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.user.HisFollowFans;
import com.norretor.gardenbee.entity.userInfo.FansInfo;
import com.norretor.gardenbee.entity.userInfo.HisFansInfoInBody;
import com.norretor.gardenbee.ui.adapter.MyAttentionAdapter;
import com.norretor.gardenbee.ui.adapter.MyFansInPersonalHomeAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:
 * 别人（不一定是当前登录账户）粉丝/关注
 */

public class HisFansOrAttentionActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listView_fansOrAttention)
    ListView listView;
    @BindView(R.id.tv_nobody_fansOrAttention)
    TextView tv_nobdy;

    private HisFollowFans fansAttentionApi;//粉丝/关注相关的api;
    private MyAttentionAdapter attentionAdapter;//我的关注
    private MyFansInPersonalHomeAdapter fansAdapter;//我的粉丝

    private String pageTitle;//接收上一个页面的数据，此页面的标题
    private String hisUserId;//接收上一个页面的数据，此页面主人用户id
    private String selfUid;//自己的用户id
    /**
     * Next page to request. It starts at zero and moves on only after a reply that contains rows.
     */
    private int pageIndex = 0;//页码
    /**
     * Initial list handed to whichever adapter is built; loadData later reassigns this field to
     * each reply's list.
     */
    private List<FansInfo> fansInfos = new ArrayList<>();

    /**
     *抽取所有setOnClickListener代码，一定要放置在所有控件(状态)都初始化完成，
     * 否则在setOnClickListener中用到的某些控件将没有初始化，导致报错
     */
    private void setupListeners() {
        //根据pageTitle判断显示的是关注还是粉丝列表
        if (pageTitle.contains("关注")){
            // 关注 is tested first, so a title containing both words gets the following list. If the
            // title has neither word, no adapter is set and loadData sends no request.
            attentionAdapter = new MyAttentionAdapter(this,fansInfos);
            listView.setAdapter(attentionAdapter);
        }else if (pageTitle.contains("粉丝")){
            fansAdapter = new MyFansInPersonalHomeAdapter(this,fansInfos);
            listView.setAdapter(fansAdapter);
        }
        listView.setOnItemClickListener(this);

        //下拉刷新和上拉加载回调
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes through refreshData so that the request starts again from page
                // zero.
                refreshData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the current pageIndex, which already points past the last page
                // received.
                loadData();
            }
        });

        //加载数据
        loadData();
    }

    private void loadData() {
        // Uses the same title test as setupListeners, so the adapter field used in each branch is
        // the one created there.
        if (pageTitle.contains("关注")) {
            fansAttentionApi.listHisFollowing(hisUserId, selfUid,pageIndex,new ApiCallbacks.ApiCallback<HisFansInfoInBody>() {

                // This is evaluated when the callback is created, that is when the request is
                // sent, not when the reply arrives. With pageIndex 0 and rows already shown (a
                // pull-to-refresh), the reply replaces the list. On the very first load the
                // adapter is empty, so the reply is appended instead.
                boolean replaceMode = pageIndex == 0 && !attentionAdapter.isEmpty();

                @Override
                public void onSuccess(HisFansInfoInBody hisFansInfoInBody) {
                    fansInfos = hisFansInfoInBody.getFollowInfos();
                    Log.d("TAG", "succeed: "+(fansInfos == null ? 0 : fansInfos.size()));
                    if(!ListUtils.isEmpty(fansInfos)){
                        // Only a non-empty page moves the cursor, so an empty reply leaves
                        // pageIndex unchanged and the next load-more asks for the same page.
                        // Example: after pages 0 and 1 succeed, pageIndex is 2.
                        pageIndex++;
                        if (replaceMode) {
                            attentionAdapter.replaceFans(fansInfos);
                        } else {
                            attentionAdapter.appendFans(fansInfos);
                        }
                    }
                    //加载完成，完成刷新
                    smartRefreshLayout.finishLoadMore();
                    // Both indicators are finished because this callback serves both refresh and
                    // load-more and does not track which one started it.
                    smartRefreshLayout.finishRefresh();
                    //若无数据，显示暂时还没有关注哦~
                    if(attentionAdapter.getFanInfo(0)==null){
                        // Reached when the adapter reports no item at position 0, so the hint
                        // appears only when nothing has been loaded at all.
                        tv_nobdy.setVisibility(View.VISIBLE);
                        tv_nobdy.setText("他暂时还没有关注哦~");
                    }
                }

                // A failure finishes the refresh and load-more indicators and shows the message.
                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    ToastUtils.show(errorMessage);
                }
            });
        } else if (pageTitle.contains("粉丝")) {
            fansAttentionApi.listHisFollowers(hisUserId, selfUid,pageIndex,new ApiCallbacks.ApiCallback<HisFansInfoInBody>() {

                // Same send-time snapshot as in the following branch, taken here from the fans
                // adapter.
                boolean replaceMode = pageIndex == 0 && !fansAdapter.isEmpty();

                @Override
                public void onSuccess(HisFansInfoInBody hisFansInfoInBody) {
                    fansInfos = hisFansInfoInBody.getFollowInfos();
                    Log.d("TAG", "succeed: "+fansInfos.size());
                    if(!ListUtils.isEmpty(fansInfos)){
                        pageIndex++;
                        if (replaceMode) {
                            fansAdapter.replaceFans(fansInfos);
                        } else {
                            // The fans adapter appends through addFans, where the following
                            // adapter uses appendFans.
                            fansAdapter.addFans(fansInfos);
                        }
                    }
                    //加载完成，完成刷新
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    //若无数据，显示暂时还没有粉丝哦~
                    if(fansAdapter.getFansInfo(0)==null){
                        tv_nobdy.setVisibility(View.VISIBLE);
                        tv_nobdy.setText("他暂时还没有粉丝哦~");
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    ToastUtils.show(errorMessage);
                }
            });
        }
    }

    private void refreshData() {
        // Resetting first makes the next loadData take replaceMode as true whenever rows are
        // already shown.
        pageIndex = 0;
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_or_attention);
        ButterKnife.bind(this);

        // Both ids go with every page request: the profile owner's id from the intent and the
        // signed-in user's own id.
        selfUid = CurrentUser.getSelf(this).getUid();
        fansAttentionApi = new HisFollowFans();

        // The title extra drives the whole page, choosing both the list type and the endpoint.
        pageTitle = getIntent().getStringExtra("title");//获得此页面的key标题
        hisUserId = getIntent().getStringExtra("userId");//获得上一页面传过来的userId
        setupTitleBar();
        // Runs last because it builds the adapter from pageTitle and immediately starts the first
        // load.
        setupListeners();
    }

    private void setupTitleBar() {
        titleBar.setTitle(pageTitle);
        //返回
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 跳转到粉丝/关注的个人主页
     * @param parent listView
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter chosen by the same title test. The selected
        // user's uuid and nickname are then passed to PersonalHomeActivity.
        Intent intent = new Intent(this,PersonalHomeActivity.class);
        FansInfo info = null;
        if (pageTitle.contains("关注")) {
            info = attentionAdapter.getFanInfo(position);
        }else if (pageTitle.contains("粉丝")) {
            info = fansAdapter.getFansInfo(position);
        }
        intent.putExtra("userId",info.getUser_uuid());
        intent.putExtra("userName",info.getNickname());
        startActivity(intent);
    }
}
