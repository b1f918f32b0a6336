/*
 * Binds the views of one comment list row to the fields of a CommentListAdapter.ViewHolder and
 * routes clicks on the avatar and nickname to the holder's clickAvatar and clickName methods. The
 * constructor does all the lookups once. unbind undoes them by clearing the holder's fields and
 * detaching both listeners. The instance keeps the clicked views so that unbind can reach them
 * later.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

/**
 * 评论列表adapter内部持有器的Butter Knife绑定类
 */

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind therefore finds null and fails.
     */
    private CommentListAdapter.ViewHolder target;
    /**
     * The avatar and nickname views are kept only because they carry listeners that unbind must
     * remove.
     */
    private View avatarView;
    private View nameView;

    @UiThread
    public CommentListAdapter$ViewHolder_ViewBinding(final CommentListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Butter Knife's findRequiredView throws if the id is missing from the row layout, and the
        // quoted description becomes part of that error message.
        View view = Utils.findRequiredView(source, R.id.iv_avatar_commentList_item,
                "field 'iv_avatar' and method 'clickAvatar'");
        target.iv_avatar = Utils.castView(view, R.id.iv_avatar_commentList_item, "field 'iv_avatar'",
                CircleImageView.class);
        avatarView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one. getView
        // later replaces this listener through bindUserClicks, so these handlers only run until
        // the first bind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nickName_commentList_item,
                "field 'tv_nickName' and method 'clickName'");
        target.tv_nickName = Utils.castView(view, R.id.tv_nickName_commentList_item,
                "field 'tv_nickName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickName();
            }
        });
        // These views take no listener here, so they are looked up and cast to their type in a
        // single call.
        target.tv_bestRepltySign = Utils.findRequiredViewAsType(source,
                R.id.tv_best_replay_sign_commentList_item, "field 'tv_bestRepltySign'", TextView.class);
        target.iv_comment = Utils.findRequiredViewAsType(source,
                R.id.iv_comment_commentList_item, "field 'iv_comment'", ImageView.class);
        target.iv_praise = Utils.findRequiredViewAsType(source,
                R.id.iv_praise_commentList_item, "field 'iv_praise'", ImageView.class);
        target.tv_praiseNum = Utils.findRequiredViewAsType(source,
                R.id.tv_praiseNum_commentList_item, "field 'tv_praiseNum'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source,
                R.id.tv_content_commentList_item, "field 'tv_content'", MentionTextView.class);
        target.layout_comment = Utils.findRequiredViewAsType(source,
                R.id.ll_commentShow_commentList_item, "field 'layout_comment'", LinearLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source,
                R.id.tv_time_commentList_item, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListAdapter.ViewHolder target = this.target;
        // unbind may be called only once, and a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_avatar = null;
        target.tv_nickName = null;
        target.tv_bestRepltySign = null;
        target.iv_comment = null;
        target.iv_praise = null;
        target.tv_praiseNum = null;
        target.tv_content = null;
        target.layout_comment = null;
        target.tv_time = null;
        // Listeners are removed before the references are dropped, so the views no longer hold
        // handlers that point at the holder.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
    }
}
