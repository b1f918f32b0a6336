/*
 * Shows the user's notice messages in a RecyclerView, one item_news row per Message. The Message's
 * type string decides which action buttons, reply text and dynamic preview each row shows. Row
 * actions include opening the sender's home page, toggling a comment like, opening a reply dialog,
 * blocking a user or dynamic, and opening the dynamic's detail page. bindHolder copies each
 * message's like state into its holder, and togglePraise writes a successful toggle back to both,
 * so later rebinds stay in step. The context is cast to Activity and FragmentActivity, so the
 * adapter must be created with such an activity.
 */
package com.norretor.gardenbee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.CommentPraiseRequest;
import com.norretor.gardenbee.api.dynamic.ScreenRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.CommentPraiseOutBody;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.Message;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.ui.activity.UserInfoActivity;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

public class UserNoticeAdapter extends RecyclerView.Adapter {

    private final int viewTypeOne = 0x10;
    private final int viewTypeTwo = 0x11;
    private final int viewTypeThree = 0x12;
    private Context context;
    /**
     * The adapter's own list: the constructor and addMessages copy elements into it. getMessages
     * hands out this live list, so edits made through it are not announced to the RecyclerView.
     */
    private List<Message> messages = new ArrayList<Message>();
    private ImageLoader imageLoader;
    private CurrentUser currentUser;
    private CommentPraiseRequest praiseService;
    private ConfirmDialog confirmDialog;
    private ScreenRequest screenService;
    public interface NoticeListener {
    }

    private NoticeListener listener;
    /**
     * A null list gives an empty adapter. The current user is read once here, and the one
     * confirmDialog is reused by both block actions.
     */
    public UserNoticeAdapter(Context mContext, List<Message> mNoticeInfos) {
        this.context = mContext;
        if (mNoticeInfos != null) {
            this.messages.addAll(mNoticeInfos);
        }
        imageLoader = ImageLoader.getInstance();
        currentUser = GlobalBeans.getSelf().getCurrentUser();
        confirmDialog = new ConfirmDialog(context);
    }

    /**
     * A null argument is ignored. Otherwise the whole list is redrawn.
     */
    public void addMessages(ArrayList<Message> messages){
        if (messages != null) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    /**
     * Passing null clears the list but does not notify, because addMessages returns before calling
     * notifyDataSetChanged.
     */
    public void setMessages(ArrayList<Message> data){
        this.messages.clear();
        addMessages(data);
    }

    public List<Message> getMessages(){
        return this.messages;
    }

    public void setListener(NoticeListener listener){
        this.listener = listener;
    }

    /**
     * Both arguments are ignored: every row is the same item_news layout, inflated without a
     * parent, so the layout's own root layout params are not applied.
     */
    public Holder createHolder(ViewGroup parent, int orientation) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, null);
        return new Holder(view);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    /**
     * Despite its name, orientation is the adapter position. It is saved in holder.position
     * because jumpToDynamicDetail looks the message up from it at click time.
     */
    public void bindHolder(Holder holder, int orientation) {
        Message message = messages.get(orientation);
        holder.position = orientation;
        // Clearing the tag makes any video frame still loading for this holder's previous message
        // fail its tag check and be dropped.
        holder.iv_img.setTag(null);
        // praised is taken from the message on every bind; togglePraise records each toggle on the
        // message. Only the exact string "1" counts as praised; null or any other value reads as
        // not praised.
        holder.praised ="1".equals(message.getIs_comment_like());

        fillHolder(holder,message );
    }

