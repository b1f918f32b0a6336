/*
 * Wires the design picker's three bound view fields to the views found in a layout and clears them
 * again on unbind. The constructor fails when a required view is missing or of the wrong type, and
 * unbind may be called only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class PickPhotoActivity_for_design_ViewBinding implements Unbinder {
  private PickPhotoActivity_for_design target;

  @UiThread
  public PickPhotoActivity_for_design_ViewBinding(PickPhotoActivity_for_design target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridView'", GridView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next_pickImages, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickPhotoActivity_for_design target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.gridView = null;
    target.tv_next = null;
  }
}
