/*
 * Fills a ListView in which each entry is a list of comments: element 0 is the comment shown in
 * the row itself, and any further elements are replies. The replies are drawn by CommentAdapter
 * into a nested layout, and a row for the third reply or later turns into a link that opens
 * CommentActivity. Like state is read from and written back to the shared CommentPraiseKeeper.
 * Likes, unlikes and deletions are sent to the server, and EventCenter is told when they succeed.
 * Each ViewHolder records the position it currently shows and whether a like request is pending,
 * so that late callbacks neither redraw a recycled row nor fire twice.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.CommentPraiseRequest;
import com.norretor.gardenbee.api.dynamic.DynamicDeleteRequest;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.entity.zone.CommentPraiseOutBody;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.activity.CommentActivity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.ui.activity.ReportOrFeedbackActivity;
import com.norretor.gardenbee.utils.DateUtils;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.praise.CommentPraiseKeeper;
import com.norretor.gardenbee.utils.span.SpanUtils;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的适配器
 *
 */
public class CommentListAdapter extends BaseAdapter {
    /**
     * Log tag used only by rewardBestReply.
     */
    private final String tag = "CommentListAdapter";

    private Context context;
    /**
     * Each outer element is one row. Its index 0 is the comment drawn in the row, and indexes 1
     * and up are its replies.
     */
    private List<ArrayList<CommentVO>> comments = new ArrayList<>();
    private LayoutInflater inflater;
    private String dynamicId;//动态id
    /**
     * When true, the action sheet for another user's comment also offers "删除". Otherwise it offers
     * only reply and report.
     */
    private boolean canReply;//是否可以删除他人的评论
    private String publishUserId;//动态的发布者id
    /**
     * Changes after a like that marks a best reply, so rows bound later show the sign on the new
     * comment.
     */
    private String bestReplyCommentId;//答复评论id
    /**
     * Compared with "care_problem" to decide whether a new best reply earns a reward.
     */
    private String dynamicType;//动态的类型
    private CurrentUser currentUser;
    /**
     * A single dialog is shared by every delete prompt, and each prompt installs its own listener
     * before the user answers.
     */
    private ConfirmDialog confirmDialog;
    private EventCenter eventCenter;
    private FriendDao friendDao;
    private CommentPraiseKeeper praiseKeeper;
    /**
     * Both request helpers are created lazily on first use and then reused for every row.
     */
    private CommentPraiseRequest praiseRequest;
    private AddPointAndExperience pointAndExperience;

    /**
     * Two dp, converted to pixels once when the class loads, used as top and bottom padding of the
     * reply-count row.
     */
    private static final int GAP_PX = DateUtils.dpToPx(2.0F);

