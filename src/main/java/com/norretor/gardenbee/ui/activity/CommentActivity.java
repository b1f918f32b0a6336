/*
 * Shows one comment thread. The first comment passed in the intent is the head, shown at the top,
 * and the remaining comments fill a list adapter. The user can praise or unpraise the head
 * comment, reply to it through a dialog, or open a user's home page. isPraised and canPraise track
 * praise state and the in-flight request; bestReplyCommentUuid records whether the thread already
 * has a best reply. Create and delete events from EventCenter keep the adapter in step.
 * Registration happens only when the list is non-empty, and onDestroy unregisters.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.CommentPraiseRequest;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.entity.zone.CommentPraiseOutBody;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.ui.adapter.CommentDetailAdapter;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.praise.CommentPraiseKeeper;
import com.norretor.gardenbee.utils.span.SpanUtils;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyListView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 评论详情页
 */

public class CommentActivity extends BaseActivity implements EventCenter.EventListener {
    /**
     * The annotated view fields below are assigned by ButterKnife.bind(this) in onCreate and stay
     * null before that call.
     */
    @BindView(R.id.my_title_bar)
    MyTitleBar myTitleBar;
    @BindView(R.id.listView_commentDetail)
    MyListView listView;
    @BindView(R.id.iv_avatar_commentDetail)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickName_commentDetail)
    TextView tv_nickName;
    @BindView(R.id.tv_time_commentDetail)
    TextView tv_time;
    @BindView(R.id.iv_praise_commentDetail)
    ImageView iv_praise;
    @BindView(R.id.tv_praiseNum_commentDetail)
    TextView tv_praiseNum;
    @BindView(R.id.tv_content_commentDetail)
    MentionTextView tv_content;

    /**
     * Local praise state keyed by comment id; its flag and count take precedence over the values
     * that arrived with the comment.
     */
    private CommentPraiseKeeper commentPraiseKeeper;

    private final String tag = "CommentActivity";
    private CommentDetailAdapter adapter;
    private CommentPraiseRequest praiseRequest;
    /**
     * Whether the current user has praised the head comment: togglePraise uses it to pick like or
     * cancel, and updatePraiseView uses it to pick the icon and colour.
     */
    private boolean isPraised = false;
    /**
     * Cleared when a like or cancel request is sent and set back in both its success and failure
     * callbacks, so taps while a request is pending only show a toast.
     */
    private boolean canPraise = true;
    /**
     * Comments from the intent; index 0 is the head comment and every other element goes to the
     * adapter.
     */
    private ArrayList<CommentVO> comments;
    private String bestReplyCommentUuid;     // 最佳回复的评论id
    private String publishUserUuid;         // 作者id
    private FriendDao friendListDbManager;
    private CurrentUser currentUser;
    private CurrentLvAndExp currentLvAndExp;
    private AddPointAndExperience pointRequest;
    private EventCenter eventCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // Must run before showFirstComment and the event registration, since both use the globals
        // it loads into fields.
        initServices();
        initTitleBar();
        bestReplyCommentUuid = getIntent().getStringExtra("best_reply_comment_uuid");
        publishUserUuid = getIntent().getStringExtra("publish_user_uuid");
        // getSerializableExtra returns null when the extra is absent, so ListUtils.isEmpty covers
        // both a missing and an empty list; in that case nothing is shown and no events are
        // registered.
        comments = (ArrayList<CommentVO>) getIntent().getSerializableExtra("comments");
        if (ListUtils.isEmpty(comments)) {
            Log.d(tag, "onCreate: list为null");
        } else {
            showFirstComment();
            eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
            eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
            eventCenter.registEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        }
    }

    private void initServices() {
        GlobalBeans globalBeans = GlobalBeans.getSelf();
        eventCenter = globalBeans.getEventCenter();
        currentUser = globalBeans.getCurrentUser();
        currentLvAndExp = globalBeans.getCurrentLvAndExp();
        friendListDbManager = globalBeans.getFriendListDbManager();
        commentPraiseKeeper = globalBeans.getCommentPraiseKeeper();
    }

    @Override
    protected void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENT_DELETED);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
        super.onDestroy();
    }

    /**
     * Fills the header from comments.get(0). Praise flag and count are looked up in
     * commentPraiseKeeper, with the comment's own values as the default. Then the adapter is built
     * from the rest of the list.
     */
    private void showFirstComment() {
        CommentVO commentVO = comments.get(0);
        // 头像
        if (!StringUtils.isEmpty(commentVO.getUser_avatar())) {
            Picasso.with(this).load(commentVO.getUser_avatar()).into(iv_avatar);
        }
        // 点赞状态, 默认展示history的
        isPraised = commentPraiseKeeper.isPraised(commentVO.getCmtId(), "1".equals(commentVO.getIs_comment_like()));
        // 作者
        tv_nickName.setText(friendListDbManager.getNote(commentVO.getUserId(), commentVO.getUserNick()));
        // 时间
        tv_time.setText(DateUtils2.getRelativeTime(commentVO.getTimeStr()));
        // 评论
        tv_content.setMovementMethod(new LinkMovementMethod());
        tv_content.setParserConverter(new Parser(this));
        tv_content.setText(commentVO.getContent());
        // 点赞数, 默认展示history的
        updatePraiseView(commentPraiseKeeper.getPraiseNum(commentVO.getCmtId(), commentVO.getComment_like_total()) + "");

        // Works on a copy so that removing index 0 leaves comments intact, because other methods
        // still read comments.get(0) as the head.
        ArrayList<CommentVO> otherComment = new ArrayList<>();
        otherComment.addAll(comments);
        otherComment.remove(0);
        // The adapter also receives the head comment's id and the publisher id, and user taps
        // inside replies are routed to openUserHome.
        adapter = new CommentDetailAdapter(this, otherComment, friendListDbManager, comments.get(0).getCmtId(), publishUserUuid);
        adapter.setCommentReplyListener(new SpanUtils.CommentReplyListener() {
            @Override
            public void onUserClick(String userId, String userName) {
                openUserHome(userId,userName);
            }
        });
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        myTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Tapping either the avatar or the nickname opens the head comment author's home page.
     */
    @OnClick(R.id.iv_avatar_commentDetail)
    void clickAvatar() {
        openAuthorHome();
    }

    @OnClick(R.id.tv_nickName_commentDetail)
    void clickNname() {
        openAuthorHome();
    }

    @OnClick(R.id.iv_comment_commentDetail)
    void clickComment() {
        showReplyDialog();
    }

    @OnClick(R.id.iv_praise_commentDetail)
    void praise1() {
        togglePraise();
    }

    @OnClick(R.id.tv_praiseNum_commentDetail)
    void praise2() {
        togglePraise();
    }

    /**
     * Sends a like or cancel-like request for the head comment, depending on isPraised. On success
     * it flips isPraised, stores the new state and the currently displayed count in
     * commentPraiseKeeper, and broadcasts a praise change. It then redraws with the count read
     * back from the keeper, which falls back to the server total.
     */
    private void togglePraise() {
        // Created lazily on the first tap and reused for later taps.
        if (praiseRequest == null) {
            praiseRequest = new CommentPraiseRequest();
        }

        if (canPraise) {
            canPraise = false;
            final CommentVO commentVO = comments.get(0);
            if (isPraised) {
                praiseRequest.cancelLike(commentVO.getCmtId(), new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(final InBody part) {
                        ToastUtils.showLong("取消点赞成功");
                        Log.d("Test", "succeed: 取消点赞成功");
                        canPraise = true;
                        isPraised = false;
                        // The displayed count is whatever updatePraiseView last wrote, for example
                        // "12" becomes 12; parseInt throws NumberFormatException if the text is
                        // not an integer.
                        commentPraiseKeeper.updatePraise(commentVO.getCmtId(), false, Integer.parseInt(tv_praiseNum.getText().toString()));
                        // Broadcast so other screens can refresh this comment's praise state; it
                        // goes out before this screen redraws itself.
                        eventCenter.evtChangeCommentPraise(commentVO.getCmtId());
                        updatePraiseView(commentPraiseKeeper.getPraiseNum(commentVO.getCmtId(), commentVO.getComment_like_total()) + "");
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        canPraise = true;
                    }
                });
            } else {
                // user_uuid is the comment author and another_user_uuid is the current user doing
                // the liking.
                final CommentPraiseOutBody outBody = new CommentPraiseOutBody();
                outBody.setUser_uuid(commentVO.getUserId());
                outBody.setDynamic_uuid(commentVO.getDnmcId());
                outBody.setAnother_user_uuid(currentUser.getUid());
                outBody.setComment_uuid(commentVO.getCmtId());
                // The like also marks a best reply only when the thread has none yet and the
                // comment author is not the publisher. Example: bestReplyCommentUuid null, author
                // "u2", publisher "u1" marks it; with author "u1" it does not.
                if (StringUtils.isEmpty(bestReplyCommentUuid) && !commentVO.getUserId().equals(publishUserUuid)) {
                    outBody.setBest_reply_comment_uuid(commentVO.getCmtId());
                }
                praiseRequest.like(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(final InBody part) {
                        ToastUtils.showLong("点赞评论成功");
                        Log.d("Test", "succeed: 点赞评论成功");
                        canPraise = true;
                        isPraised = true;
                        commentPraiseKeeper.updatePraise(commentVO.getCmtId(), true, Integer.parseInt(tv_praiseNum.getText().toString()));
                        eventCenter.evtChangeCommentPraise(commentVO.getCmtId());
                        updatePraiseView(commentPraiseKeeper.getPraiseNum(commentVO.getCmtId(), commentVO.getComment_like_total()) + "");
                        // 是一个最佳回复
                        if (outBody.getBest_reply_comment_uuid() != null) {
                            bestReplyCommentUuid = outBody.getComment_uuid();
                            rewardBestReply(commentVO.getUserId());
                        }
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        canPraise = true;
                    }
                });
            }
        } else {
            ToastUtils.show("点的好快呀！");
        }

    }

    /**
     * Sends two independent requests for userId, 25 experience and 45 points, with no ordering
     * between their callbacks; a failure in either is only logged.
     */
    private void rewardBestReply(final String userId) {
        if (pointRequest == null) {
            pointRequest = new AddPointAndExperience();
        }
        pointRequest.addExperience(userId, 25, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody part) {
                // The returned totals belong to userId, so they update the level state only when
                // that is the current user.
                if (userId.equals(currentUser.getUid())) {
                    currentLvAndExp.changeExperience(part.getExperience());
                }
                Log.d(tag, "succeed: 最佳回复加经验成功");
            }

            @Override
            public void onFailure(String status, String message) {
                Log.d(tag, "failed: 最佳回复加经验失败");
            }
        });
        pointRequest.addIntegral(userId, 45, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody part) {
                currentLvAndExp.changePoints(part.getPoint());
                Log.d(tag, "succeed: 最佳回复加积分成功");
            }

            @Override
            public void onFailure(String status, String message) {
                Log.d(tag, "failed: 最佳回复加积分失败");
            }
        });
    }

    /**
     * Opens the head comment author's home, passing the same extras that openUserHome uses.
     */
    private void openAuthorHome() {
        CommentVO commentVO = comments.get(0);
        Intent intent = new Intent(this, PersonalHomeActivity.class);
        intent.putExtra("userId", commentVO.getUserId());
        intent.putExtra("userName", commentVO.getUserNick());
        startActivity(intent);
    }

    private void openUserHome(String userId, String userName) {
        Intent intent = new Intent(this, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    /**
     * 呼起填写评论的对话框
     */
    protected void showReplyDialog() {
        // Builds a draft reply whose parent is the head comment: pCmtId and pUserId come from the
        // head, and the author fields come from the current user.
        CommentVO commentVO = comments.get(0);
        Log.d("Test", "要回复的评论: "+commentVO.toString());
        // The hint uses the name returned by friendListDbManager.getNote for the head comment's
        // author id and nickname.
        String hint = "回复" + friendListDbManager.getNote(commentVO.getUserId(), commentVO.getUserNick()) + ":";
        CommentVO createCommentVO = new CommentVO();
        createCommentVO.setDnmcId(commentVO.getDnmcId());
        createCommentVO.setpCmtId(commentVO.getCmtId());
        createCommentVO.setUserId(currentUser.getUid());
        createCommentVO.setUserNick(currentUser.getUserInfo().getNickname());
        createCommentVO.setpUserId(commentVO.getUserId());
        createCommentVO.setpUserNick(commentVO.getUserNick());
        createCommentVO.setName("name");
        new CommentDialog().setCommentVO(createCommentVO).setHint(hint).show(getSupportFragmentManager(), "comment");
    }

    /**
     * Reads isPraised for the icon and text colour, so callers must update isPraised before
     * calling.
     */
    protected void updatePraiseView(String count) {
        iv_praise.setImageResource(isPraised ? R.drawable.icon_praise_pre : R.drawable.icon_praise_1);
        tv_praiseNum.setTextColor(getResources().getColor(isPraised ? R.color.praise_pre_text_2 : R.color.text_color_9f));
        tv_praiseNum.setText(count + "");
    }

    /**
     * Create and delete events without params are ignored; every other event type, including
     * EVT_PRAISE_CHANGE, falls to default and changes nothing here.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        switch (event.type) {
            case EVT_COMMENT_CREATED:
                if (event.params != null) {
                    onCommentCreated((CommentVO) event.params.get("comment_vo"));
                }
                break;
            case EVT_COMMENT_DELETED:
                if (event.params != null) {
                    onCommentDeleted((CommentVO) event.params.get("comment_vo"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the event's comment to the reply list; a null comment in the params is skipped.
     */
    private void onCommentCreated(CommentVO commentVO) {
        Log.d("Test", "CommentActivity添加了新评论 "+commentVO);
        if (commentVO != null) {
            adapter.addComment(commentVO);
        }
    }

    /**
     * Removes a reply by the id of the event's comment; a null comment is skipped.
     */
    private void onCommentDeleted(CommentVO commentVO) {
        Log.d("Test", "CommentActivity删除了评论 ");
        if (commentVO != null) {
            adapter.removeComment(commentVO.getCmtId());
        }
    }
}
