/*
 * Connects SetCameraWifiActivity to its layout. The constructor finds five views by id and stores
 * each in the matching activity field, and unbind sets those fields back to null.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class SetCameraWifiActivity_ViewBinding implements Unbinder {
    private SetCameraWifiActivity target;

    @UiThread
    public SetCameraWifiActivity_ViewBinding(SetCameraWifiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
        target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_name_wifiSet, "field 'tv_wifiName'", TextView.class);
        target.iv_isLock = Utils.findRequiredViewAsType(source, R.id.iv_isLock_wifiSet, "field 'iv_isLock'",  ImageView.class);
        target.iv_wifi_strong = Utils.findRequiredViewAsType(source, R.id.iv_wifi_strong_wifiSet, "field 'iv_wifi_strong'",  ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.wifiList_wifiSet, "field 'listView'",  ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SetCameraWifiActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null and must not be used.
        target.titleBar = null;
        target.tv_wifiName = null;
        target.iv_isLock = null;
        target.iv_wifi_strong = null;
        target.listView = null;
    }
}
