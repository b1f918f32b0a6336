/*
 * Connects a UserNoticeAdapter.Holder to its row view. The constructor finds each required child
 * of the item view by id, checks its type, and stores it in the matching holder field. It also
 * routes clicks on the show-view area to jumpToDynamicDetail through a debouncing listener. unbind
 * undoes all of this and can run only once.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class UserNoticeAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, which also uses null here to mean the bindings are
   * already cleared.
   */
  private UserNoticeAdapter.Holder target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View viewShowView;

  @UiThread
  public UserNoticeAdapter$Holder_ViewBinding(final UserNoticeAdapter.Holder target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the quoted field if the id is missing from the layout or the
    // view is not of the given class.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_newsItem, "field 'iv_avatar'", CircleImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_newsItem, "field 'tv_nickName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_newsItem, "field 'tv_time'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content_newsItem, "field 'tv_reply_content'", MentionTextView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise_newsItem, "field 'iv_praise'", ImageView.class);
    target.layout_dynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic_content_item_news, "field 'layout_dynamic'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img_newsItem, "field 'iv_img'", RoundImageView.class);
    target.tv_dynamicContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamicContent_newsItem, "field 'tv_dynamicContent'", MentionTextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more_newsItem, "field 'iv_more'", ImageView.class);
    target.iv_toReply = Utils.findRequiredViewAsType(source, R.id.iv_replyText_newsItem, "field 'iv_toReply'", ImageView.class);
    target.iv_toPraise = Utils.findRequiredViewAsType(source, R.id.iv_replyPraise_newsItem, "field 'iv_toPraise'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_showView_newsItem, "method 'jumpToDynamicDetail'");
    viewShowView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap opens the detail screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToDynamicDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoticeAdapter.Holder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_time = null;
    target.tv_reply_content = null;
    target.iv_praise = null;
    target.layout_dynamic = null;
    target.iv_img = null;
    target.tv_dynamicContent = null;
    target.iv_more = null;
    target.iv_toReply = null;
    target.iv_toPraise = null;

    // Removing the listener drops the anonymous class's reference to target, so the holder is no
    // longer reachable through the view.
    viewShowView.setOnClickListener(null);
    viewShowView = null;
  }
}
