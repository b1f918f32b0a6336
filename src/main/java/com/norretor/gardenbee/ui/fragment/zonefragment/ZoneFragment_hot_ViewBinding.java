/*
 * Looks up three views by id in the inflated layout and assigns them to the bound fields of
 * ZoneFragment_hot, failing through findRequiredViewAsType if a view is missing or of another
 * type; unbind sets those fields back to null.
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

public class ZoneFragment_hot_ViewBinding implements Unbinder {
  private ZoneFragment_hot target;

  @UiThread
  public ZoneFragment_hot_ViewBinding(ZoneFragment_hot target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_zoneFragment, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_zoneFragment, "field 'recyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_dynamic_zoneFragment, "field 'layout_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneFragment_hot target = this.target;
    // Because target is cleared, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.layout_no_data = null;
  }
}
