/*
 * Connects a CameraListAdapter.VHoler to one camera row. It finds the image, name, state and uid
 * views by id, and unbind sets all four back to null.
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

public class CameraListAdapter$VHoler_ViewBinding implements Unbinder {
    private CameraListAdapter.VHoler target;

    @UiThread
    public CameraListAdapter$VHoler_ViewBinding(CameraListAdapter.VHoler target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has a different type.
        target.iv = Utils.findRequiredViewAsType(source, R.id.cameraImg_CameraItem, "field 'iv'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_CameraItem, "field 'name'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.onlineState_CameraItem, "field 'state'", TextView.class);
        target.uid = Utils.findRequiredViewAsType(source, R.id.deviceUid_CameraItem, "field 'uid'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CameraListAdapter.VHoler target = this.target;
        // Because target is set to null first, calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.name = null;
        target.state = null;
        target.uid = null;
    }
}
