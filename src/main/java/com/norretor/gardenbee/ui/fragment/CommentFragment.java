/*
 * Shows a post's comments grouped by thread, plus its list of likers, with two tabs to switch
 * between them. onCreateView reads the post from its arguments, builds threads with groupThreads
 * and hands that same list to CommentListAdapter. Any later edit to threads followed by
 * updateViews therefore refreshes the list. While the view exists, EventCenter events add or
 * remove comments, change the likers, or just redraw for comment likes; onDestroyView undoes the
 * registrations made in onCreateView.
 */
package com.norretor.gardenbee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.adapter.CommentListAdapter;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态详情->评论：评论列表(每条评论和它下面的回复为一组)，以及点赞的人(PraiseFragment)。
 * 评论的增删、点赞的变化通过 EventCenter 得知。
 */
public class CommentFragment extends Fragment implements EventCenter.EventListener {

    private TextView tv_commentTab;
    private TextView tv_praiseTab;
    private TextView tv_empty;
    private MyListView listView;
    private View layout_likers;

    private DynamicVO dynamicVO;
    private String commitId;//要定位到的评论
    /**
     * Shared by reference with the adapter, so it must be edited in place and never reassigned.
     */
    private List<ArrayList<CommentVO>> threads = new ArrayList<>();//下标0为评论，其余为回复
    /**
     * When the post has a like list, this is that same list object, so changes made here also
     * change dynamicVO's list.
     */
    private ArrayList<UserInfo> likers;
    private CommentListAdapter adapter;
    private CurrentUser currentUser;
    private EventCenter eventCenter;
    /**
     * Which tab is shown: false for comments, true for likers.
     */
    private boolean showLikers = false;