    /**
     * dynamicVO must not be null, because its id, publisher, best reply and type are copied into
     * fields here. The comments list is stored as given, not copied.
     */
    public CommentListAdapter(Context context, List<ArrayList<CommentVO>> comments,
                              DynamicVO dynamicVO, boolean canReply) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
        this.dynamicId = dynamicVO.getDnmcId();
        this.canReply = canReply;
        this.publishUserId = dynamicVO.getUserId();
        this.bestReplyCommentId = dynamicVO.getBest_reply_comment_uuid();
        this.dynamicType = dynamicVO.getType();
        // The current user and the global helpers are fetched once and shared by all rows.
        currentUser = CurrentUser.getSelf(context);
        confirmDialog = new ConfirmDialog(context);
        GlobalBeans globalBeans = GlobalBeans.getSelf();
        eventCenter = globalBeans.getEventCenter();
        friendDao = globalBeans.getFriendListDbManager();
        praiseKeeper = globalBeans.getCommentPraiseKeeper();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an adapter built with null shows nothing.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The holder rides on the view's tag, so a recycled view reuses its lookups instead of
            // searching again.
            convertView = inflater.inflate(R.layout.item_comment_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Updated on every bind, so a pending like callback can compare it with the position it
        // started from and skip redrawing a row that now shows another comment.
        holder.position = position;
        final ArrayList<CommentVO> commentVOs = comments.get(position);
        int size = commentVOs.size();
        // Each group must have at least one element, because index 0 is read without a check.
        final CommentVO comment = commentVOs.get(0);

        //根据点赞持有器，设置点赞相关的数据
        if (praiseKeeper.isPraised(comment.getCmtId(), "1".equals(comment.getIs_comment_like())))
            holder.isPraised = true;
        else
            holder.isPraised = false;
        // The number shown comes from the keeper, given the server's like total, so a like made in
        // this session survives rebinding.
        renderPraise(holder, praiseKeeper.getPraiseNum(comment.getCmtId(), comment.getComment_like_total()));

        //事件处理
        bindContentClicks(holder, comment);
        bindPraiseClick(holder, comment);

        if (!StringUtils.isEmpty(comment.getUser_avatar()))
            Picasso.with(context).load(comment.getUser_avatar()).error(R.drawable.icon_headportrait_man)
                    .into(holder.iv_avatar);
        else
            holder.iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        //根据备注名显示名称
        if (publishUserId.equals(comment.getUserId()))
            holder.tv_nickName.setText(friendDao.getNote(comment.getUserId(), comment.getUserNick()) + "(作者)");
        else
            holder.tv_nickName.setText(friendDao.getNote(comment.getUserId(), comment.getUserNick()));
        // Equals is called on the comment id, so a comment with a null id would throw here even
        // when no best reply exists.
        if (comment.getCmtId().equals(bestReplyCommentId)) {
            holder.tv_bestRepltySign.setVisibility(View.VISIBLE);
        } else {
            holder.tv_bestRepltySign.setVisibility(View.GONE);
        }
        // Without a movement method, the clickable spans that MentionTextView builds from the
        // content would not react to taps.
        holder.tv_content.setMovementMethod(new LinkMovementMethod());
        holder.tv_content.setParserConverter(new Parser(context));
        holder.tv_content.setText(comment.getContent());
        //使用人性化模式显示时间
        holder.tv_time.setText(DateUtils2.getRelativeTime(comment.getTimeStr()));
        bindUserClicks(holder, comment);

        // INVISIBLE rather than GONE keeps the row layout the same width when the reply icon is
        // hidden on the user's own comments.
        if (currentUser.isCurUser(comment.getUserId()))
            holder.iv_comment.setVisibility(View.INVISIBLE);
        else
            holder.iv_comment.setVisibility(View.VISIBLE);

        // A group of one element has no replies, so the nested layout is hidden.
        if (size > 1) {//评论列表
            holder.layout_comment.setVisibility(View.VISIBLE);
            // A recycled row still holds the reply views from its last bind, so they are cleared
            // before new ones are added.
            holder.layout_comment.removeAllViewsInLayout();
            // A fresh CommentAdapter is created on every bind, and a tap on a mention in a reply
            // opens that user's home page.
            final CommentAdapter commentAdapter = new CommentAdapter(commentVOs, friendDao, publishUserId);
            commentAdapter.setMentionListener(new SpanUtils.CommentReplyListener() {
                @Override
                public void onUserClick(String userId, String nickName) {
                    openUserHome(userId, nickName);
                }
            });
            addCommentRows(holder, commentVOs, size, commentAdapter);
        } else {
            holder.layout_comment.setVisibility(View.GONE);
        }
        return convertView;
    }