    @Override
    public int getItemCount() {
        return messages==null? 0:messages.size();
    }
    /***************************************************************************************************/

/**
 * 显示全部消息方法
 *
 * @param holder
 */
private void fillHolder(Holder holder, Message message){

    // A null entry leaves the row showing whatever the recycled holder last displayed.
    if (message != null) {

    // Any type containing "system" counts as a system notice. Six exact values pick the other
    // layouts below. A type matching none of them keeps the button and reply-text visibility left
    // by the holder's previous bind.
    String messageType = message.getMessage_type();

    // 设置头像
    if (messageType.contains("system")) {
        holder.iv_avatar.setImageResource(R.drawable.icon_notice);
    } else {
        // Non-system avatars load through the image loader using the shared avatar options.
        imageLoader.displayImage(message.getAnother_avatar(),
                holder.iv_avatar, GlobalBeans.avatarOpts);
    }
    // 设置头像点击事件
    holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!messageType.contains("system")) {
                openPersonalHome(message.getAnother_user_uuid(),
                        message.getAnother_nickname());
            }

        }
    });

    if (messageType.contains("system")) {
        holder.tv_nickName.setText("系统通知");
    } else {
        // A non-empty note is shown in place of the other user's nickname.
        holder.tv_nickName
                .setText(StringUtils.isEmpty(message.getNote()) ? message
                        .getAnother_nickname() : message.getNote());
    }

    holder.tv_nickName.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!messageType.contains("system")) {
                openPersonalHome(message.getAnother_user_uuid(),
                        message.getAnother_nickname());
            }

        }
    });

    // 消息显示时间
    holder.tv_time.setText(DateUtils2
            .getRelativeTime(message.getCreate_datetime()));
    // 设置是否点赞过
    if (holder.praised) {
        holder.iv_toPraise.setImageResource(R.drawable.icon_praise_pre);
    } else {
        holder.iv_toPraise.setImageResource(R.drawable.icon_praise_1);
    }

    // 为点赞按钮添加事件
    holder.iv_toPraise.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The holder is passed along so the success callback can update this row's icon and
            // flag.
            togglePraise(holder, message);
        }
    });

    // 设置回复文本点击事件
    holder.iv_toReply.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showReplyDialog(message);
        }
    });

    // 设置more点击事件
    holder.iv_more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBlockDialog(message);
        }
    });

    // 设置控件显示内容
    holder.tv_dynamicContent.setMovementMethod(new LinkMovementMethod());
    holder.tv_dynamicContent.setParserConverter(new Parser(context));

    holder.tv_reply_content.setMovementMethod(new LinkMovementMethod());
    holder.tv_reply_content.setParserConverter(new Parser(context));

    // "comment", "reply" and "comment_aite" all show the reply, praise and more buttons plus at
    // most two lines of the message content, with the like icon hidden.
    if ("comment".equals(messageType)) {

        holder.iv_toReply.setVisibility(View.VISIBLE);
        holder.iv_toPraise.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.VISIBLE);

        holder.iv_praise.setVisibility(View.GONE);

        holder.tv_reply_content.setVisibility(View.VISIBLE);
        holder.tv_reply_content.setMaxLines(2);

        holder.tv_reply_content.setText(message.getContent());

    } else if ("reply".equals(messageType)) {

        holder.iv_toReply.setVisibility(View.VISIBLE);
        holder.iv_toPraise.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.VISIBLE);

        holder.iv_praise.setVisibility(View.GONE);

        holder.tv_reply_content.setVisibility(View.VISIBLE);
        holder.tv_reply_content.setMaxLines(2);
        holder.tv_reply_content.setText(message.getContent());

    } else if ("like".equals(messageType)) {

        holder.iv_toReply.setVisibility(View.VISIBLE);
        holder.iv_toPraise.setVisibility(View.GONE);
        holder.iv_more.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the reply text's space, so the like icon and the rest
        // of the row stay in place.
        holder.tv_reply_content.setVisibility(View.INVISIBLE);
        holder.iv_praise.setVisibility(View.VISIBLE);


    } else if ("comment_aite".equals(messageType)) {

        holder.iv_toReply.setVisibility(View.VISIBLE);
        holder.iv_toPraise.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.VISIBLE);


        holder.iv_praise.setVisibility(View.GONE);

        holder.tv_reply_content.setVisibility(View.VISIBLE);
        holder.tv_reply_content.setMaxLines(2);
        holder.tv_reply_content.setText(message.getContent());

    } else if ("dynamics_aite".equals(messageType)) {
        holder.iv_toReply.setVisibility(View.VISIBLE);
        holder.iv_toPraise.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.VISIBLE);


        holder.iv_praise.setVisibility(View.GONE);

        holder.tv_reply_content.setVisibility(View.VISIBLE);
        holder.tv_reply_content.setMaxLines(2);
        // Unlike the branches above, this one shows the dynamic's own text as the reply content.
        holder.tv_reply_content.setText(message.getDynamics_content());

    } else if ("comment_like".equals(messageType)) {

        holder.iv_toReply.setVisibility(View.VISIBLE);
        holder.iv_toPraise.setVisibility(View.GONE);
        holder.iv_more.setVisibility(View.VISIBLE);

        holder.tv_reply_content.setVisibility(View.INVISIBLE);
        holder.iv_praise.setVisibility(View.VISIBLE);


    } else if (messageType.contains("system")) {
        // 隐藏有关动态的部分

        holder.iv_toPraise.setVisibility(View.GONE);
        holder.iv_toReply.setVisibility(View.GONE);
        // INVISIBLE keeps the more button's space, while the praise and reply buttons are removed
        // entirely.
        holder.iv_more.setVisibility(View.INVISIBLE);


        holder.iv_praise.setVisibility(View.GONE);

        holder.tv_reply_content.setVisibility(View.VISIBLE);
        holder.tv_reply_content.setMaxLines(3);
        holder.tv_reply_content.setText(message.getContent());

        // Hiding the dynamic block is undone for non-system rows by the block below, so a recycled
        // holder gets it back.
        holder.layout_dynamic.setVisibility(View.GONE);
        holder.iv_img.setVisibility(View.GONE);
        holder.tv_dynamicContent.setVisibility(View.GONE);

    }

    // 显示动态的首张图片或视频帧，无图片时显示动态文字
    if (!messageType.contains("system")) {
        holder.layout_dynamic.setVisibility(View.VISIBLE);

        List<String> dynamics_image_list = message
                .getDynamics_image_list();
        int count = dynamics_image_list.size();
        if (count == 0) {
            holder.iv_img.setVisibility(View.GONE);
            holder.tv_dynamicContent.setVisibility(View.VISIBLE);

            holder.tv_dynamicContent.setText(message
                    .getDynamics_content());

        } else if (count > 0) {

            holder.iv_img.setVisibility(View.VISIBLE);
            holder.tv_dynamicContent.setVisibility(View.GONE);
            if (MediaUtils.isVideo(dynamics_image_list.get(0))) {
                loadDynamicImage(holder,
                        dynamics_image_list.get(0));
            } else {
                // Picasso shows the placeholder while loading and the error drawable if loading
                // fails.
                Picasso.with(context).load(dynamics_image_list.get(0))
                        .placeholder(R.drawable.stub_image)
                        .error(R.drawable.image_error).into(holder.iv_img);
            }
        }

    }

}
}

