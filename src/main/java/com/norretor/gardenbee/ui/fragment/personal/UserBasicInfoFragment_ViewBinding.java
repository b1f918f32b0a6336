/*
 * Connects UserBasicInfoFragment's annotated fields and click methods to the views of an inflated
 * layout, implementing ButterKnife's Unbinder. The constructor looks up each view by id, casts it
 * to the field's type and assigns it. It also wires three views to setNote, toLevel and
 * toProjectList through debouncing listeners. unbind reverses all of this exactly once, clearing
 * the target, every field and each listener.
 */
package com.norretor.gardenbee.ui.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.RoundImageView;

public class UserBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UserBasicInfoFragment target;

  /**
   * Views that were given click listeners, kept so that unbind can detach them; each is null after
   * unbind.
   */
  private View view2131690029;

  private View view2131690031;

  private View view2131690038;

  @UiThread
  public UserBasicInfoFragment_ViewBinding(final UserBasicInfoFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field if the id is missing from source or
    // has a different type, so the layout and the field declarations must agree.
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_basicInfo, "field 'tv_nickName'", TextView.class);
    target.layout_note = Utils.findRequiredViewAsType(source, R.id.rl_note_basicInfo, "field 'layout_note'", RelativeLayout.class);
    // tv_note is both a field and a click target, so the view is fetched once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_note_basicInfo, "field 'tv_note' and method 'setNote'");
    target.tv_note = Utils.castView(view, R.id.tv_note_basicInfo, "field 'tv_note'", TextView.class);
    view2131690029 = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a double tap opens the note editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNote();
      }
    });
    target.tv_roleName = Utils.findRequiredViewAsType(source, R.id.tv_roleName_basicInfo, "field 'tv_roleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_level_basicInfo, "field 'tv_level' and method 'toLevel'");
    target.tv_level = Utils.castView(view, R.id.tv_level_basicInfo, "field 'tv_level'", TextView.class);
    view2131690031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLevel();
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_basicInfo, "field 'tv_sex'", TextView.class);
    target.layout_birthday = Utils.findRequiredViewAsType(source, R.id.layout_birthDya_basicInfo, "field 'layout_birthday'", LinearLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_basicInfo, "field 'tv_birthday'", TextView.class);
    target.tv_registerTime = Utils.findRequiredViewAsType(source, R.id.tv_registerTime_basicInfo, "field 'tv_registerTime'", TextView.class);
    target.layout_project = Utils.findRequiredViewAsType(source, R.id.ll_laterProject_basicInfo, "field 'layout_project'", CardView.class);
    target.laterProjectName = Utils.findRequiredViewAsType(source, R.id.tv_laterProjectName, "field 'laterProjectName'", TextView.class);
    target.iv_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_1, "field 'iv_img_1'", RoundImageView.class);
    target.iv_img_2 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_2, "field 'iv_img_2'", RoundImageView.class);
    target.iv_img_3 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_3, "field 'iv_img_3'", RoundImageView.class);
    target.iv_img_4 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_4, "field 'iv_img_4'", RoundImageView.class);
    target.iv_img_5 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_5, "field 'iv_img_5'", RoundImageView.class);
    // This id has no field, only a click method, so the view is kept solely so it can be detached
    // later.
    view = Utils.findRequiredView(source, R.id.layout_user_all_project, "method 'toProjectList'");
    view2131690038 = view;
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
    UserBasicInfoFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the destroyed views; any later use of
    // them sees null.
    target.tv_nickName = null;
    target.layout_note = null;
    target.tv_note = null;
    target.tv_roleName = null;
    target.tv_level = null;
    target.tv_sex = null;
    target.layout_birthday = null;
    target.tv_birthday = null;
    target.tv_registerTime = null;
    target.layout_project = null;
    target.laterProjectName = null;
    target.iv_img_1 = null;
    target.iv_img_2 = null;
    target.iv_img_3 = null;
    target.iv_img_4 = null;
    target.iv_img_5 = null;

    // The listeners are removed so that these views no longer call into the fragment.
    view2131690029.setOnClickListener(null);
    view2131690029 = null;
    view2131690031.setOnClickListener(null);
    view2131690031 = null;
    view2131690038.setOnClickListener(null);
    view2131690038 = null;
  }
}