    //将评论布局添加到列表中
    private void addCommentRows(final ViewHolder holder, final ArrayList<CommentVO> commentVOs,
                                int size, final CommentAdapter commentAdapter) {
        //最多显示两条回复
        for (int i = 1; i < size; i++) {
            // Replies at indexes 1 and 2 become rows. At index 3 a summary row is added and the
            // loop breaks. For a group of size 5, two reply rows appear, followed by "共5条回复>", and
            // the count includes the element at index 0.
            if (i != 3) {//如果不是第三条，直接显示对应的评论
                // The cast requires CommentAdapter.getView to return a PercentRelativeLayout, and
                // the tap listener goes on that layout's first child.
                final PercentRelativeLayout commentRow = (PercentRelativeLayout)
                        commentAdapter.getView(i, null, holder.layout_comment);
                holder.layout_comment.addView(commentRow);
                //当点击单条评论时
                final int position = i;
                commentRow.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Any exception raised while building the dialogs is only printed, so a
                        // failed tap does nothing visible.
                        try {
                            final CommentVO commentVO = commentVOs.get(position);
                            // On the user's own reply the clicked child view is passed on, so
                            // deleteComment can remove it locally once the server confirms.
                            if (currentUser.isCurUser(commentVO.getUserId())) {//点击自己的评论，提示是否删除
                                confirmDialog.show("确定要删除这条评论吗？");
                                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteComment(v, commentVOs.get(position));
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            } else {//点击非自己的条目
                                if (canReply) {//可以删除他人的评论
                                    new ActionSheetBuilder(context).builder()
                                            .setCancelable(true).setCanceledOnTouchOutside(true)
                                            .addSheetItem("回复", ActionSheetBuilder.SheetItemColor.Black,
                                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {//点击回复
                                                            reply(commentVO);
                                                        }
                                                    })
                                            .addSheetItem("删除", ActionSheetBuilder.SheetItemColor.Black,
                                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            confirmDeleteComment(commentVO);
                                                        }
                                                    })
                                            .addSheetItem("举报", ActionSheetBuilder.SheetItemColor.Black,
                                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            report(commentVO);
                                                        }
                                                    })
                                            .show();
                                } else {//不能删除他人的评论
                                    new ActionSheetBuilder(context).builder()
                                            .setCancelable(true).setCanceledOnTouchOutside(true)
                                            .addSheetItem("回复", ActionSheetBuilder.SheetItemColor.Black,
                                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {//点击回复
                                                            reply(commentVO);
                                                        }
                                                    })
                                            .addSheetItem("举报", ActionSheetBuilder.SheetItemColor.Black,
                                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            report(commentVO);
                                                        }
                                                    })
                                            .show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                //第三条之后的评论，显示查看全部
                TextView commentRow = new TextView(context);
                // The row is built in code because it has no layout resource, and its size,
                // padding and color are all set here.
                commentRow.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));//注意参数是父布局的
                commentRow.setPadding(0, GAP_PX, 0, GAP_PX);
                // The size comes from an integer resource, and setTextSize reads it as sp.
                commentRow.setTextSize(commentRow.getResources().getInteger(R.integer.txt_size_5));
                commentRow.setTextColor(Color.parseColor("#3c989e"));
                commentRow.setText("共" + commentVOs.size() + "条回复>");
                commentRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole group is passed on, including the comment at index 0, along
                        // with the publisher and the best reply id.
                        bundle.putSerializable("comments", commentVOs);
                        bundle.putString("publish_user_uuid", publishUserId);
                        bundle.putString("best_reply_comment_uuid", bestReplyCommentId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                holder.layout_comment.addView(commentRow);
                // Only one summary row is ever added, and later replies are not shown in this row.
                break;
            }
        }
    }

    //绑定与用户相关的控件的点击监听
    private void bindUserClicks(final ViewHolder holder, final CommentVO comment) {
        // These listeners replace the ones set on the same views when the holder was bound, so the
        // holder's empty clickAvatar and clickName stop running after the first getView.
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击头像，打开用户首页
                openUserHome(comment.getUserId(), comment.getUserNick());
            }
        });
        holder.tv_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击昵称，打开用户首页
                openUserHome(comment.getUserId(), comment.getUserNick());
            }
        });
    }

    //根据当前持有器中的表示是否已经点赞
    protected void renderPraise(ViewHolder holder, int praiseNum) {
        //显示点赞状态
        holder.iv_praise.setImageResource(holder.isPraised ? R.drawable.icon_praise_pre : R.drawable.icon_praise_1);
        holder.tv_praiseNum.setTextColor(holder.isPraised ? Color.parseColor("#f99192") : Color.parseColor("#9f9f9f"));
        // The count is stored as plain digits because bindPraiseClick parses it back with
        // Integer.parseInt.
        holder.tv_praiseNum.setText(praiseNum + "");
    }

    //打开用户首页
    private void openUserHome(String userId, String userName) {
        // PersonalHomeActivity receives the user id and display name under the keys "userId" and
        // "userName".
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    //绑定与评论内容相关事件
    private void bindContentClicks(final ViewHolder holder, final CommentVO comment) {
        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击回复
                reply(comment);
            }
        });

        // Tapping another user's comment opens an action sheet. Tapping your own goes straight to
        // the delete confirmation.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentUser.isCurUser(comment.getUserId())) {//点击别人的评论
                    //弹出选项
                    if (canReply) {//可以删除他人的评论
                        // This sheet, used when canReply is true, adds "删除" between reply and
                        // report. The else branch builds the same sheet without it.
                        new ActionSheetBuilder(context).builder()
                                .setCancelable(true).setCanceledOnTouchOutside(true)
                                .addSheetItem("回复", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {//点击回复
                                                reply(comment);
                                            }
                                        })
                                .addSheetItem("删除", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                confirmDeleteComment(comment);
                                            }
                                        })
                                .addSheetItem("举报", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                report(comment);
                                            }
                                        })
                                .show();
                    } else {//不能删除他人的评论
                        new ActionSheetBuilder(context).builder()
                                .setCancelable(true).setCanceledOnTouchOutside(true)
                                .addSheetItem("回复", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {//点击回复
                                                reply(comment);
                                            }
                                        })
                                .addSheetItem("举报", ActionSheetBuilder.SheetItemColor.Black,
                                        new ActionSheetBuilder.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                report(comment);
                                            }
                                        })
                                .show();
                    }
                } else {//点击自己的评论
                    confirmDeleteComment(comment);
                }
            }
        });
    }

    //回复某条评论
    private void reply(CommentVO tempComment) {
        // The hint uses the parent author's note name, falling back to the nickname as getNote
        // decides.
        String hint = "回复" + friendDao.getNote(tempComment.getUserId(), tempComment.getUserNick()) + ":";
        // The new comment is a draft reply: the tapped comment becomes its parent, and the current
        // user becomes its author.
        CommentVO comment = new CommentVO();
        comment.setDnmcId(tempComment.getDnmcId());//动态id
        comment.setpCmtId(tempComment.getCmtId());//父评论id
        comment.setUserId(currentUser.getUid());//当前登陆用户id
        comment.setUser_avatar(currentUser.getUserInfo().getAvatar());//用户头像
        comment.setUserNick(currentUser.getUserInfo().getNickname());//用户昵称
        comment.setpUserId(tempComment.getUserId());//父评论用户id
        comment.setpUserNick(tempComment.getUserNick());//父评论用户昵称
        comment.setName("name");
        CommentDialog dialog = new CommentDialog();
        // context must be a FragmentActivity, because the cast throws ClassCastException for any
        // other context.
        dialog.setComment(comment).setHint(hint).show(((FragmentActivity) context)
                .getSupportFragmentManager(), "comment");
    }

    //删除评论
    private void deleteComment(final View view, final CommentVO comment) {
        final String commentId = comment.getCmtId();
        // The comment is deleted on the server with type code 4, and views are touched only in the
        // success callback.
        new DynamicDeleteRequest().deleteByType(4, commentId, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(InBody body) {
                ToastUtils.show(context, "删除成功");
                // If the clicked view is the only child of its parent, the parent is hidden before
                // the view is removed, so no empty container stays visible.
                if (((ViewGroup) view.getParent()).getChildCount() <= 1) {
                    ((ViewGroup) view.getParent()).setVisibility(View.GONE);
                }
                ((ViewGroup) view.getParent()).removeView(view);
                // The event is posted after the local removal, carrying the deleted comment.
                eventCenter.evtCmtDel(comment);
            }

            @Override
            public void onFailure(String exceptionCode, String errorDescription) {
                ToastUtils.show(context, errorDescription);
            }
        });
    }

    //确认是否要删除该评论
    private void confirmDeleteComment(final CommentVO comment) {
        // Unlike deleteComment, this path removes no view itself. It only shows a toast and posts
        // the delete event.
        confirmDialog.show("确定要删除此条评论吗？");
        // The listener is set after show. Because the dialog is shared, this replaces any listener
        // left by an earlier prompt.
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                new DynamicDeleteRequest().deleteByType(4, comment.getCmtId(), new ApiCallbacks.ApiCallback() {
                    @Override
                    public void onSuccess(InBody body) {
                        ToastUtils.show(context, "删除成功");
                        eventCenter.evtCmtDel(comment);
                    }

                    @Override
                    public void onFailure(String exceptionCode, String errorDescription) {
                        ToastUtils.show(context, errorDescription);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //事件处理
    private void bindPraiseClick(final ViewHolder holder, final CommentVO comment) {
        holder.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行点赞/取消点赞请求
                if (praiseRequest == null) {
                    praiseRequest = new CommentPraiseRequest();
                }
                // canPraise is false while a like or unlike request is pending, and both callbacks
                // set it back, so a second tap in that time only shows a toast.
                if (holder.canPraise) {//可以点赞的情况
                    holder.canPraise = false;
                    // The count shown before the change is what updatePraise receives, so the text
                    // must hold a valid integer.
                    final int praiseNum = Integer.parseInt(holder.tv_praiseNum.getText().toString());
                    // The position is taken before the request, so the callback can tell whether
                    // the holder was rebound to another row meanwhile.
                    final int boundPosition = holder.position;
                    if (holder.isPraised) {//已经点赞了
                        praiseRequest.cancelLike(comment.getCmtId(), new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody result) {
                                ToastUtils.showLong("取消点赞成功");
                                Log.d("Test", "succeed: 取消点赞成功");
                                holder.canPraise = true;
                                //在持有器中置为false
                                praiseKeeper.updatePraise(comment.getCmtId(), false, praiseNum);
                                if (holder.position == boundPosition) {
                                    holder.isPraised = false;
                                    renderPraise(holder, praiseKeeper.getPraiseNum(comment.getCmtId(), comment.getComment_like_total()));
                                }
                                eventCenter.evtChangeCommentPraise(comment.getCmtId());
                            }

                            @Override
                            public void onFailure(String exceptionCode, String errorDescription) {
                                holder.canPraise = true;
                            }
                        });
                    } else {
                        //没有点赞
                        final CommentPraiseOutBody body = new CommentPraiseOutBody();
                        body.setUser_uuid(comment.getUserId());//评论用户的id
                        body.setDynamic_uuid(dynamicId);//动态的id
                        body.setAnother_user_uuid(currentUser.getUid());//操作人id
                        body.setComment_uuid(comment.getCmtId());//评论的id
                        // A like asks the server to mark the comment as best reply only when none
                        // exists yet and the commenter is not the publisher. For example, with
                        // bestReplyCommentId empty, liking another user's comment sets it.
                        if (StringUtils.isEmpty(bestReplyCommentId) &&
                                !comment.getUserId().equals(publishUserId)) {//最佳答复为空，并且评论者不是作者
                            body.setBest_reply_comment_uuid(comment.getCmtId());//标记为答复状态
                        }
                        praiseRequest.like(body, new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody result) {
                                ToastUtils.showLong("点赞评论成功");
                                Log.d("Test", "succeed: 点赞评论成功");
                                holder.canPraise = true;
                                //在持有器中置为true
                                praiseKeeper.updatePraise(comment.getCmtId(), true, praiseNum);
                                if (holder.position == boundPosition) {
                                    holder.isPraised = true;
                                    renderPraise(holder, praiseKeeper.getPraiseNum(comment.getCmtId(), comment.getComment_like_total()));
                                }
                                eventCenter.evtChangeCommentPraise(comment.getCmtId());

                                // The reward runs only when the post type is "care_problem" and
                                // this like set a best reply. Because bestReplyCommentId is then
                                // stored, later likes no longer qualify.
                                if (dynamicType.equals("care_problem") &&
                                        body.getBest_reply_comment_uuid() != null) {//点击了答复，给答复用户添加经验和积分
                                    bestReplyCommentId = body.getComment_uuid();
                                    // The sign is shown only if the holder still displays the
                                    // liked comment, and otherwise the next bind shows it from the
                                    // stored id.
                                    if (holder.position == boundPosition)
                                        holder.tv_bestRepltySign.setVisibility(View.VISIBLE);
                                    rewardBestReply(comment.getUserId());
                                }
                            }

                            @Override
                            public void onFailure(String exceptionCode, String errorDescription) {
                                holder.canPraise = true;
                            }
                        });
                    }
                } else {//点赞过快的情况
                    ToastUtils.showShort("点的好快呀！");
                }
            }
        });
    }

    //给答复评论的用户增加经验和积分
    private void rewardBestReply(String userId) {
        // The helper is created on first reward and reused afterwards.
        if (pointAndExperience == null) {
            pointAndExperience = new AddPointAndExperience();
        }
        //给答复用户增加经验
        pointAndExperience.addExperience(userId, 25, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody body) {
                Log.d(tag, "succeed: 最佳回复加经验成功");
            }

            @Override
            public void onFailure(String exceptionCode, String errorDescription) {
                Log.d(tag, "failed: 最佳回复加经验失败");
            }
        });
        //给答复用户增加积分
        pointAndExperience.addIntegral(userId, 45, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
            @Override
            public void onSuccess(PointAndExperienceInBody body) {
                Log.d(tag, "succeed: 最佳回复加积分成功");
            }

            @Override
            public void onFailure(String exceptionCode, String errorDescription) {
                Log.d(tag, "failed: 最佳回复加积分失败");
            }
        });
    }

    //举报评论
    private void report(CommentVO comment) {
        // The report screen receives "commit" as its tag, along with the post id and comment id.
        Intent intent = new Intent(context, ReportOrFeedbackActivity.class);
        intent.putExtra("tag", "commit");
        intent.putExtra("dynamic_id", comment.getDnmcId());//动态id
        intent.putExtra("comment_id", comment.getCmtId());//评论id
        context.startActivity(intent);
    }

    /**
     * Holds the views of one row plus three fields that the praise logic reads and writes across
     * async callbacks.
     */
    class ViewHolder {
        @BindView(R.id.iv_avatar_commentList_item)
        CircleImageView iv_avatar;//头像
        @BindView(R.id.tv_nickName_commentList_item)
        TextView tv_nickName;//作者昵称
        @BindView(R.id.tv_best_replay_sign_commentList_item)
        TextView tv_bestRepltySign;//最佳答复标志
        @BindView(R.id.iv_comment_commentList_item)
        ImageView iv_comment;//评论
        @BindView(R.id.iv_praise_commentList_item)
        ImageView iv_praise;//点赞
        @BindView(R.id.tv_praiseNum_commentList_item)
        TextView tv_praiseNum;//点赞数
        @BindView(R.id.tv_content_commentList_item)
        MentionTextView tv_content;//动态内容
        @BindView(R.id.ll_commentShow_commentList_item)
        LinearLayout layout_comment;
        @BindView(R.id.tv_time_commentList_item)
        TextView tv_time;//动态发布时间
        //自定义检测字段
        private boolean isPraised = false;//是否已经点赞
        /**
         * Guards against overlapping like requests for this holder, and both callbacks reset it to
         * true.
         */
        private boolean canPraise = true;//是否能点赞
        /**
         * The list position last bound, compared by like callbacks before redrawing.
         */
        private int position;//条目的位置

        /**
         * ButterKnife.bind fills the annotated fields from the row view and attaches the avatar
         * and name click handlers.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * These empty handlers are what the binding wires to the avatar and nickname, until
         * bindUserClicks replaces those listeners.
         */
        @OnClick(R.id.iv_avatar_commentList_item)
        void clickAvatar() {
        }

        @OnClick(R.id.tv_nickName_commentList_item)
        void clickName() {}
    }
}
