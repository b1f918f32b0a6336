/*
 * Shows a two-column, paged feed of "care_skills" dynamics for the current user and keeps it in
 * step with app-wide events. Data comes from DynamicListRequest into a DynamicAdapter.
 * Pull-to-refresh resets paging and reloads page 0. Pull-up and the lazy-load hook fetch the page
 * held in pageIndex, which advances only after a non-empty page. Events registered on EventCenter
 * change the adapter's DynamicVO objects in place, then redraw the list with notifyDataSetChanged.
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
import com.norretor.gardenbee.utils.NumberUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZoneFragment_skill extends LazyLoadFragment implements EventCenter.EventListener {

    private final String logTag = "ZoneFragment_hot";

    /**
     * Zero-based number of the next page to request; reset by refreshDynamics and incremented only
     * when a page comes back non-empty.
     */
    private int pageIndex = 0;
    /**
     * Handed to the adapter when the view is created; each successful response then replaces this
     * field with that page's list, so it holds the last page fetched rather than the whole feed.
     */
    private ArrayList<DynamicVO> dynamicList = new ArrayList<>();
    /**
     * Stays true until the first success after creation or a refresh; it decides whether an empty
     * response clears the list and shows the empty-state layout.
     */
    private boolean firstLoad = true;

    @BindView(R.id.smartRefreshLayout_zoneFragment)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView_zoneFragment)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_dynamic_zoneFragment)
    LinearLayout layout_no_data;

    private DynamicAdapter adapter;
    private CurrentUser currentUser;
    private DynamicListRequest dynamicFetcher;
    private EventCenter eventCenter;

    public static ZoneFragment_skill newInstance() {
        ZoneFragment_skill zoneFragment = new ZoneFragment_skill();
        return zoneFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zone_fragment, container, false);
        // Binding must come before onViewCreated, which uses recyclerView and smartRefreshLayout.
        ButterKnife.bind(this, rootView);

        /*获取当前用户、动态获取器、事件传递中心的实例，并注册事件*/
        currentUser = CurrentUser.getSelf(getContext());
        dynamicFetcher = new DynamicListRequest();
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // Each of these five registrations is matched by an unregistration in onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        /*初始化适配器*/
        this.adapter = new DynamicAdapter(getContext(), dynamicList);
        adapter.setActivity(getActivity());

        /*初始化RecyclerView的显示布局*/
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);

        /*设置SmartRefreshLayout*/
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshDynamics();
            }
        });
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
        /*加载动态数据列表*/
        loadDynamics();
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
        super.onDestroy();
    }

    /**
     * 动态数据的分页加载。
     * 第一页的数据替换适配器中的列表，之后的页追加到列表末尾。
     */
    private void loadDynamics() {
        /*进行网络请求*/
        dynamicFetcher.getDynamics(currentUser.getUid(), pageIndex, 10, "care_skills", new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // Evaluated when the callback object is built, before the request is sent, so it
            // records the page that was actually requested.
            boolean isFirstPage = (pageIndex == 0);

            @Override
            public void onSuccess(DynamicInBody responseData) {
                Log.d("TAG","获取动态成功!");
                dynamicList = responseData.getDynamics_list();
                if (!ListUtils.isEmpty(dynamicList)) {
                    // For example, after page 0 returns 10 items pageIndex becomes 1, so the next
                    // pull-up requests page 1.
                    pageIndex++;

                    if (isFirstPage) {
                        adapter.setDynamics(dynamicList);
                    } else {
                        adapter.addDynamics(dynamicList);
                    }
                    layout_no_data.setVisibility(View.GONE);
                } else {
                    Log.d(logTag, "succeed: 获取的数据为null ");
                    /*如果是第一次加载*/
                    if (firstLoad) {
                        adapter.setDynamics(dynamicList);
                        layout_no_data.setVisibility(View.VISIBLE);

                    }
                }
                firstLoad = false;
                // One callback serves both refresh and load-more, so both indicators are closed
                // whichever one started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String code, String desc) {
                // pageIndex and firstLoad are left unchanged, so a retry requests the same page.
                ToastUtils.show(getContext(), "加载失败：" + code + ", " + desc);
                smartRefreshLayout.finishRefresh(false);//刷新失败结束
                smartRefreshLayout.finishLoadMore(false);//加载更多失败结束
            }
        });
    }

    /**
     * 对动态进行刷新操作
     */
    public void refreshDynamics() {
        /*重置分页页数*/
        pageIndex = 0;

        // With firstLoad set, an empty first page replaces stale items and brings back the
        // empty-state layout.
        firstLoad = true;

        // autoRefresh 会回调 onRefresh 再进到这里加载; 已在刷新或加载时它不回调, 就直接加载
        if (!smartRefreshLayout.autoRefresh()) {
            loadDynamics();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        Log.d("Test", "onEvent: " + event.type);
        // Payloads arrive in event.params under the keys "comment_vo", "dynamic_id", "is_praised"
        // and "user_praise"; each case except the first skips an event whose params are null.
        switch (event.type) {
            case EVT_NOTICE_CREATE:
                refreshDynamics();
                // The empty-state layout is hidden at once because a new item is expected from the
                // refresh just started.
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
                    boolean isPraised = (Boolean) event.params.get("is_praised");
                    // Both branches make the same call and differ only in the flag passed.
                    if (isPraised) {
                        changePraise((String) event.params.get("dynamic_id"), true, (UserInfo) (event.params.get("user_praise")));
                    } else {
                        changePraise((String) event.params.get("dynamic_id"), false, (UserInfo) (event.params.get("user_praise")));
                    }
                }
                break;
            case EVT_NOTICE_DELETE:
                if (event.params != null) {
                    removeDynamic((String) event.params.get("dynamic_id"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在动态中添加评论，首先将dynamicId关联的DynamicVO取出
     * 修改它的isCmted和cmtNum属性值，将commentVO添加到列表
     *
     * @param commentVO 新增的评论
     */
    private void addComment(CommentVO commentVO) {
        if (commentVO != null) {
            Log.d("Test", "zoneFragment中添加了新的评论: " + commentVO.toString());
            // The comment's dynamic id is looked up among the items loaded in the adapter;
            // comments on items not shown here are ignored.
            DynamicVO dynamicVO = adapter.getDynamicById(commentVO.getDnmcId());
            if (dynamicVO != null) {
                dynamicVO.setIsCmted("1");
                // The count is held as a string: "4" is parsed, incremented and written back as
                // "5".
                dynamicVO.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamicVO.getCmtNum()) + 1));
                ArrayList<CommentVO> cmtList = dynamicVO.getCmtList();
                // A dynamic with no comment list gets a new one, so the first comment has
                // somewhere to be stored.
                if (cmtList == null) {
                    cmtList = new ArrayList<>();
                    dynamicVO.setCmtList(cmtList);
                }
                cmtList.add(commentVO);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 从列表中移除指定id的动态
     *
     * @param dynamicId 要移除的动态id
     */
    private void removeDynamic(String dynamicId) {
        if (!TextUtils.isEmpty(dynamicId)) {
            // This edits the adapter's own list; the break right after remove stops the for-each
            // before its iterator moves over the changed list.
            List<DynamicVO> list = adapter.getDynamics();
            for (DynamicVO vo : list) {
                if (dynamicId.equals(vo.getDnmcId())) {
                    list.remove(vo);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 在动态中移除评论，首先将dynamicId关联的DynamicVO取出
     * 修改它的isCmted和cmtNum属性值，将commentVO从列表中移除
     *
     * @param commentVO 被删除的评论
     */
    private void removeComment(CommentVO commentVO) {
        if (commentVO != null) {
            DynamicVO dynamicVO = adapter.getDynamicById(commentVO.getDnmcId());
            if (dynamicVO != null) {
                // Decrements the string count, e.g. "5" becomes "4".
                dynamicVO.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamicVO.getCmtNum()) - 1));
                ArrayList<CommentVO> cmtList = dynamicVO.getCmtList();
                if (cmtList != null) {
                    // Removal matches by CommentVO equality, so the event's object must equal the
                    // stored one.
                    cmtList.remove(commentVO);
                }
                /*若cmtList中已经不存在用户自己的评论，则将isCmted设置为false*/
                if (hasUserComment(cmtList)) {
                    dynamicVO.setIsCmted("1");
                } else {
                    dynamicVO.setIsCmted("0");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断给定评论列表是否存在当前用户的评论
     *
     * @param cmtList 评论列表
     * @return 存在当前用户的评论时返回true
     */
    private boolean hasUserComment(ArrayList<CommentVO> cmtList) {
        // Returns false for an empty list and stops at the first comment whose user id is the
        // current user's.
        boolean flag = false;
        if (!ListUtils.isEmpty(cmtList)) {
            for (CommentVO commentVO : cmtList) {
                if (currentUser.isCurUser(commentVO.getUserId())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 更改dynamicList中的某个确定的dynamicVO的isLiked属性的值为isPraised。
     *
     * @param isPraised 是否点赞
     */
    private void changePraise(String dynamicId, boolean isPraised, UserInfo user_praise) {
        Log.d("Test", "changePraise: 点赞状态改变");
        // A praise change for an item that is not loaded here is ignored.
        DynamicVO dynamicVo = adapter.getDynamicById(dynamicId);
        if (dynamicVo == null) {
            return;
        }
        ArrayList<UserInfo> likeList = dynamicVo.getLikeList();
        if (isPraised) {
            dynamicVo.setIsLiked("1");
            // The like count is a string: "7" parses to 7, plus 1 and "" gives "8".
            dynamicVo.setLikeNum(Integer.parseInt(dynamicVo.getLikeNum()) + 1 + "");
            // The contains check keeps a user from being listed twice; new likers go to the front
            // at index 0.
            if (!likeList.contains(user_praise)) {
                likeList.add(0, user_praise);
                Log.d("Test", "changePraise: " + likeList.get(0).toString());
            }
        } else {
            dynamicVo.setIsLiked("0");
            dynamicVo.setLikeNum(Integer.parseInt(dynamicVo.getLikeNum()) - 1 + "");
            // Removal matches by UserInfo equality with the event's user object.
            likeList.remove(user_praise);
        }
        adapter.notifyDataSetChanged();
    }
}
