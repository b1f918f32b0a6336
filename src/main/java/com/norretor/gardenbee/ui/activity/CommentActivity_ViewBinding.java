/*
 * Finds CommentActivity's views by id, assigns them to its fields and attaches click listeners to
 * five of them that call its click methods. unbind reverses this by nulling the fields and
 * detaching the listeners. It may run only once per instance.
 */
package com.norretor.gardenbee.ui.activity;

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
import com.norretor.gardenbee.widget.MyListView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private CommentActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners even after the
   * activity's fields are cleared.
   */
  private View viewAvatar;

  private View viewNickName;

  private View viewPraise;

  private View viewPraiseNum;

  private View viewComment;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and its
    // message names the field.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_commentDetail, "field 'listView'", MyListView.class);
    // The view is found and cast in separate steps because the same view also gets a click
    // listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_avatar_commentDetail, "field 'iv_avatar' and method 'clickAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_commentDetail, "field 'iv_avatar'", CircleImageView.class);
    viewAvatar = view;
    // ButterKnife's debouncing listener ignores a further click delivered in the same frame as one
    // already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName_commentDetail, "field 'tv_nickName' and method 'clickNname'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_commentDetail, "field 'tv_nickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNname();
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_commentDetail, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_praise_commentDetail, "field 'iv_praise' and method 'praise1'");
    target.iv_praise = Utils.castView(view, R.id.iv_praise_commentDetail, "field 'iv_praise'", ImageView.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praise1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praiseNum_commentDetail, "field 'tv_praiseNum' and method 'praise2'");
    target.tv_praiseNum = Utils.castView(view, R.id.tv_praiseNum_commentDetail, "field 'tv_praiseNum'", TextView.class);
    viewPraiseNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praise2();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_commentDetail, "field 'tv_content'", MentionTextView.class);
    // The comment button is bound only to a method, so it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_comment_commentDetail, "method 'clickComment'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Prevents unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.myTitleBar = null;
    target.listView = null;
    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_time = null;
    target.iv_praise = null;
    target.tv_praiseNum = null;
    target.tv_content = null;

    // Detaching the listeners stops later clicks from reaching the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewPraiseNum.setOnClickListener(null);
    viewPraiseNum = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