    public static CommentFragment newInstance(DynamicVO dynamicVO, String commitId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("dynamic", dynamicVO);
        args.putString("commitId", commitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        tv_commentTab = (TextView) view.findViewById(R.id.tv_commentTab_commentFragment);
        tv_praiseTab = (TextView) view.findViewById(R.id.tv_praiseTab_commentFragment);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty_commentFragment);
        listView = (MyListView) view.findViewById(R.id.listView_commentFragment);
        layout_likers = view.findViewById(R.id.fl_likers_commentFragment);

        GlobalBeans beans = GlobalBeans.getSelf();
        currentUser = beans.getCurrentUser();
        eventCenter = beans.getEventCenter();
        dynamicVO = (DynamicVO) getArguments().getSerializable("dynamic");
        commitId = getArguments().getString("commitId");
        likers = dynamicVO.getLikeList() == null ? new ArrayList<UserInfo>() : dynamicVO.getLikeList();
        // The fragment instance can outlive its view, so the list is cleared before refilling;
        // otherwise a recreated view would show duplicate threads.
        threads.clear();
        if (dynamicVO.getCmtList() != null)
            threads.addAll(groupThreads(dynamicVO.getCmtList()));

        //动态作者可以删除别人的评论
        adapter = new CommentListAdapter(getActivity(), threads, dynamicVO, currentUser.isCurUser(dynamicVO.getUserId()));
        listView.setAdapter(adapter);
        tv_commentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLikers = false;
                updateViews();
            }
        });
        tv_praiseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLikers = true;
                updateViews();
            }
        });
        updateViews();
        // Runs after the adapter is set, so the selection index refers to a filled list; an empty
        // or unknown id leaves the list at the top.
        scrollToComment(commitId);

        // Registered once per view; onDestroyView removes the same three, so no event reaches a
        // destroyed view.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        return view;
    }

    @Override
    public void onDestroyView() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        super.onDestroyView();
    }

    /**
     * 按评论分组：每条评论(没有父评论)后面跟着回复它或回复它的回复的评论，按服务器给的先后
     */
    private List<ArrayList<CommentVO>> groupThreads(List<CommentVO> comments) {
        // Indexes every comment by id so a reply can be walked up its parent chain.
        Map<String, CommentVO> byId = new HashMap<>();
        for (CommentVO c : comments)
            byId.put(c.getCmtId(), c);
        Map<String, ArrayList<CommentVO>> byRoot = new HashMap<>();
        List<ArrayList<CommentVO>> groups = new ArrayList<>();
        // The first pass makes one group per top-level comment in server order, so the groups
        // follow the order of the top-level comments.
        for (CommentVO c : comments) {
            if (StringUtils.isEmpty(c.getpCmtId())) {
                ArrayList<CommentVO> thread = new ArrayList<>();
                thread.add(c);
                groups.add(thread);
                byRoot.put(c.getCmtId(), thread);
            }
        }
        for (CommentVO c : comments) {
            if (StringUtils.isEmpty(c.getpCmtId()))
                continue;
            CommentVO root = c;
            // Climbs parents while they exist in the list. Example: A is top-level, B replies to
            // A, C replies to B, D replies to a missing X. B and C climb to A and join A's group,
            // while D stops at itself, finds no group and is dropped.
            while (!StringUtils.isEmpty(root.getpCmtId()) && byId.containsKey(root.getpCmtId()))
                root = byId.get(root.getpCmtId());
            ArrayList<CommentVO> thread = byRoot.get(root.getCmtId());
            if (thread != null)
                thread.add(c);
        }
        // Replies inside a group keep their server order, not a tree order.
        return groups;
    }

    private void scrollToComment(String cmtId) {
        if (StringUtils.isEmpty(cmtId))
            return;
        for (int i = 0; i < threads.size(); i++) {
            for (CommentVO c : threads.get(i)) {
                if (cmtId.equals(c.getCmtId())) {
                    // The group index is used as the list position, so the row selected is the
                    // whole thread containing the comment, not the reply itself.
                    listView.setSelection(i);
                    return;
                }
            }
        }
    }

    private int commentCount() {
        int count = 0;
        // Counts replies as well as top-level comments: [[A,B,C],[E]] gives 4.
        for (ArrayList<CommentVO> thread : threads)
            count += thread.size();
        return count;
    }

    private void updateViews() {
        tv_commentTab.setText("评论 " + commentCount());
        tv_praiseTab.setText("赞 " + likers.size());
        listView.setVisibility(showLikers ? View.GONE : View.VISIBLE);
        // The empty hint appears only on the comment tab when there are no threads.
        tv_empty.setVisibility(!showLikers && threads.isEmpty() ? View.VISIBLE : View.GONE);
        layout_likers.setVisibility(showLikers ? View.VISIBLE : View.GONE);
        // A fresh PraiseFragment replaces the old one each time, so it always reflects the current
        // likers. commitAllowingStateLoss lets this run from an event that arrives after state has
        // been saved.
        if (showLikers) {//点赞的人，每次重新生成列表
            PraiseFragment praiseFragment = new PraiseFragment();
            Bundle args = new Bundle();
            args.putSerializable("userList", likers);
            praiseFragment.setArguments(args);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_likers_commentFragment, praiseFragment).commitAllowingStateLoss();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Ignores events once the view is gone, since every handler touches views.
        if (getView() == null)
            return;
        switch (event.type) {
            case EVT_COMMENT_CREATED:
                if (event.params != null)
                    onCommentCreated((CommentVO) event.params.get("comment_vo"));
                break;
            case EVT_COMMENT_DELETED:
                if (event.params != null)
                    onCommentDeleted((CommentVO) event.params.get("comment_vo"));
                break;
            case EVT_PRAISE_CHANGE:
                if (event.params != null)//动态的点赞，改点赞的人
                    onPraiseChanged((String) event.params.get("dynamic_id"),
                            Boolean.TRUE.equals(event.params.get("is_praised")),
                            (UserInfo) event.params.get("user_praise"));
                else//评论的点赞，数由CommentPraiseKeeper记着
                    adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void onCommentCreated(CommentVO comment) {
        // Ignores null comments and comments that belong to other posts.
        if (comment == null || !dynamicVO.getDnmcId().equals(comment.getDnmcId()))
            return;
        if (StringUtils.isEmpty(comment.getpCmtId())) {
            ArrayList<CommentVO> thread = new ArrayList<>();
            thread.add(comment);
            threads.add(thread);
        } else {
            // A reply joins the group holding its direct parent and goes to the end of it; if no
            // group holds the parent, the reply is dropped.
            ArrayList<CommentVO> thread = threadOf(comment.getpCmtId());
            if (thread != null)
                thread.add(comment);
        }
        updateViews();
    }

    private void onCommentDeleted(CommentVO comment) {
        if (comment == null)
            return;
        ArrayList<CommentVO> thread = threadOf(comment.getCmtId());
        if (thread == null)
            return;
        // Deleting a top-level comment removes its whole group, replies included.
        if (comment.getCmtId().equals(thread.get(0).getCmtId())) {
            threads.remove(thread);
        } else {//连同回复它的评论
            Set<String> gone = new HashSet<>();
            gone.add(comment.getCmtId());
            // One forward pass finds every descendant, relying on each reply sitting after the
            // comment it answers. Example: [A, B→A, C→B, D→A] with B deleted marks B, then C, and
            // leaves D.
            for (int i = 1; i < thread.size(); i++) {
                if (gone.contains(thread.get(i).getpCmtId()))
                    gone.add(thread.get(i).getCmtId());
            }
            // Removes from the end down to index 1, so indices stay valid and the root at 0 is
            // never touched; the example above ends as [A, D].
            for (int i = thread.size() - 1; i > 0; i--) {
                if (gone.contains(thread.get(i).getCmtId()))
                    thread.remove(i);
            }
        }
        updateViews();
    }

    private void onPraiseChanged(String dynamicId, boolean praised, UserInfo user) {
        if (user == null || !dynamicVO.getDnmcId().equals(dynamicId))
            return;
        // Removes every entry for this user first, so the same user never appears twice; a like
        // then puts the user at the front.
        for (int i = likers.size() - 1; i >= 0; i--) {
            if (StringUtils.isEqual(likers.get(i).getUser_uuid(), user.getUser_uuid()))
                likers.remove(i);
        }
        if (praised)
            likers.add(0, user);
        updateViews();
    }

    //含有该评论的一组
    private ArrayList<CommentVO> threadOf(String cmtId) {
        for (ArrayList<CommentVO> thread : threads) {
            for (CommentVO c : thread) {
                // Skips items with a null id; the first group holding cmtId wins.
                if (c.getCmtId() != null && c.getCmtId().equals(cmtId))
                    return thread;
            }
        }
        return null;
    }
}
