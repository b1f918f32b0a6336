/*
 * Shows one user's posts in a two-column grid inside a scroll view, fetching them page by page
 * from the server and keeping them current through app-wide events. onCreateView reads the user id
 * from the arguments and registers for six event types; onViewCreated sets up the grid and scroll
 * listener and loads page 0; onDestroy unregisters the same six. Reaching the bottom of the scroll
 * view requests the next page, with isLoadingMore letting one request run at a time. Events either
 * patch posts the adapter already holds or reload from the first page.
 */
package com.norretor.gardenbee.ui.fragment.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.EventCenter.EventType;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.api.dynamic.DynamicListRequest;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.adapter.DynamicAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalDynamicFragment extends Fragment implements EventCenter.EventListener {

    /**
     * Argument key shared by newInstance, which writes it, and onCreateView, which reads it.
     */
    private static final String USER_ID = "uuid";

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recycleView_zoneFragment)
    RecyclerView recyclerView;
    @BindView(R.id.layout_loadMore_anim)
    RelativeLayout layout_load;
    @BindView(R.id.iv_load_more)
    ImageView iv_loading;
    @BindView(R.id.tv_dynamic_total_num)
    TextView tv_dynamicNum;
    @BindView(R.id.layout_no_dynamic_zoneFragment)
    LinearLayout layout_no_dynamic;



    private final String logTag = "ZoneFragment_user";
    /**
     * Next page to request; it advances only when a reply holds posts, so after an empty reply the
     * next bottom scroll asks for the same page again.
     */
    private int page = 0;
    private DynamicListRequest dynamicService;
    private String userId;
    /**
     * Backing list handed to the adapter in onViewCreated; loadPage later replaces this field with
     * each reply's list.
     */
    private ArrayList<DynamicVO> dynamics = new ArrayList<>();
    private DynamicAdapter dynamicAdapter;
    private int count = 0;
    /**
     * Set when a bottom scroll starts a request and cleared once the reply arrives, so scroll
     * events in between start no second request.
     */
    private boolean isLoadingMore;              //正在加载更多
    private EventCenter eventCenter;


    /**
     * Stores the user id in the arguments; onCreateView reads that bundle without a null check, so
     * the fragment must be created through this method.
     */
    public static PersonalDynamicFragment newInstance(String hcb_uuid) {
        PersonalDynamicFragment fragment = new PersonalDynamicFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, hcb_uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_dynamic, container, false);
        ButterKnife.bind(this, view);
        userId = getArguments().getString(USER_ID);
        dynamicService = new DynamicListRequest();
        //注册事件
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // Each registration here is matched by an unregistration in onDestroy; adding an event
        // type means adding it in both places and a case in onEvent.
        eventCenter.registEvent(this, EventType.EVT_NOTICE_CREATE);
        eventCenter.registEvent(this, EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this, EventType.EVT_PRAISE_CHANGE);
        eventCenter.registEvent(this, EventType.EVT_COMMENT_DELETED);
        eventCenter.registEvent(this, EventType.EVT_NOTICE_DELETE);
        eventCenter.registEvent(this, EventType.EVE_CHANGE_NOTE);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        dynamicAdapter = new DynamicAdapter(getContext(), dynamics);
        dynamicAdapter.setActivity(getActivity());
        // Two vertical columns; nested scrolling is turned off below so the recycler lays out
        // inside the NestedScrollView and all scrolling, and so bottom detection, happens on that
        // outer view.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(dynamicAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        //滚动到底加载更多
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i(logTag, "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i(logTag, "Scroll UP");
                }

                if (scrollY == 0) {
                    Log.i(logTag, "TOP SCROLL");
                }

                // The bottom is reached when scrollY equals the child height minus the viewport
                // height; for example, 2400 - 1600 = 800. Repeated events at 800 ask for the next
                // page only once, until that request has been answered.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isLoadingMore) {
                    Log.i(logTag, "BOTTOM SCROLL");
                    isLoadingMore = true;
                    loadPage();
                }
            }
        });
        // Spins the loading icon until a reply hides its layout.
        iv_loading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_self));
        // A rebuilt view has a new, empty adapter, so it starts again from the first page.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.a();
    }

    @Override
    public void onDestroy() {
        //注销事件
        eventCenter.unregistEvent(this, EventType.EVT_NOTICE_CREATE);
        eventCenter.unregistEvent(this, EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventType.EVT_PRAISE_CHANGE);
        eventCenter.unregistEvent(this, EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this, EventType.EVT_NOTICE_DELETE);
        eventCenter.unregistEvent(this, EventType.EVE_CHANGE_NOTE);
        super.onDestroy();
    }


    /**
     * Redraws from the adapter's current data without fetching; it needs onViewCreated to have
     * built the adapter.
     */
    public void refresh() {
        dynamicAdapter.notifyDataSetChanged();
    }

    //向服务器请求动态列表
    private void loadPage() {
        // Requests page number page with a page size of 10 for userId. A first-page reply replaces
        // the adapter's posts and a later one appends, so after pages 0 and 1 with 10 posts each
        // the grid holds 20 and page is 2. Every reply hides the loading layout and clears
        // isLoadingMore.
        dynamicService.getTaDynamics(userId, page, 10, new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // Captured when the callback object is built, before the request goes out, so it
            // reflects the page that was asked for even if page changes before the reply.
            boolean isFirstPage = page == 0;

            @Override
            public void onSuccess(DynamicInBody data) {
                Log.d("TAG", "获取动态成功!");
                dynamics = data.getDynamics_list();
                if (!ListUtils.isEmpty(dynamics)) {
                    page++;
                    if (isFirstPage) {
                        dynamicAdapter.setDynamics(dynamics);
                    } else {
                        dynamicAdapter.addDynamics(dynamics);
                    }
                    tv_dynamicNum.setVisibility(View.VISIBLE);
                    // The total comes from the server's row count, not from the number of posts
                    // loaded so far.
                    tv_dynamicNum.setText("共发布" + data.getTotal_row() + "条园艺圈");
                } else {
                    Log.d(logTag, "succeed: 获取的数据为null ");
                    // An empty later page just adds nothing; only an empty first page brings up
                    // the no-posts notice.
                    if (isFirstPage) {
                        layout_no_dynamic.setVisibility(View.VISIBLE);     //把无动态提示显示
                    }
                }
                layout_load.setVisibility(View.GONE);

                if (!isFirstPage) {
                    // On later pages the next load-more is let through 600 ms later, without
                    // blocking the main thread.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoadingMore = false;
                        }
                    }, 600);
                } else {
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The app's context, as the fragment may be detached by the time the reply comes.
                ToastUtils.show("加载失败：" + code + ", " + msg);
                layout_load.setVisibility(View.GONE);
                // Clearing the flag at once lets the next bottom scroll retry, and since page was
                // not advanced it asks for the same page.
                isLoadingMore = false;
            }
        });
    }


    /**
     * Starts over from page 0, so the reply replaces rather than extends what the adapter shows.
     */
    public void reload() {
        page = 0;
        loadPage();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent hcbEvent) {
        Log.d("Test", "onEvent: " + hcbEvent.type);
        switch (hcbEvent.type) {
            case EVT_NOTICE_CREATE:
                reload();
                break;
            case EVT_COMMENT_CREATED:
                if (hcbEvent.params != null) {
                    CommentVO commentVO = (CommentVO) hcbEvent.params.get("comment_vo");
                    addComment(commentVO);
                }
                break;
            case EVT_PRAISE_CHANGE:
                if (hcbEvent.params != null) {
                    // Both branches pass the same post id and user; only the flag decides between
                    // adding and removing the like.
                    if ((boolean) hcbEvent.params.get("is_praised")) {
                        //如果点赞，则把点赞人加到likeList中
                        updatePraise((String) hcbEvent.params.get("dynamic_id"), true, (UserInfo) hcbEvent.params.get("user_praise"));
                    } else {
                        //如果取消点赞，则把点赞人移除list
                        updatePraise((String) hcbEvent.params.get("dynamic_id"), false, (UserInfo) hcbEvent.params.get("user_praise"));
                    }
                }
                break;
            case EVT_NOTICE_DELETE:
                if (hcbEvent.params != null) {
                    removeDynamic((String) hcbEvent.params.get("dynamic_id"));
                }
                break;
            case EVE_CHANGE_NOTE:
                dynamicAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Finds the commented post among the loaded posts by id; a comment on a post that is not
     * loaded is dropped. A post with cmtNum "4" goes to "5", and its comment list is created on
     * demand before the new comment is appended.
     */
    private void addComment(CommentVO commentVO) {
        if (commentVO != null) {
            Log.d("Test", "zoneFragment中添加了新的评论: " + commentVO.toString());
            DynamicVO dynamicVO = dynamicAdapter.getDynamicById(commentVO.getDnmcId());
            if (dynamicVO != null) {
                dynamicVO.setIsCmted("1");   //设置已评论
                dynamicVO.setCmtNum(String.valueOf(NumberUtils.parseIntOrZero(dynamicVO.getCmtNum()) + 1));  //评论数量+1
                ArrayList<CommentVO> commentVOList = dynamicVO.getCmtList();
                if (commentVOList == null) {
                    commentVOList = new ArrayList<CommentVO>();
                    dynamicVO.setCmtList(commentVOList);
                }
                commentVOList.add(commentVO);
                dynamicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the first loaded post whose id matches; empty or null ids are ignored. The break
     * right after the removal keeps the for-each from stepping on over the changed list.
     */
    private void removeDynamic(String dynamicId) {
        if (!TextUtils.isEmpty(dynamicId)) {
            List<DynamicVO> dynamics = dynamicAdapter.getDynamics();
            for (DynamicVO dynamicVO : dynamics) {
                if (dynamicId.equals(dynamicVO.getDnmcId())) {
                    dynamics.remove(dynamicVO);
                    dynamicAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Sets the liked flag and moves the like count by one, so "3" becomes "4" on a like and "2" on
     * an unlike. A liking user goes to the front of likeList unless an equal entry is already
     * there, and an unlike removes the first equal entry. An id not among the loaded posts returns
     * with nothing changed.
     */
    private void updatePraise(String dynamicId, boolean isPraised, UserInfo userInfo) {
        Log.d("Test", "changePraise: 点赞状态改变");
        DynamicVO dynamicVO = dynamicAdapter.getDynamicById(dynamicId);
        if (dynamicVO == null) {
            return;
        }
        ArrayList<UserInfo> likeList = dynamicVO.getLikeList();
        if (isPraised) {
            //如果点赞，则把点赞人加到likeList中
            dynamicVO.setIsLiked("1");
            dynamicVO.setLikeNum("" + (Integer.parseInt(dynamicVO.getLikeNum()) + 1));
            if (!likeList.contains(userInfo)) {
                likeList.add(0, userInfo);
                Log.d("Test", "changePraise: " + likeList.get(0).toString());
            }
        } else {
            //如果取消点赞，则把点赞人移除list
            dynamicVO.setIsLiked("0");
            dynamicVO.setLikeNum("" + (Integer.parseInt(dynamicVO.getLikeNum()) - 1));
            likeList.remove(userInfo);
        }
        dynamicAdapter.notifyDataSetChanged();
    }

}
