/*
 * Connects a CameraInWifiListAdapter.Holer to one row view. It finds the UID and IP text views by
 * id, and unbind sets both back to null.
 */
package com.norretor.gardenbee.hardware.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class CameraInWifiListAdapter$Holer_ViewBinding implements Unbinder {
    private CameraInWifiListAdapter.Holer target;

    @UiThread
    public CameraInWifiListAdapter$Holer_ViewBinding(CameraInWifiListAdapter.Holer target, View source) {
        this.target = target;

        // Throws if the row layout lacks either id or the view is not a TextView.
        target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid_cameraInfo_item, "field 'tv_uid'", TextView.class);
        target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.tv_ip_address_cameraInfo_item, "field 'tv_ip_address'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CameraInWifiListAdapter.Holer target = this.target;
        // Because target is set to null first, calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_uid = null;
        target.tv_ip_address = null;
    }
}
