/*
 * Bottom-anchored comment input. The caller fills a CommentVO and the optional hint and preset
 * text before showing it. On send, the text is checked, "@name" mentions of local friends are
 * rewritten, and the comment is posted. On success, the server's comment id and local display
 * fields are written back into the same CommentVO, mentioned friends are notified, and the object
 * is broadcast through the event center. The sending flag keeps a second tap from posting twice
 * while a request is pending.
 */
package com.norretor.gardenbee.utils.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.AiteRequest;
import com.norretor.gardenbee.api.dynamic.CommentDynamicsRequest;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.Friend;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.AiteOutBody;
import com.norretor.gardenbee.entity.zone.CommentInbody;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.text_with_at.other.User_with_AT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 底部的评论输入框：给动态写评论，或回复一条评论(CommentVO 的 pCmtId 不为空)。
 * 文本里的“@好友名”发送时换成 @用户 格式，并通知被@的人；发送成功后发出 EVT_COMMENT_CREATED。
 */
public class CommentDialog extends DialogFragment {

    /**
     * Must be set before send runs, because send writes the content into it and later reads its
     * ids for the mention requests.
     */
    private CommentVO commentVO;//要发送的评论，调用方已填好动态、作者、父评论
    private String hint;
    private String defaultContent;
    private EditText et_content;
    /**
     * True from the moment a request starts until it fails; it is never cleared after success
     * because the dialog closes.
     */
    private boolean sending = false;

    public CommentDialog setComment(CommentVO commentVO) {
        this.commentVO = commentVO;
        return this;
    }

    public CommentDialog setCommentVO(CommentVO commentVO) {
        return setComment(commentVO);
    }

    public CommentDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public CommentDialog setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No theme is passed (0), so only the title bar is removed and the default dialog theme
        // stays.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        et_content = (EditText) view.findViewById(R.id.et_content_commentDialog);
        TextView tv_send = (TextView) view.findViewById(R.id.tv_send_commentDialog);
        if (hint != null)
            et_content.setHint(hint);
        if (defaultContent != null) {
            et_content.setText(defaultContent);
            // Moves the cursor to the end of the preset text so the user keeps typing after it.
            et_content.setSelection(defaultContent.length());
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is set by the time onStart runs for a fragment shown as a dialog; layout is
        // applied here because the window exists only then.
        Window window = getDialog().getWindow();
        if (window != null) {//贴在屏幕底部
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send() {
        String text = et_content.getText().toString();
        // Blank or whitespace-only input is rejected before the sending flag is touched, so the
        // empty-text warning shows on every tap.
        if (StringUtils.isEmpty(text.trim())) {
            ToastUtils.show("评论内容不能为空");
            return;
        }
        if (sending)
            return;
        sending = true;

        final List<Friend> mentioned = new ArrayList<>();
        // formatMentions fills the mentioned list as a side effect; that list is reused after
        // success to send the notifications.
        commentVO.setContent(formatMentions(text, mentioned));
        new CommentDynamicsRequest().sendComment(commentVO, new ApiCallbacks.ApiCallback<CommentInbody>() {
            @Override
            public void onSuccess(CommentInbody body) {
                commentVO.setCmtId(body.getCmtId());
                // The time is taken on the device when the server answers, not from the server.
                commentVO.setTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                // A new comment starts with zero likes and unliked by the author.
                commentVO.setComment_like_total("0");
                commentVO.setIs_comment_like("0");
                // Runs only after setCmtId, because every mention request carries the new
                // comment's id.
                notifyMentioned(mentioned);

                Map<String, Object> params = new HashMap<>();
                params.put("comment_vo", commentVO);
                GlobalBeans.getSelf().getEventCenter().postEvent(EventCenter.EventType.EVT_COMMENT_CREATED, params);
                ToastUtils.show("评论成功");
                // dismissAllowingStateLoss is used because the network answer can arrive after the
                // host has saved its state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Re-enables sending so the user can retry with the same text.
                sending = false;
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 把“@名字”(好友的备注或昵称)换成 @用户 格式，被@的好友放进 mentioned
     */
    private String formatMentions(String text, List<Friend> mentioned) {
        // Every local friend is checked in turn. For example, "hi @Ann" with a friend whose note
        // is "Ann" has each "@Ann" replaced by that friend's formatted @user form, and the friend
        // is added once.
        for (Friend friend : GlobalBeans.getSelf().getFriendListDbManager().queryAll()) {
            // The note wins over the nickname, matching how names are shown elsewhere; a friend
            // with neither is skipped.
            String name = StringUtils.isEmpty(friend.getNote()) ? friend.getNickName() : friend.getNote();
            if (StringUtils.isEmpty(name) || !text.contains("@" + name))
                continue;
            User_with_AT user = new User_with_AT(friend.getUserUid(), name);
            text = text.replace("@" + name, user.formatData().formatCharSequence());
            mentioned.add(friend);
        }
        return text;
    }

    //通知评论里@到的人
    private void notifyMentioned(List<Friend> mentioned) {
        // Sends one request per mentioned friend; results are ignored, so a failed notice does not
        // affect the posted comment.
        AiteRequest request = new AiteRequest();
        for (Friend friend : mentioned) {
            AiteOutBody body = new AiteOutBody();
            body.setDynamics_uuid(commentVO.getDnmcId());
            body.setComment_uuid(commentVO.getCmtId());
            // The sender is the comment's author taken from the CommentVO, and the recipient is
            // the mentioned friend.
            body.setUser_uuid(commentVO.getUserId());
            body.setName(commentVO.getUserNick());
            body.setAnother_user_uuid(friend.getUserUid());
            body.setContent(commentVO.getContent());
            request.aiteComment(body, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody body) {
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }
    }
}
