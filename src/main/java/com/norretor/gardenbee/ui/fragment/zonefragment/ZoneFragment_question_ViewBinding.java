/*
 * Connects a ZoneFragment_question to its inflated layout using ButterKnife. The constructor finds
 * the refresh layout, the list and the empty-data layout by id and stores them in the fragment's
 * fields, and unbind sets those fields back to null.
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

public class ZoneFragment_question_ViewBinding implements Unbinder {
  private ZoneFragment_question target;

  @UiThread
  public ZoneFragment_question_ViewBinding(ZoneFragment_question target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field in its message, when an id is absent
    // from source or the view has another type. So the layout must contain all three ids.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_zoneFragment, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_zoneFragment, "field 'recyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_dynamic_zoneFragment, "field 'layout_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneFragment_question target = this.target;
    // Clearing the target first makes unbind a one-time call: a second call throws instead of
    // nulling fields on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.layout_no_data = null;
  }
}
