/*
 * Shows the current user's dynamics in a two-column staggered grid, fetched ten per page.
 * Pull-to-refresh restarts from page 0, and load-more asks for the next page. The page counter and
 * the firstLoad flag are shared by refresh, loadDynamics and its callback, and they decide whether
 * a result replaces or extends the adapter's items and whether the empty view appears. Events from
 * the global EventCenter patch loaded items in place for comments, praise and deletions, while a
 * new notice reloads everything. onCreateView must run before onViewCreated and any load, because
 * it binds the views and creates the fetcher and the user.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.DynamicListRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.adapter.DynamicAdapter;
import com.norretor.gardenbee.ui.fragment.LazyLoadFragment;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.NumberUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZoneFragment_share extends LazyLoadFragment implements EventCenter.EventListener{

    private final String tag = "ZoneFragment_hot";

    @BindView(R.id.smartRefreshLayout_zoneFragment)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView_zoneFragment)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_dynamic_zoneFragment)
    LinearLayout layout_no_data;        //当没有数据时显示

    private DynamicAdapter adapter;
    private DynamicListRequest dynamicFetcher;
    /**
     * Index of the next page to request. At 0 the next result replaces the list, and it goes up by
     * one only when a page comes back with items.
     */
    private int page = 0;
    private ArrayList<DynamicVO> dynamicList = new ArrayList<>();

    /**
     * True until the first successful load after creation or after refresh. Only while it is true
     * does an empty result clear the list and show layout_no_data.
     */
    private boolean firstLoad = true;

    private CurrentUser currentUser;
    private EventCenter eventCenter;

    public static ZoneFragment_share newInstance() {
        return new ZoneFragment_share();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_zone_fragment,viewGroup,false);
        // Binding has to come first, because onViewCreated and every load callback use the fields
        // it fills.
        ButterKnife.bind(this,view);

        currentUser = CurrentUser.getSelf(getContext());
        dynamicFetcher = new DynamicListRequest();

        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // Each of these five registrations has a matching unregistration in onDestroy, so the
        // fragment leaves the shared EventCenter when it is destroyed.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 初始化
        adapter = new DynamicAdapter(getContext(), dynamicList);
        adapter.setActivity(getActivity());

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        // 设置SmartRefreshLayout监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Load-more calls loadDynamics with page unchanged, so it fetches the page after the last
        // non-empty one. refresh resets page to 0 first.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_NOTICE_DELETE);
        super.onDestroy();
    }

    /**
     * 获得数据
     */
    private void loadDynamics(){
        // Asks for ten items of page `page` for the current user. A non-empty result moves page
        // forward and either replaces the adapter's items (when page was 0) or appends to them.
        // For example, successful loads at pages 0 and 1 show items 1–10 and then add 11–20.
        dynamicFetcher.getDynamics(currentUser.getUid(), page, 10, "dynamics", new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // Captured when the callback is created, so it reflects the page this request used,
            // not the page++ done on success.
            boolean isRefresh = (page == 0);
            @Override
            public void onSuccess(DynamicInBody entity) {
                Log.d("TAG", "获取动态成功!");
                // The field now holds only this page's list; code elsewhere reads the loaded items
                // through the adapter.
                dynamicList = entity.getDynamics_list();
                if (!ListUtils.isEmpty(dynamicList)){
                    page++;
                    if (isRefresh)
                        adapter.setDynamics(dynamicList);
                    else
                        adapter.addDynamics(dynamicList);
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    Log.d(tag, "succeed: 获取的数据为null ");
                    // The empty view, and no items, show only when the first load after a refresh
                    // returns nothing; an empty later page keeps the items already shown.
                    if (firstLoad) {
                        adapter.setDynamics(dynamicList);
                        layout_no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared after every success, empty or not, so a later empty page cannot wipe the
                // list until refresh sets the flag again.
                firstLoad = false;
                // Both indicators are finished because this callback serves refresh and load-more
                // alike and does not know which one started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String tips, String msg) {
                ToastUtils.show(getContext(), "加载失败："+tips+", "+msg);
                // false ends the indicators as failed. page and firstLoad stay unchanged, so the
                // next attempt retries the same page.
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh(){
        // With page at 0, the next success replaces the list instead of appending to it.
        page = 0;
        firstLoad = true;        //如果没有任何信息，显示没有消息的页面
        // autoRefresh 会回调 onRefresh 再进到这里加载; 已在刷新或加载时它不回调, 就直接加载
        if (!smartRefreshLayout.autoRefresh()) {
            loadDynamics();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        Log.d("Test", "onEvent: "+event.type);
        Map<String, Object> params = event.params;
        // Events that carry no params are ignored, except a new notice, which needs none and
        // reloads from page 0.
        switch (event.type){
            case EVT_NOTICE_CREATE:
                refresh();
                // Hides the empty view at once, before the reload's result arrives.
                layout_no_data.setVisibility(View.GONE);
                break;
            case EVT_COMMENT_CREATED:
                if (params != null) {
                    CommentVO commentVO = (CommentVO) params.get("comment_vo");
                    addComment(commentVO);
                }
                break;
            case EVT_COMMENT_DELETED:
                if (params != null){
                    CommentVO commentVO = (CommentVO) params.get("comment_vo");
                    removeComment(commentVO);
                }
                break;
            case EVT_PRAISE_CHANGE:
                if (params!=null){
                    // is_praised must be present whenever params is set, because it is unboxed to
                    // a boolean here; dynamic_id and user_praise are passed on as they are.
                    boolean is_praised = (boolean) params.get("is_praised");
                    if (is_praised){
                        changePraise((String)params.get("dynamic_id"),true,(UserInfo) params.get("user_praise"));
                    } else {
                        changePraise((String)params.get("dynamic_id"),false,(UserInfo) params.get("user_praise"));
                    }
                }
                break;
            case EVT_NOTICE_DELETE:
                if (params != null){
                    removeDynamic((String) params.get("dynamic_id"));
                }
            default:
                break;
        }
    }


    /**
     *  添加创建的评论
     */
    private void addComment(CommentVO comment){
        // Has an effect only when the comment's dynamic is among the adapter's loaded items. It
        // sets isCmted to "1", raises the count by one (for example "3" becomes "4"), appends the
        // comment (creating the list if it is null) and redraws all items.
        if (comment!=null){
            Log.d("Test", "zoneFragment中添加了新的评论: "+comment.toString());
            DynamicVO dynamicVO = adapter.getDynamicById(comment.getDnmcId());
            if (dynamicVO!=null){
                dynamicVO.setIsCmted("1");
                int cmtNum = NumberUtils.parseIntOrZero(dynamicVO.getCmtNum());
                dynamicVO.setCmtNum(String.valueOf(cmtNum+1));

                ArrayList<CommentVO> cmtList = dynamicVO.getCmtList();
                if (cmtList == null){
                    cmtList = new ArrayList<>();
                    dynamicVO.setCmtList(cmtList);
                }
                cmtList.add(comment);

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     *  移除动态
     */
    private void removeDynamic(String dynamicId){
        // Removes only the first dynamic whose id matches. The loop breaks right after the
        // removal, so the for-each iterator never moves on over the changed list.
        if (!TextUtils.isEmpty(dynamicId)){
            List<DynamicVO> dynamicList = adapter.getDynamics();
            for (DynamicVO dynamicVO:dynamicList){
                if (dynamicId.equals(dynamicVO.getDnmcId())){
                    dynamicList.remove(dynamicVO);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     *  移除删除的评论
     */
    private void removeComment(CommentVO comment){
        // Mirrors addComment: lowers the count by one ("4" becomes "3") and removes the comment by
        // equality. It then recomputes isCmted rather than clearing it, because another comment by
        // the current user may still be in the list.
        if (comment!=null){
            DynamicVO dynamicVO = adapter.getDynamicById(comment.getDnmcId());
            if (dynamicVO!=null){
                int cmtNum = NumberUtils.parseIntOrZero(dynamicVO.getCmtNum());
                dynamicVO.setCmtNum(String.valueOf(cmtNum-1));

                ArrayList<CommentVO> cmtList = dynamicVO.getCmtList();
                if (cmtList != null){
                    cmtList.remove(comment);
                }
                if (hasUserComment(cmtList)){
                    dynamicVO.setIsCmted("1");
                } else {
                    dynamicVO.setIsCmted("0");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     *  判打当前是否有用户的评论
     */
    private boolean hasUserComment(ArrayList<CommentVO> commentList){
        // Returns true at the first comment whose user id belongs to the current user; a null or
        // empty list gives false.
        if (!ListUtils.isEmpty(commentList)){
            for (CommentVO commentVO:commentList){
                if (currentUser.isCurUser(commentVO.getUserId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *  改变点赞状态
     * @param dynamicId
     * @param isPraised 是否点赞
     * @param userInfo  点赞的用户
     */
    private void changePraise(String dynamicId,boolean isPraised,UserInfo userInfo){
        Log.d("Test", "changePraise: 点赞状态改变");
        // As in the comment handlers, a praise event for a dynamic not loaded here is ignored.
        DynamicVO dynamicVO = adapter.getDynamicById(dynamicId);
        if (dynamicVO == null){
            return;
        }
        // The like count and likeList change together. Praising adds one, for example "5" becomes
        // "6", and puts the user at the front unless already listed; unpraising subtracts one and
        // removes the user by equality.
        ArrayList<UserInfo> likeList = dynamicVO.getLikeList();
        if (isPraised){
            dynamicVO.setIsLiked("1");
            dynamicVO.setLikeNum(""+(Integer.parseInt(dynamicVO.getLikeNum()) + 1));
            if (!likeList.contains(userInfo)){
                likeList.add(0,userInfo);
                Log.d("Test", "changePraise: "+likeList.get(0).toString());
            }
        } else {
            dynamicVO.setIsLiked("0");
            dynamicVO.setLikeNum(""+(Integer.parseInt(dynamicVO.getLikeNum()) - 1));
            likeList.remove(userInfo);
        }
        adapter.notifyDataSetChanged();
    }
}
