/*
 * Connects a UserInfoActivity to its inflated layout. The constructor looks up eight views under
 * source and stores them in the activity's fields. It then finds six row views and gives each a
 * debouncing click listener that calls the matching click method on the activity. The six row
 * views are kept in fields so that unbind can later detach their listeners. unbind clears the
 * activity's view fields and those listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.PercentLinearLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Row views that carry click listeners, held only so unbind can remove those listeners; they are
   * not stored on the activity.
   */
  private View avatarView;
  private View nickNameView;
  private View characterView;
  private View sexView;
  private View birthdayView;
  private View phoneView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the ID is missing under source or
    // the view is not of the given class, and the quoted text names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout_userInfo, "field 'layout'", PercentLinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_userInfo_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_userInfo_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_character = Utils.findRequiredViewAsType(source, R.id.tv_userInfo_character, "field 'tv_character'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_userInfo_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_userInfo_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_userInfo_phone, "field 'tv_phone'", TextView.class);
    // One local is reused for all six rows, so each view is copied into its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_userInfo_avatar, "method 'click1'");
    avatarView = view;
    // DebouncingOnClickListener ignores clicks that come before its posted re-enable runs on the
    // main thread, so a quick double tap on a row reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_userInfo_nickName, "method 'click2'");
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_userInfo_character, "method 'click3'");
    characterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click3();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_userInfo_sex, "method 'click4'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click4();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_userInfo_birthday, "method 'click5'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click5();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_userInfo_phone, "method 'click6'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click6();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is read into a local and the field is nulled first, so a repeated unbind fails at
    // once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.titleBar = null;
    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_character = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_phone = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and the row views may outlive this binding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    characterView.setOnClickListener(null);
    characterView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
