/*
 * Binds the third setup screen's title bar, result list and no-camera label into the activity's
 * fields. Nothing here is clickable: the activity sets its own item listener. unbind nulls the
 * three fields.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class AddCameraStep3Activity_ViewBinding implements Unbinder {
  private AddCameraStep3Activity target;

  @UiThread
  public AddCameraStep3Activity_ViewBinding(AddCameraStep3Activity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView_step3, "field 'listview'", ListView.class);
    target.tv_no_camera = Utils.findRequiredViewAsType(source, R.id.tv_no_camera, "field 'tv_no_camera'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCameraStep3Activity target = this.target;
    // Once target is null, any further unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.listview = null;
    target.tv_no_camera = null;
  }
}
