/*
 * Shows a feed of dynamics from getAllFriendDynamics for the current user in a two-column
 * staggered grid, with pull-to-refresh and load-more paging. loadData (overridden from
 * LazyLoadFragment), the refresh listener and the load-more listener all go through loadDynamics.
 * loadDynamics requests page pageIndex of 10 items and either replaces or appends the adapter's
 * list. onEvent is registered with EventCenter in onCreateView and unregistered in onDestroy; it
 * edits the comment, praise and item data held by the adapter in place, then redraws. refresh and
 * the load callback share pageIndex and firstLoad.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.content.Intent;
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
import butterknife.OnClick;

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
import com.norretor.gardenbee.ui.activity.SearchUserActivity;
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

public class ZoneFragment_attention extends LazyLoadFragment implements EventCenter.EventListener {

    public static ZoneFragment_attention newInstance() {
        return new ZoneFragment_attention();
    }

    @BindView(R.id.smartRefreshLayout_zoneFragment)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView_zoneFragment)
    RecyclerView recyclerView;
    @BindView(R.id.layout_to_attention_zoneFragment)
    LinearLayout layout_no_data;

    private final String tag = "ZoneFragment_hot";
    private EventCenter eventCenter;

    private DynamicListRequest dynamicApi;
    private DynamicAdapter adapter;
    private CurrentUser currentUser;

    /**
     * The next page to request. refresh resets it to 0, and it advances only after a page returns
     * items; after two non-empty pages it is 2, so load-more asks for the third.
     */
    private int pageIndex = 0;
    /**
     * The initial backing list handed to the adapter. loadDynamics later points this field at each
     * response list.
     */
    private ArrayList<DynamicVO> dynamics = new ArrayList<>();
    //是否是第一次加载，如果是，在无数据时会显示layout_no_data
    private boolean firstLoad = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zone_fragment, container, false);
        ButterKnife.bind(this, view);

        currentUser = CurrentUser.getSelf(getContext());
        dynamicApi = new DynamicListRequest();

        //事件通知
        eventCenter = GlobalBeans.getSelf().getEventCenter();

        // Registered as soon as the view exists, so events are handled even before the first load.
        // Each registration is undone in onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The adapter is created here, after binding, and must exist before loadDynamics or any
        // event handler uses it.
        adapter = new DynamicAdapter(getContext(), dynamics);
        adapter.setActivity(getActivity());
        // Two vertical columns whose cells may differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //设置动态刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        //设置加载动态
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
        // Mirrors the five registrations in onCreateView; a type left registered would keep this
        // fragment reachable from the shared EventCenter.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
        super.onDestroy();
    }


    private void loadDynamics() {
        // The page size is 10, and the page number is whatever pageIndex holds when the request
        // starts.
        dynamicApi.getAllFriendDynamics(currentUser.getUid(), pageIndex, 10, new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // Captured when the callback is created, so a request that started at page 0 replaces
            // the list even if pageIndex changes before the reply arrives.
            boolean isFirstPage = pageIndex == 0;

            @Override
            public void onSuccess(DynamicInBody result) {
                Log.d("TAG", "获取动态成功!");
                // The field now points at the response list, which may be null or empty.
                dynamics = result.getDynamics_list();
                if (!ListUtils.isEmpty(dynamics)) {
                    layout_no_data.setVisibility(View.GONE);
                    // Advances only on a non-empty page, so an empty page is requested again on
                    // the next load-more.
                    pageIndex++;
                    // The first page replaces what the adapter shows and later pages append. With
                    // 10 items shown, a second page of 10 gives 20.
                    if (isFirstPage) {
                        adapter.setDynamics(dynamics);
                    } else {
                        adapter.addDynamics(dynamics);
                    }
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    Log.d("ZoneFragment_hot", "succeed: 获取的数据为null ");
                    // An empty first load shows the empty-state layout and no items. An empty later
                    // page keeps the items already shown.
                    if (firstLoad) {
                        adapter.setDynamics(dynamics);
                        layout_no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared after any success, so a later empty page leaves the empty-state layout
                // hidden.
                firstLoad = false;
                // Both are finished whichever gesture started the load, because loadDynamics
                // serves refresh and load-more alike.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(getContext(), "加载失败：" + code + ", " + message);
                // false marks the gesture as failed. pageIndex is unchanged, so the next try asks
                // for the same page.
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Public so ZoneFragment.refreshCurrentPage and the EVT_NOTICE_CREATE handler can reload from
     * page 0. firstLoad is set again so an empty first page shows the empty-state layout.
     */
    public void refresh() {
        pageIndex = 0;
        firstLoad = true;
        // autoRefresh 会回调 onRefresh 再进到这里加载; 已在刷新或加载时它不回调, 就直接加载
        if (!smartRefreshLayout.autoRefresh()) {
            loadDynamics();
        }
    }

    @OnClick(R.id.tv_to_attention_somebody_zoneFragment)
    void toAttention() {
        startActivity(new Intent(getContext(), SearchUserActivity.class));
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        Log.d("Test", "onEvent: " + event.type);
        switch (event.type) {
            case EVT_NOTICE_CREATE:
                refresh();
                // Hides the empty-state layout right away instead of waiting for the reload to
                // return.
                layout_no_data.setVisibility(View.GONE);
                break;
            case EVT_COMMENT_CREATED:
                if (event.params != null) {
                    CommentVO commentVO = (CommentVO) event.params.get("comment_vo");
                    addComment(commentVO);
                }
                break;
            case EVT_COMMENT_DELETED:
                if (event.params != null) {
                    CommentVO commentVO = (CommentVO) event.params.get("comment_vo");
                    removeComment(commentVO);
                }
                break;
            case EVT_PRAISE_CHANGE:
                if (event.params != null) {
                    // is_praised must be present, because a missing value cannot be unboxed. Both
                    // branches then read the same dynamic_id and user_praise keys.
                    boolean is_praised = (Boolean) event.params.get("is_praised");
                    if (is_praised) {
                        String dnmcId = (String) event.params.get("dynamic_id");
                        UserInfo userInfo = (UserInfo) event.params.get("user_praise");
                        updatePraise(dnmcId, true, userInfo);
                    } else {
                        String dnmcId = (String) event.params.get("dynamic_id");
                        UserInfo userInfo = (UserInfo) event.params.get("user_praise");
                        updatePraise(dnmcId, false, userInfo);
                    }
                }
                break;
            case EVT_NOTICE_DELETE:
                if (event.params != null) {
                    String dynamicId = (String) event.params.get("dynamic_id");
                    removeDynamic(dynamicId);
                }
                break;
        }
    }

    /**
     * Looks up the item by its dynamic id among those the adapter holds, so a comment for an item
     * not shown is ignored. Otherwise it marks the item as commented, raises the count (for
     * example "4" becomes "5"), creates the comment list if it is absent and appends the comment.
     */
    private void addComment(CommentVO comment) {
        if (comment != null) {
            Log.d("Test", "zoneFragment中添加了新的评论: " + comment.toString());
            DynamicVO dynamicVO = adapter.getDynamicById(comment.getDnmcId());
            if (dynamicVO != null) {
                dynamicVO.setIsCmted("1");
                dynamicVO.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamicVO.getCmtNum()) + 1));
                ArrayList<CommentVO> commentList = dynamicVO.getCmtList();
                if (commentList == null) {
                    commentList = new ArrayList<>();
                    dynamicVO.setCmtList(commentList);
                }
                commentList.add(comment);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes only the first item whose id matches. A null or empty id does nothing.
     */
    private void removeDynamic(String dynamicId) {
        if (!TextUtils.isEmpty(dynamicId)) {
            List<DynamicVO> dynamics = adapter.getDynamics();
            for (DynamicVO dynamicVO : dynamics) {
                if (dynamicId.equals(dynamicVO.getDnmcId())) {
                    dynamics.remove(dynamicVO);
                    adapter.notifyDataSetChanged();
                    // the list was modified, so the iteration must stop here
                    break;
                }
            }
        }
    }

    /**
     * Lowers the item's comment count (for example "3" becomes "2") and removes the comment by
     * CommentVO equality. It then recomputes the commented flag from the remaining comments,
     * because the current user may still have another comment on the item.
     */
    private void removeComment(CommentVO comment) {
        if (comment != null) {
            DynamicVO dynamicVO = adapter.getDynamicById(comment.getDnmcId());
            if (dynamicVO != null) {
                dynamicVO.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamicVO.getCmtNum()) - 1));
                ArrayList<CommentVO> commentList = dynamicVO.getCmtList();
                if (commentList != null) {
                    commentList.remove(comment);
                }
                if (hasOwnComment(commentList)) {
                    dynamicVO.setIsCmted("1");
                } else {
                    dynamicVO.setIsCmted("0");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true as soon as one comment's user id belongs to the current user; an empty list
     * gives false.
     */
    private boolean hasOwnComment(ArrayList<CommentVO> commentList) {
        if (!ListUtils.isEmpty(commentList)) {
            for (CommentVO comment : commentList) {
                if (currentUser.isCurUser(comment.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A praise sets the liked flag, raises the count (for example "7" becomes "8") and puts the
     * user first in the like list if not already there. An unpraise clears the flag, lowers the
     * count and removes the user. Presence and removal go by UserInfo equality.
     */
    private void updatePraise(String dynamicId, boolean isPraise, UserInfo userInfo) {
        Log.d("Test", "changePraise: 点赞状态改变");
        DynamicVO dynamicVO = adapter.getDynamicById(dynamicId);
        // the praised dynamic may not be in this list
        if (dynamicVO == null) {
            return;
        }
        ArrayList<UserInfo> likeList = dynamicVO.getLikeList();
        if (isPraise) {
            dynamicVO.setIsLiked("1");
            // Integer.parseInt needs the stored count to be a numeric string.
            dynamicVO.setLikeNum("" + (Integer.parseInt(dynamicVO.getLikeNum()) + 1));
            if (!likeList.contains(userInfo)) {
                //如果头像列表中不存在该用户头像，则将该用户头像添加进头像列表中
                likeList.add(0, userInfo);
                Log.d("Test", "changePraise: " + likeList.get(0).toString());
            }
        } else {
            dynamicVO.setIsLiked("0");
            dynamicVO.setLikeNum("" + (Integer.parseInt(dynamicVO.getLikeNum()) - 1));
            likeList.remove(userInfo);
        }
        adapter.notifyDataSetChanged();
    }

}
