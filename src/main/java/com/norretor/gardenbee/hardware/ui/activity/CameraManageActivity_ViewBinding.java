/*
 * Looks up three views under the given root, casts them and writes them into the activity's
 * fields, then clears them again in unbind. Each lookup fails with an exception naming the field
 * if the id is missing or the view has another type.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyListView;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * Binds the camera list, the public camera list and the title bar of CameraManageActivity. The
 * list and menu listeners are set in code.
 */
public class CameraManageActivity_ViewBinding implements Unbinder {
  private CameraManageActivity target;

  @UiThread
  public CameraManageActivity_ViewBinding(CameraManageActivity target, View source) {
    this.target = target;

    target.cameraList = Utils.findRequiredViewAsType(source, R.id.camera_list_CameraManage, "field 'cameraList'", SwipeMenuListView.class);
    target.publicCameraListView = Utils.findRequiredViewAsType(source, R.id.listView_publicCamera, "field 'publicCameraListView'", MyListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraManageActivity target = this.target;
    // A second unbind call finds the target already nulled and throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even if a later step fails.
    this.target = null;

    target.cameraList = null;
    target.publicCameraListView = null;
    target.titleBar = null;
  }
}
