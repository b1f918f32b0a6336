/*
 * Butter Knife binding for MyCollectionActivity: the constructor finds the title bar, refresh
 * layout, grid RecyclerView and empty-state layout in the given root view and assigns them to the
 * activity's fields. A lookup fails if a view is missing or has the wrong type. unbind clears the
 * target reference first, so a second call throws IllegalStateException, then nulls all four
 * fields.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Each description string names the target field, and it appears in the error message when
    // that lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_myCollection, "field 'recyclerView'", RecyclerView.class);
    target.layout_noDynamic = Utils.findRequiredViewAsType(source, R.id.ll_noDynamic_myCollect, "field 'layout_noDynamic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.layout_noDynamic = null;
  }
}
