/*
 * Binds the three view fields of ZoneFragment_skill to views in an inflated layout and clears them
 * again, the work behind the ButterKnife.bind call in the fragment.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZoneFragment_skill_ViewBinding implements Unbinder {
    private ZoneFragment_skill target;

    @UiThread
    public ZoneFragment_skill_ViewBinding(ZoneFragment_skill target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_zoneFragment, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_zoneFragment, "field 'recyclerView'", RecyclerView.class);
        target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_dynamic_zoneFragment, "field 'layout_no_data'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    	ZoneFragment_skill target = this.target;
        // Only one unbind is allowed: target is cleared below, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.layout_no_data = null;
    }
}
