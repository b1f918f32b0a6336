/*
 * Connects ShieldDynamicFragment's two view fields to the inflated layout. The constructor finds
 * each view by id with a type check and assigns it, and unbind clears both again. unbind may run
 * only once; a second call throws IllegalStateException because the target has already been set to
 * null.
 */
package com.norretor.gardenbee.ui.fragment.shield;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShieldDynamicFragment_ViewBinding implements Unbinder {
    private ShieldDynamicFragment target;

    @UiThread
    public ShieldDynamicFragment_ViewBinding(ShieldDynamicFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listView_shield, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShieldDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes any later unbind call fail fast.
        this.target = null;

        target.smartRefreshLayout = null;
        target.listview = null;
    }
}
