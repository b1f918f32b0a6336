/*
 * Connects MyDynamicActivity's annotated fields to views found under the given source view and
 * routes the empty-state view's clicks to toPublish, for the ButterKnife.bind call in onCreate.
 * unbind reverses this by clearing the target's view fields and the click listener, and it works
 * only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicActivity_ViewBinding implements Unbinder {
  private MyDynamicActivity target;

  private View viewNoDynamic;

  @UiThread
  public MyDynamicActivity_ViewBinding(final MyDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_noDynamic_myDynamic, "field 'layout_noDynamic' and method 'toPublish'");
    target.layout_noDynamic = Utils.castView(view, R.id.ll_noDynamic_myDynamic, "field 'layout_noDynamic'", LinearLayout.class);
    // Kept so unbind can still detach the listener after the target's own field has been cleared.
    viewNoDynamic = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap normally starts
    // PublishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPublish();
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_myDynamic, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDynamicActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.layout_noDynamic = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    viewNoDynamic.setOnClickListener(null);
    viewNoDynamic = null;
  }
}
