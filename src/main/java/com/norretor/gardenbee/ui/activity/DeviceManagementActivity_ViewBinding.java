/*
 * Binds the device management screen. The title bar and the no-arm layout go into activity fields,
 * and a click on the connect text calls connectArm() through a debouncing listener. unbind clears
 * both fields and the listener, and throws if it is called a second time.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class DeviceManagementActivity_ViewBinding implements Unbinder {
  private DeviceManagementActivity target;

  /**
   * Kept only so unbind can detach the connectArm listener, since the text view itself is not
   * stored on the activity.
   */
  private View viewConnectArm;

  @UiThread
  public DeviceManagementActivity_ViewBinding(final DeviceManagementActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.layout_no_arm = Utils.findRequiredViewAsType(source, R.id.layout_deviceManagement_no_arm, "field 'layout_no_arm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_deviceManagement_connect_arm, "method 'connectArm'");
    viewConnectArm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connectArm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagementActivity target = this.target;
    // A null target means unbind already ran, so the repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.layout_no_arm = null;

    viewConnectArm.setOnClickListener(null);
    viewConnectArm = null;
  }
}
