/*
 * Binds the second setup screen to its layout. It fills the title bar, network-name text and
 * password field, and routes the join button to addCamera through a debounced listener. unbind
 * nulls those three fields, removes the listener and drops the target.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class AddCameraStep2Activity_ViewBinding implements Unbinder {
  private AddCameraStep2Activity target;

  private View joinView;

  @UiThread
  public AddCameraStep2Activity_ViewBinding(final AddCameraStep2Activity target, View source) {
    this.target = target;

    View view;
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);
    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName_addCamera_step2, "field 'tv_wifiName'", TextView.class);
    target.et_wifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifiPwd_addCamera_step2, "field 'et_wifiPwd'", EditText.class);
    // The description names the target method, so a missing join button fails at bind time with a
    // message pointing at addCamera.
    view = Utils.findRequiredView(source, R.id.btn_join_step2, "method 'addCamera'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCameraStep2Activity target = this.target;
    // Clearing target first makes unbind usable once: a repeated call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.tv_wifiName = null;
    target.et_wifiPwd = null;

    joinView.setOnClickListener(null);
    joinView = null;
  }
}
