/*
 * Shows the replies under one parent comment as list rows. getView reuses rows through a Holder
 * stored in the view's tag and records the bound position in it. It then fills in the avatar, the
 * display name from FriendDao.getNote, the relative time and the content. Rows whose parent id
 * equals parentCmtId show the content plainly, while the rest get a highlighted, clickable prefix
 * naming the replied-to user. Holder's click handlers read comments.get(position) to open a
 * profile, start a reply in CommentDialog, or delete through DynamicDeleteRequest and announce it
 * on EventCenter. The comments list is the caller's own reference, and addComment and
 * removeComment change it in place.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.DynamicDeleteRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.span.SpanUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentDetailAdapter extends BaseAdapter {

    /**
     * Colour applied to the replied-to name in reply rows.
     */
    private static final int highlightColor = Color.parseColor("#3c989e");

    private Context context;
    private LayoutInflater inflater;
    private List<CommentVO> comments;
    private FriendDao nameFormatter;
    /**
     * A comment whose pCmtId equals this id is a direct comment on the parent, so it is drawn with
     * no reply prefix.
     */
    private String parentCmtId;
    /**
     * When the replied-to user has this id, a suffix is added to their displayed name.
     */
    private String authorId;
    private ConfirmDialog confirmDialog;
    private CurrentUser currentUser;
    private EventCenter eventCenter;
    /**
     * Handed to each MentionSpan at bind time, so rows bound before setCommentReplyListener runs
     * carry whatever value was set then, possibly null.
     */
    private SpanUtils.CommentReplyListener linkListener;

    /**
     * context must be a FragmentActivity, because reply casts it to reach the support fragment
     * manager. It is also used to start PersonalHomeActivity.
     */
    public CommentDetailAdapter(Context context, List<CommentVO> comments, FriendDao nameFormatter,
                                String parentCmtId, String authorId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.nameFormatter = nameFormatter;
        this.parentCmtId = parentCmtId;
        this.authorId = authorId;

        currentUser = CurrentUser.getSelf(context);

        confirmDialog = new ConfirmDialog(context);
        eventCenter = GlobalBeans.getSelf().getEventCenter();
    }

    /**
     * Appends at the end of the shared list; a null comment is ignored and triggers no refresh.
     */
    public void addComment(CommentVO comment) {
        if (comment != null) {
            comments.add(comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the first comment with a matching id is removed before the loop breaks. A null id, or
     * no match, leaves the list untouched and triggers no refresh.
     */
    public void removeComment(String cmtId) {
        if (cmtId != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (cmtId.equals(comments.get(i).getCmtId())) {
                    comments.remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setCommentReplyListener(SpanUtils.CommentReplyListener listener) {
        this.linkListener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    class Holder {
        @BindView(R.id.iv_avatar_commentDetail_item) CircleImageView iv_avatar;
        @BindView(R.id.tv_nickName_commentDetail_item) TextView tv_nickName;
        @BindView(R.id.tv_time_commentDetail_item) TextView tv_time;
        @BindView(R.id.iv_comment_commentDetail_item) ImageView iv_reply;
        @BindView(R.id.tv_content_commentDetail_item) MentionTextView tv_content;
        @BindView(R.id.tv_name_commentDetail_item) TextView tv_contentName;

        /**
         * getView rewrites this on every bind. The click handlers use it to find their comment, so
         * a recycled row always acts on the comment it currently shows.
         */
        int position;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
        @OnClick(R.id.iv_avatar_commentDetail_item)
        void clickAvatar() {
            openProfile(comments.get(position));
        }
        @OnClick(R.id.tv_nickName_commentDetail_item)
        void clickName() {
            openProfile(comments.get(position));
        }
        /**
         * Tapping your own comment asks for a delete confirmation (ConfirmDialog shows once its
         * listener is set), and tapping anyone else's opens a reply.
         */
        @OnClick(R.id.tv_content_commentDetail_item)
        void clickContent() {
            // The author check decides the tap's meaning: the signed-in user's own comment leads
            // to the delete path, and anyone else's leads to reply.
            if (currentUser.isCurUser(comments.get(position).getUserId())) {
                confirmDialog.setMessage("确定要删除这条评论吗？");
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteComment(comments.get(position));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                reply(comments.get(position));
            }
        }
        @OnClick(R.id.iv_comment_commentDetail_item)
        void clickReply() {
            reply(comments.get(position));
        }

        private void openProfile(CommentVO comment) {
            Intent intent =new Intent(context, PersonalHomeActivity.class);
            intent.putExtra("userId", comment.getUserId());
            intent.putExtra("userName", comment.getUserNick());
            context.startActivity(intent);
        }

        /**
         * Builds a draft reply rather than editing the tapped comment. The draft copies dnmcId,
         * and its parent comment and parent user are set to the tapped comment and its author. Its
         * own user fields come from the signed-in user. The hint wraps the tapped user's display
         * name between the prefix literal and a colon.
         */
        protected void reply(CommentVO comment) {
            String hint = "回复" + nameFormatter.getNote(comment.getUserId(), comment.getUserNick()) + ":";
            CommentVO pComment = new CommentVO();
            pComment.setDnmcId(comment.getDnmcId());
            pComment.setpCmtId(comment.getCmtId());

            pComment.setUserId(currentUser.getUid());
            pComment.setUserNick(currentUser.getUserInfo().getNickname());
            pComment.setUser_avatar(currentUser.getUserInfo().getAvatar());

            pComment.setpUserId(comment.getUserId());
            pComment.setpUserNick(comment.getUserNick());

            pComment.setName("name");
            // The cast throws ClassCastException if the adapter was built with a context that is
            // not a FragmentActivity.
            new CommentDialog().setComment(pComment).setHint(hint).show(((FragmentActivity)context).getSupportFragmentManager(), "comment");
        }

        private void deleteComment(final CommentVO comment) {
            new DynamicDeleteRequest().deleteByType(4, comment.getCmtId(), new ApiCallbacks.ApiCallback() {
                @Override
                public void onSuccess(InBody inBody) {
                    ToastUtils.show(context, "删除成功");
                    // The adapter's list is not changed here; the row stays until removeComment is
                    // called for this id.
                    eventCenter.evtCmtDel(comment);
                }

                @Override
                public void onFailure(String err, String errCode) {

                }
            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Inflating with a null parent means layout params declared on the item's root are not
        // applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_detail, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.position = position;
        CommentVO comment = comments.get(position);

        // Picasso is only called when an avatar URL exists. Otherwise any pending load is
        // cancelled and the recycled row's avatar is cleared.
        if (!StringUtils.isEmpty(comment.getUser_avatar())) {
            Picasso.with(context).load(comment.getUser_avatar()).into(holder.iv_avatar);
        } else {
            Picasso.with(context).cancelRequest(holder.iv_avatar);
            holder.iv_avatar.setImageDrawable(null);
        }

        holder.tv_nickName.setText(nameFormatter.getNote(comment.getUserId(), comment.getUserNick()));
        holder.tv_time.setText(DateUtils2.getRelativeTime(comment.getTimeStr()));

        // Own comments hide the reply icon, which matches clickContent sending own comments to
        // delete instead of reply.
        if (currentUser.isCurUser(comment.getUserId())) {
            holder.iv_reply.setVisibility(View.GONE);
        } else {
            holder.iv_reply.setVisibility(View.VISIBLE);
        }

        if (comment.getpCmtId().equals(parentCmtId)) {
            // 标识非回复评论
            holder.tv_contentName.setVisibility(View.GONE);
            // A fresh LinkMovementMethod is set on each bind so that clickable spans in the
            // content respond to taps.
            holder.tv_content.setMovementMethod(new LinkMovementMethod());
            holder.tv_content.setParserConverter(new Parser(context));
            holder.tv_content.setText(comment.getContent());

        } else {
            holder.tv_contentName.setVisibility(View.VISIBLE);
            String content = comment.getContent();
            // Newlines are flattened to spaces so the body continues on the prefix's line, and
            // null content becomes an empty string.
            content = content == null ? "" : content.replaceAll("\n", " ");

            SpannableStringBuilder nameBuilder = new SpannableStringBuilder("");
            nameBuilder.append("回复");
            // start marks where the name begins, so only the name and colon get the span. For
            // example, the two-character prefix gives start 2, and for the name "Ann" the span
            // covers 2 to 6.
            int start = nameBuilder.length();
            String pName = nameFormatter.getNote(comment.getpUserId(), comment.getpUserNick());
            // The author suffix is added before the span is applied, so it is highlighted and is
            // also part of the name passed to MentionSpan.
            if (comment.getpUserId().equals(authorId)) {
                pName += "（作者）";
            }
            nameBuilder.append(pName).append(":");
            // Tapping the highlighted name calls linkListener with the replied-to user's id and
            // displayed name.
            SpanUtils.applySpan(nameBuilder, start, nameBuilder.length(), highlightColor, new SpanUtils.MentionSpan(linkListener ,comment.getpUserId(), pName));
            // Two spaces separate the name from the body text that follows.
            nameBuilder.append("  ");
            holder.tv_contentName.setText(nameBuilder);
            // Without a movement method, the span on tv_contentName would not receive clicks.
            holder.tv_contentName.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_content.setMovementMethod(new LinkMovementMethod());
            holder.tv_content.setParserConverter(new Parser(parent.getContext()));
            // The converter is set just before this, as in the direct-comment branch, so it is in
            // place when the combined prefix and body text is assigned.
            holder.tv_content.setText(nameBuilder.append(content));
        }


        return convertView;
    }


}
