/*
 * Binds a ProjectAdapter.ViewHolder's widget fields to the views of an inflated project row. It
 * also routes taps on the manage label to the holder's manageProject method. The constructor does
 * every lookup and attaches the click listener. unbind undoes both by nulling each field and
 * detaching the listener, and it may run only once per instance. Each required lookup fails with
 * an exception naming the field if its view is missing or has the wrong type.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.RoundImageView;

public class ProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectAdapter.ViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener from the same view the constructor
   * wired.
   */
  private View manageView;

  @UiThread
  public ProjectAdapter$ViewHolder_ViewBinding(final ProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_projectItem, "field 'tv_name'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_projectItem, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_projectItem, "field 'tv_endTime'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address_projectItem, "field 'tv_address'", TextView.class);
    // The manage view is fetched untyped first because it serves two uses, the tv_manage field and
    // the click handler. The description names both, so a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.tv_manage_projectItem, "field 'tv_manage' and method 'manageProject'");
    target.tv_manage = Utils.castView(view, R.id.tv_manage_projectItem, "field 'tv_manage'", TextView.class);
    manageView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession after an
    // accepted one, so a double tap starts the manage screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manageProject();
      }
    });
    target.layout_imgs = Utils.findRequiredViewAsType(source, R.id.layout_project_imgs, "field 'layout_imgs'", LinearLayout.class);
    target.iv_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_1, "field 'iv_img_1'", RoundImageView.class);
    target.iv_img_2 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_2, "field 'iv_img_2'", RoundImageView.class);
    target.iv_img_3 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_3, "field 'iv_img_3'", RoundImageView.class);
    target.iv_img_4 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_4, "field 'iv_img_4'", RoundImageView.class);
    target.iv_img_5 = Utils.findRequiredViewAsType(source, R.id.iv_img_projectItem_5, "field 'iv_img_5'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAdapter.ViewHolder target = this.target;
    // The check comes before clearing, so a second call throws instead of nulling an already
    // detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_address = null;
    target.tv_manage = null;
    target.layout_imgs = null;
    target.iv_img_1 = null;
    target.iv_img_2 = null;
    target.iv_img_3 = null;
    target.iv_img_4 = null;
    target.iv_img_5 = null;

    // manageView is assigned only in the constructor, so it is non-null here on the first and only
    // successful unbind.
    manageView.setOnClickListener(null);
    manageView = null;
  }
}
