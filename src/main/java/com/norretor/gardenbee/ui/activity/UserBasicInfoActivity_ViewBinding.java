/*
 * Connects UserBasicInfoActivity's view fields to the views in its layout and wires two click
 * targets to its setNote and toProjectList methods. The constructor looks up each view by id and
 * assigns it straight into the activity's fields, keeping the two clickable views in its own
 * fields. unbind reverses this: it clears every field and detaches both listeners, and it may be
 * called only once per binding.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

/**
 * Binds the views and the two click handlers of UserBasicInfoActivity; written by hand like the
 * generated bindings, from the activity's annotations.
 */
public class UserBasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind also checks it to refuse a second call.
   */
  private UserBasicInfoActivity target;

  /**
   * Kept only so unbind can remove the listener set on the note view.
   */
  private View noteView;

  private View seeMoreView;

  @UiThread
  public UserBasicInfoActivity_ViewBinding(UserBasicInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout; call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBasicInfoActivity_ViewBinding(final UserBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, putting the quoted text in its message, so a
    // layout missing any of these views fails at bind time instead of leaving a null field.
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_basicInfo, "field 'tv_nickName'", TextView.class);
    // The note view is looked up once and serves both as the tv_note field and as the setNote
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_note_basicInfo, "field 'tv_note' and method 'setNote'");
    target.tv_note = Utils.castView(view, R.id.tv_note_basicInfo, "field 'tv_note'", TextView.class);
    noteView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a quick double tap runs setNote only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNote();
      }
    });
    target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_roleName_basicInfo, "field 'tv_roleName'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_basicInfo, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_basicInfo, "field 'tv_birthday'", TextView.class);
    target.tv_registerTime = Utils.findRequiredViewAsType(source, R.id.tv_registerTime_basicInfo, "field 'tv_registerTime'", TextView.class);
    target.layout_note = Utils.findRequiredViewAsType(source, R.id.rl_note_basicInfo, "field 'layout_note'", RelativeLayout.class);
    target.layout_project = Utils.findRequiredViewAsType(source, R.id.ll_laterProject_basicInfo, "field 'layout_project'", CardView.class);
    target.iv_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_1, "field 'iv_img_1'", ImageView.class);
    target.iv_img_2 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_2, "field 'iv_img_2'", ImageView.class);
    target.iv_img_3 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_3, "field 'iv_img_3'", ImageView.class);
    target.iv_img_4 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_4, "field 'iv_img_4'", ImageView.class);
    target.iv_img_5 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_5, "field 'iv_img_5'", ImageView.class);
    target.laterProjectName = Utils.findRequiredViewAsType(source, R.id.tv_laterProjectName, "field 'laterProjectName'", TextView.class);
    // The see-more view is only a click target; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.tv_seeMoreProject, "method 'toProjectList'");
    seeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProjectList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBasicInfoActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickName = null;
    target.tv_note = null;
    target.tv_roleName = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_registerTime = null;
    target.layout_note = null;
    target.layout_project = null;
    target.iv_img_1 = null;
    target.iv_img_2 = null;
    target.iv_img_3 = null;
    target.iv_img_4 = null;
    target.iv_img_5 = null;
    target.laterProjectName = null;

    // The listeners are removed too, because they capture target and would otherwise keep the
    // activity reachable from the views.
    noteView.setOnClickListener(null);
    noteView = null;
    seeMoreView.setOnClickListener(null);
    seeMoreView = null;
  }
}
