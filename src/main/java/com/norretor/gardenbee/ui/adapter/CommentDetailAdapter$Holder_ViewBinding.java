/*
 * Binds a CommentDetailAdapter.Holder to the views of one comment row. The constructor looks up
 * each required view by id and casts it into the holder's field. For the avatar, nickname, reply
 * icon and content views, it also installs a click listener that calls the matching holder method.
 * unbind undoes all of this and may run only once per binding.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class CommentDetailAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CommentDetailAdapter.Holder target;

  /**
   * The clickable views are also kept here so unbind can strip their listeners after the holder's
   * fields have been cleared.
   */
  private View avatarView;

  private View nickNameView;

  private View replyView;

  private View contentView;

  @UiThread
  public CommentDetailAdapter$Holder_ViewBinding(final CommentDetailAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string is
    // used in that error message. The view is then cast separately because the same reference also
    // gets a listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar_commentDetail_item, "field 'iv_avatar' and method 'clickAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_commentDetail_item, "field 'iv_avatar'", CircleImageView.class);
    avatarView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap on the avatar reaches
    // clickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName_commentDetail_item, "field 'tv_nickName' and method 'clickName'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_commentDetail_item, "field 'tv_nickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
    // The time and reply-name views have no click handler, so they are found and cast in one call
    // and no extra reference is kept.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_commentDetail_item, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment_commentDetail_item, "field 'iv_reply' and method 'clickReply'");
    target.iv_reply = Utils.castView(view, R.id.iv_comment_commentDetail_item, "field 'iv_reply'", ImageView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content_commentDetail_item, "field 'tv_content' and method 'clickContent'");
    target.tv_content = Utils.castView(view, R.id.tv_content_commentDetail_item, "field 'tv_content'", MentionTextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContent();
      }
    });
    target.tv_contentName = Utils.findRequiredViewAsType(source, R.id.tv_name_commentDetail_item, "field 'tv_contentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.Holder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_time = null;
    target.iv_reply = null;
    target.tv_content = null;
    target.tv_contentName = null;

    // Removing the listeners means the views no longer call into the released holder if they
    // outlive it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
