/*
 * Connects the publish picker's bound fields to layout views and routes clicks on the next button
 * to its next method. The clicked view is kept so unbind can remove the listener and clear every
 * field; unbind may run only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class PickPhotoActivity_for_publish_ViewBinding implements Unbinder {
  private PickPhotoActivity_for_publish target;

  private View nextView;

  @UiThread
  public PickPhotoActivity_for_publish_ViewBinding(final PickPhotoActivity_for_publish target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridView'", GridView.class);
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_next_pickImages, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_next_pickImages, "field 'tv_next'", TextView.class);
    nextView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly, so a
    // double tap calls next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickPhotoActivity_for_publish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.gridView = null;
    target.tv_next = null;

    // Removing the listener drops its reference to the activity once unbound.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