/**
 * Grabbing a video frame can block on network I/O, so it runs on a fresh thread and only the
 * setImageBitmap call is posted back to the UI thread. This casts context to Activity, so the
 * adapter must be built with an Activity context. If the holder is recycled before the frame
 * arrives, the bitmap is dropped.
 */
private void loadDynamicImage(final Holder holder, final String imageUrl) {
    // The tag is set before the thread starts, so the check on the UI thread can tell whether the
    // holder still shows this URL.
    holder.iv_img.setTag(imageUrl);
    (new Thread(new Runnable() {

        @Override
        public void run() {
            // This runs off the UI thread and may yield null. If it does, setImageBitmap below
            // gets null and the view shows no image.
            final Bitmap bitmap = getFrameBitmap(imageUrl);
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // For example, a holder bound to video A and then rebound to an image has a
                    // null tag, so A's frame is not drawn over the new row.
                    if (imageUrl.equals(holder.iv_img.getTag())) {
                        holder.iv_img.setImageBitmap(bitmap);
                    }
                }
            });
        }
    })).start();
}


    /**
     * URLs with http, https or widevine schemes go through the header-taking overload with an
     * empty header table. Anything else is treated as a local path. An IllegalArgumentException
     * from the retriever leaves the result null. The retriever is released in every case.
     */
    private Bitmap getFrameBitmap(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            if (videoPath.startsWith("http://")
                    || videoPath.startsWith("https://")
                    || videoPath.startsWith("widevine://")) {
                Hashtable<String, String> headers = new Hashtable<String, String>();
                mmr.setDataSource(videoPath, headers);
            } else {
                mmr.setDataSource(videoPath);
            }

            // With no time argument, the retriever picks a representative frame itself.
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (IOException ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Opens the other user's home page, passing their uuid and nickname as the extras "userId" and
     * "userName".
     */
    private void openPersonalHome(String userId,String userName) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }




    /**
     * praiseService is created on first use and reused. The request direction comes from
     * holder.praised: if true, the like is cancelled by comment uuid; otherwise a like body is
     * sent. The icon, the flag and the message change only in onSuccess, so a failed request
     * leaves the row as it was.
     */
    private void togglePraise(final Holder holder, final Message message) {

        if(praiseService == null){
            praiseService = new CommentPraiseRequest();
        }
        if (holder.praised) {
            praiseService.cancelLike(message.getComment_uuid(), new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody data) {
                    ToastUtils.showLong("取消点赞成功");
                    Log.d("Test", "succeed: 取消点赞成功");
                    holder.iv_toPraise.setImageResource(R.drawable.icon_praise_1);
                    holder.praised = false;
                    message.setIs_comment_like("0");
                }

                @Override
                public void onFailure(String code, String errMsg) {
                }
            });

        } else {
            CommentPraiseOutBody commentPraiseOutBody = new CommentPraiseOutBody();
            // Note the roles: user_uuid holds the message's other user, while another_user_uuid
            // holds the current user's id.
            commentPraiseOutBody.setUser_uuid(message.getAnother_user_uuid());
            commentPraiseOutBody.setDynamic_uuid(message.getDynamics_uuid());
            commentPraiseOutBody.setAnother_user_uuid(currentUser.getUid());
            commentPraiseOutBody.setComment_uuid(message.getComment_uuid());
            // 请求网络点赞
            praiseService.like(commentPraiseOutBody, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody data) {
                    ToastUtils.showLong("点赞评论成功");
                    Log.d("Test", "succeed: 点赞评论成功");
                    holder.iv_toPraise.setImageResource(R.drawable.icon_praise_pre);
                    holder.praised = true;
                    // Writing the flag back to the message keeps the next bindHolder of this row
                    // consistent with the tap.
                    message.setIs_comment_like("1");
                }

                @Override
                public void onFailure(String code, String errMsg) {
                }
            });
        }
    }


    /**
     * The reply is tied to the message's dynamic and comment, with the current user as author and
     * the message's other user as the one replied to. The dialog is shown through the context cast
     * to FragmentActivity.
     */
    private void showReplyDialog(Message message){

        Log.d("Test", "要回复的消息: " + message.toString());
        String replyDefaultContent = "回复" + message.getAnother_nickname() + ":";

        CommentVO commentVO = new CommentVO();
        commentVO.setDnmcId(message.getDynamics_uuid());
        // This empty parent comment id is replaced further down by the message's comment uuid.
        commentVO.setpCmtId("");
        commentVO.setUserId(currentUser.getUid());
        commentVO.setUserNick(currentUser.getUserInfo().getNickname());
        commentVO.setUser_avatar(currentUser.getUserInfo().getAvatar());
        commentVO.setpUserId(message.getAnother_user_uuid());
        commentVO.setpUserNick(message.getAnother_nickname());
        commentVO.setpCmtId(message.getComment_uuid());
        commentVO.setName("name");

        CommentDialog commentDialog = new CommentDialog();
        commentDialog.setCommentVO(commentVO).setDefaultContent(replyDefaultContent);
        commentDialog.show(
                ((FragmentActivity) context).getSupportFragmentManager(),
                "comment");

    }



    /**
     * The first item shows the note when one is set, otherwise the nickname, matching the name
     * shown in the row. Blocking the user passes that other user's id, getAnother_user_uuid.
     */
    private void showBlockDialog( final Message message){
        // Neither item blocks anything right away: each one opens a confirmation first, and the
        // request is sent only on confirm.
        new ActionSheetBuilder(context).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("屏蔽" + (StringUtils.isEmpty(message.getNote()) ? message
                .getAnother_nickname() : message.getNote()), ActionSheetBuilder.SheetItemColor.Black,
                        new ActionSheetBuilder.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                blockUser(message.getAnother_user_uuid());
                            }
                        })
                .addSheetItem("屏蔽此条园艺圈", ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        blockDynamic(message.getDynamics_uuid());
                    }
                })
                .show();
    }

    /**
     * The body carries only the user id, with the dynamic left null. screenService is created
     * lazily and shared with blockDynamic.
     */
    private void blockUser(final String userId){

        // The shared dialog's message is replaced before each show, so the text always matches the
        // action being confirmed.
        confirmDialog.setMessage("确定屏蔽该用户？");
        confirmDialog.show(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (screenService == null) {
                    screenService = new ScreenRequest();
                }
                ScreenAddOutBody screenAddOutBody = new ScreenAddOutBody(userId, null);
                screenService.screen(screenAddOutBody,new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(InBody data) {
                        ToastUtils.show("屏蔽用户成功");
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                    }
                });
            }
        });
    }

    /**
     * Mirrors blockUser, but the body carries only the dynamic id and the request goes to
     * screenDynamics.
     */
    private void blockDynamic(final String dynamicId){
        confirmDialog.setMessage("确定屏蔽此条园艺圈？");
        confirmDialog.show(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                if (screenService == null) {
                    screenService = new ScreenRequest();
                }
                ScreenAddOutBody screenAddOutBody = new ScreenAddOutBody(null, dynamicId);
                screenService.screenDynamics(screenAddOutBody,new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(InBody data) {
                        ToastUtils.show("屏蔽该园艺圈成功");
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                    }
                });
            }
        });
    }

    /**
     * A non-static inner class, so it can read the adapter's messages and context. position and
     * praised are per-bind state, overwritten by bindHolder each time the holder is reused.
     */
    class Holder extends RecyclerView.ViewHolder  {
        int position;
        boolean praised = false;
        @BindView(R.id.iv_avatar_newsItem)
        CircleImageView iv_avatar;
        @BindView(R.id.tv_nickName_newsItem)
        TextView tv_nickName;
        @BindView(R.id.tv_time_newsItem)
        TextView tv_time;
        @BindView(R.id.tv_reply_content_newsItem)
        MentionTextView tv_reply_content;
        @BindView(R.id.iv_praise_newsItem)
        ImageView iv_praise;

        @BindView(R.id.rl_dynamic_content_item_news)
        RelativeLayout layout_dynamic;
        @BindView(R.id.iv_img_newsItem)
        RoundImageView iv_img;
        @BindView(R.id.tv_dynamicContent_newsItem)
        MentionTextView tv_dynamicContent;

        @BindView(R.id.iv_more_newsItem)
        ImageView iv_more;
        @BindView(R.id.iv_replyText_newsItem)
        ImageView iv_toReply;
        @BindView(R.id.iv_replyPraise_newsItem)
        ImageView iv_toPraise;

        public Holder(View itemView) {
            super(itemView);
            // Fills the annotated fields and wires the show-view click to jumpToDynamicDetail.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.rl_showView_newsItem)
        void jumpToDynamicDetail() {
            Message message = (Message) messages
                    .get(position);
            // 系统消息只在角色通知时跳转到用户信息，其余跳转到详情页面

            if (message.getMessage_type().contains("system")) {
                if (message.getMessage_type().equals("system_role")) {
                    context.startActivity(new Intent(context,
                            UserInfoActivity.class));
                }
            } else {

                Intent intent = new Intent(context,
                        DynamicDetail_image_Activity.class);

                Bundle bundle = new Bundle();
                bundle.putString("dynamicId", message.getDynamics_uuid());
                if (!StringUtils.isEmpty(message.getComment_uuid())) {
                    bundle.putString("commitId", message.getComment_uuid());
                }
                intent.putExtras(bundle);

                context.startActivity(intent);
            }

        }
    }

}
