/*
 * Connects a Wi-Fi list row holder to its three child views and releases them again. The
 * constructor looks up each view by id inside the row and fails if one is missing or has another
 * type. unbind clears the fields and may be called only once.
 */
package com.norretor.gardenbee.hardware.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class WifiListAdapter$Holder_ViewBinding implements Unbinder {
  private WifiListAdapter.Holder target;

  @UiThread
  public WifiListAdapter$Holder_ViewBinding(WifiListAdapter.Holder target, View source) {
    this.target = target;

    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_name_wifiSet, "field 'tv_wifiName'", TextView.class);
    target.iv_isLock = Utils.findRequiredViewAsType(source, R.id.iv_isLock_wifiSet, "field 'iv_isLock'", ImageView.class);
    target.iv_wifiStrong = Utils.findRequiredViewAsType(source, R.id.iv_wifi_strong_wifiSet, "field 'iv_wifiStrong'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListAdapter.Holder target = this.target;
    // A second call finds the target already nulled by the first call, so it throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wifiName = null;
    target.iv_isLock = null;
    target.iv_wifiStrong = null;
  }
}
