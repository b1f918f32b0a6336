/*
 * Connects a NetPublicCameraListAdapter.VHoler to one row. It finds the name, state and uid text
 * views by id, and unbind sets all three back to null.
 */
package com.norretor.gardenbee.hardware.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class NetPublicCameraListAdapter$VHoler_ViewBinding implements Unbinder {
    private NetPublicCameraListAdapter.VHoler target;

    @UiThread
    public NetPublicCameraListAdapter$VHoler_ViewBinding(NetPublicCameraListAdapter.VHoler target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view is not a TextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.name_CameraItem, "field 'name'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.onlineState_CameraItem, "field 'state'", TextView.class);
        target.uid = Utils.findRequiredViewAsType(source, R.id.deviceUid_CameraItem, "field 'uid'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NetPublicCameraListAdapter.VHoler target = this.target;
        // Because target is set to null first, calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.state = null;
        target.uid = null;
    }
}
