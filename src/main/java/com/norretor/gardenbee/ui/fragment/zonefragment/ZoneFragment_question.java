/*
 * Lists posts in a two-column staggered grid, fetched ten at a time from getDynamics with the
 * extra argument "care_problem". Pull-to-refresh goes back to page 0, and load-more requests the
 * next page. The page and showEmptyView fields link refreshDynamics, loadDynamics and its reply
 * callback, and the adapter keeps the items on screen. A listener registered on the shared
 * EventCenter applies post deletions, comment changes and praise changes to the loaded items
 * without a reload, and a new post triggers a refresh. The adapter is created in onViewCreated and
 * must be in place before any reply or event arrives.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.DynamicListRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.ui.adapter.DynamicAdapter;
import com.norretor.gardenbee.ui.fragment.LazyLoadFragment;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.NumberUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZoneFragment_question extends LazyLoadFragment implements EventCenter.EventListener {
    private final String TAG = "ZoneFragment_hot";
    @BindView(R.id.smartRefreshLayout_zoneFragment)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.layout_no_dynamic_zoneFragment)
    LinearLayout layout_no_data;
    private CurrentUser currentUser;
    private DynamicAdapter adapter;
    @BindView(R.id.recycleView_zoneFragment)
    RecyclerView recyclerView;
    private DynamicListRequest dynamicApi;
    /**
     * Next page to fetch; set to 0 by refreshDynamics and moved forward only after a non-empty
     * reply.
     */
    private int page = 0;
    /**
     * Begins as the empty list passed to the adapter; afterwards it refers only to the most
     * recently received page.
     */
    private ArrayList<DynamicVO> dynamicList = new ArrayList<>();
    /**
     * Held so onDestroy removes the listener from the same EventCenter it was added to.
     */
    private EventCenter eventCenter;
    /**
     * Allows the empty-state layout only for the first successful reply following creation or a
     * refresh.
     */
    private boolean showEmptyView = true;




    public static ZoneFragment_question newInstance() {
        return new ZoneFragment_question();
    }





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_zone_fragment,container,false);
        // Binds the views that onViewCreated, the reply callback and onEvent depend on, so it has
        // to come first.
        ButterKnife.bind(this,view);
        currentUser = CurrentUser.getSelf(getContext());
        dynamicApi = new DynamicListRequest();
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // Each of these five types has a matching unregistEvent in onDestroy; keep the two sets in
        // step.
        eventCenter.registEvent(this,EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_NOTICE_DELETE);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //初始化
        adapter = new DynamicAdapter(getContext(),dynamicList);
        adapter.setActivity(getActivity());
        // Vertical layout with two columns, where each item keeps its own height.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // A pull goes through refreshDynamics so paging restarts from page 0.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshDynamics();
            }
        });
        // Load-more uses page as it stands and does not reset any state.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDynamics();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.a();
    }
    @Override
    public void loadData() {

        loadDynamics();
    }

    @Override
    public void onDestroy() {
        // Matches the registrations in onCreateView; a type left out here would still call onEvent
        // on this fragment after it is destroyed.
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_NOTICE_DELETE);
        super.onDestroy();
    }

    /**
     * Asks for ten posts of page with the "care_problem" argument; a single callback handles
     * replies for both pull-to-refresh and load-more.
     */
    private void loadDynamics() {
        dynamicApi.getDynamics(currentUser.getUid(), page, 10,"care_problem", new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // Set when the callback is constructed, before the request is sent, so it captures the
            // page this request was for. With page 0 the reply replaces the adapter's items; with
            // page 1 the reply is added after them.
            boolean firstLoad = page == 0;
            @Override
            public void onSuccess(DynamicInBody data) {
                Log.d("TAG", "获取动态成功!");
                dynamicList = data.getDynamics_list();
                if (!ListUtils.isEmpty(dynamicList)) {
                    // An empty reply skips this increment, so the next load-more requests that
                    // page again.
                    page++;
                    if(firstLoad){  //表示首次加载
                        adapter.setDynamics(dynamicList);
                    }
                    else{
                        adapter.addDynamics(dynamicList);
                    }
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    Log.d(TAG, "succeed: 获取的数据为null ");
                    // Only the first reply since a refresh can reveal the empty state; an empty
                    // page reached by load-more leaves earlier items visible.
                    if (showEmptyView) {
                        adapter.setDynamics(dynamicList);
                        layout_no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Turned off after every successful reply until refreshDynamics turns it on again.
                showEmptyView = false;
                // Both indicators are stopped since the callback does not know whether a refresh
                // or a load-more is running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtils.show(getContext(), "加载失败：" + errorCode + ", " + errorMsg);
                // page and showEmptyView are left as they were, so retrying fetches the same page;
                // false reports the attempt as failed.
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    public void refreshDynamics(){
        // Must be reset before autoRefresh, because autoRefresh leads through onRefresh to a load
        // that reads page.
        page=0;
        showEmptyView=true;
        // autoRefresh 会回调 onRefresh 再进到这里加载; 已在刷新或加载时它不回调, 就直接加载
        if (!smartRefreshLayout.autoRefresh()) {
            loadDynamics();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent evt) {
        Log.d("Test", "onEvent: " +evt.type);
        // Events refer to posts by id or through a comment; posts that are not loaded in this list
        // are skipped by the helpers.
        switch (evt.type){
            case EVT_NOTICE_CREATE:   //发布动态事件，直接刷新数据
                refreshDynamics();
                // Hides the empty state immediately instead of waiting for the refreshed reply.
                layout_no_data.setVisibility(View.GONE);
                break;
            case EVT_COMMENT_CREATED: //添加评论事件
                if(evt.params!=null){
                    addComment((CommentVO) evt.params.get("comment_vo"));
                }
                break;
            case EVT_COMMENT_DELETED: //删除评论事件
                if(evt.params!=null){
                    removeComment((CommentVO) evt.params.get("comment_vo"));
                }
                break;
            case EVT_PRAISE_CHANGE:   //点赞事件
                if(evt.params!=null){
                    // The Boolean under is_praised is unboxed here; the branches pass the same
                    // arguments except for the flag.
                    boolean isPraised = (Boolean) evt.params.get("is_praised");
                    if(isPraised){
                        changePraise((String)evt.params.get("dynamic_id"),true,(UserInfo)evt.params.get("user_praise"));
                    }
                    else{
                        changePraise((String)evt.params.get("dynamic_id"),false,(UserInfo)evt.params.get("user_praise"));
                    }
                }
                break;
            case EVT_NOTICE_DELETE:   //删除动态事件
                if(evt.params!=null){
                    removeDynamic((String) evt.params.get("dynamic_id"));
                }
                break;
            default:
                break;

        }
    }

    /**
     * For a loaded post, appends the comment, sets the commented flag and increments the text
     * count, so "0" becomes "1".
     */
    private void addComment(CommentVO params) {
        if(params!=null){
            Log.d("Test", "zoneFragment中添加了新的评论: "+params.toString());
            DynamicVO dynamic = adapter.getDynamicById(params.getDnmcId());
            if(dynamic!=null){
                dynamic.setIsCmted("1");
                dynamic.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamic.getCmtNum())+1));
                ArrayList<CommentVO> cmtList = dynamic.getCmtList();
                // The comment list can be null on a fetched post; a new list is created and stored
                // on the post first.
                if(cmtList==null){
                    cmtList = new ArrayList<>();
                    dynamic.setCmtList(cmtList);
                }
                cmtList.add(params);
                // Redraws every item because the post's position in the grid is not known here.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Drops the first loaded post with a matching id; an empty or null id is ignored.
     */
    private void removeDynamic(String dynamicId) {
        if (!TextUtils.isEmpty(dynamicId)) {
            List<DynamicVO> list = adapter.getDynamics();

            for(DynamicVO v : list){
                if (dynamicId.equals(v.getDnmcId())){
                    // The immediate break is what makes removal inside the for-each loop workable,
                    // since the loop never steps again over the changed list.
                    list.remove(v);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }

    /**
     * Lowers the text count of a loaded post, so "2" becomes "1", removes the comment and sets the
     * commented flag from the remaining comments.
     */
    private void removeComment(CommentVO params) {
        if(params!=null){
            DynamicVO dynamic = adapter.getDynamicById(params.getDnmcId());
            if(dynamic!=null){
                dynamic.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamic.getCmtNum())-1));
                ArrayList<CommentVO> cmtList = dynamic.getCmtList();
                if(cmtList!=null){
                    // Matching depends on how CommentVO defines equality.
                    cmtList.remove(params);
                }
                // Recomputed because the current user may still have another comment on this post.
                if(hasCurrentUserComment(cmtList)){
                    dynamic.setIsCmted("1");
                }
                else{
                    dynamic.setIsCmted("0");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops at the first comment by the current user; a null or empty list, as ListUtils.isEmpty
     * judges it, yields false.
     */
    private boolean hasCurrentUserComment(ArrayList<CommentVO> cmtList) {
        if(!ListUtils.isEmpty(cmtList)){
            for(CommentVO comment : cmtList){
                if(currentUser.isCurUser(comment.getUserId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies a like or unlike to a loaded post's flag, count and liker list; an unknown id
     * returns early.
     */
    private void changePraise(String dynamicId, boolean isPraised, UserInfo userInfo) {
        Log.d("Test", "changePraise: 点赞状态改变");
        DynamicVO dynamic = adapter.getDynamicById(dynamicId);
        if(dynamic==null){
            return;
        }
        ArrayList<UserInfo> likeList = dynamic.getLikeList();
        if(isPraised){
            dynamic.setIsLiked("1");
            // The count is parsed from text and written back, so "9" becomes "10" on a like.
            dynamic.setLikeNum(""+(Integer.parseInt(dynamic.getLikeNum())+1));
            // Adds the liker at position 0 only if not already listed, so the same user never
            // shows twice.
            if(!likeList.contains(userInfo)){
                likeList.add(0,userInfo);
                Log.d("Test", "changePraise: "+likeList.get(0).toString());
            }
        }
        else{
            dynamic.setIsLiked("0");
            dynamic.setLikeNum(""+(Integer.parseInt(dynamic.getLikeNum())-1));
            // Removes the user by UserInfo equality; nothing changes if the user is not listed.
            likeList.remove(userInfo);
        }
        adapter.notifyDataSetChanged();
    }

}
