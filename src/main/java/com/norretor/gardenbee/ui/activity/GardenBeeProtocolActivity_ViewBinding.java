/*
 * Connects a GardenBeeProtocolActivity to its views. The constructor finds the web view and the
 * title bar inside the given root view and stores them in the activity's fields. unbind clears
 * those fields and the held activity reference, and it may be called only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class GardenBeeProtocolActivity_ViewBinding implements Unbinder {
    private GardenBeeProtocolActivity target;

    @UiThread
    public GardenBeeProtocolActivity_ViewBinding(GardenBeeProtocolActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GardenBeeProtocolActivity target = this.target;
        // A second unbind fails here, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.titleBar = null;
    }
}
