/*
 * Connects a HisFansOrAttentionActivity to its layout. The constructor finds the title bar, the
 * refresh layout, the list view and the empty-list text in the root view and assigns them to the
 * activity's fields. Each lookup is required, so a view absent from the layout makes binding
 * throw. unbind nulls the same four fields and may run only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HisFansOrAttentionActivity_ViewBinding implements Unbinder {
    private HisFansOrAttentionActivity target;

    @UiThread
    public HisFansOrAttentionActivity_ViewBinding(HisFansOrAttentionActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView_fansOrAttention, "field 'listView'", ListView.class);
        target.tv_nobdy = Utils.findRequiredViewAsType(source, R.id.tv_nobody_fansOrAttention, "field 'tv_nobdy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HisFansOrAttentionActivity target = this.target;
        // Guards against a double unbind: the target is cleared right after this check, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.smartRefreshLayout = null;
        target.listView = null;
        target.tv_nobdy = null;
    }
}
