/*
 * Connects ZoneFragment_attention's refresh layout, grid and empty-state layout to its inflated
 * view, and routes taps on tv_to_attention_somebody_zoneFragment to toAttention. unbind reverses
 * all of this.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZoneFragment_attention_ViewBinding implements Unbinder {
  private ZoneFragment_attention target;

  private View attentionView;

  @UiThread
  public ZoneFragment_attention_ViewBinding(final ZoneFragment_attention target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the layout lacks the id or the view
    // has another type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_zoneFragment, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_zoneFragment, "field 'recyclerView'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_to_attention_zoneFragment, "field 'layout_no_data'", LinearLayout.class);
    // This view has no field in the fragment. It is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_to_attention_somebody_zoneFragment, "method 'toAttention'");
    attentionView = view;
    // A debouncing listener, so a quick double tap does not start SearchUserActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAttention();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneFragment_attention target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.layout_no_data = null;

    // Removing the listener keeps a late tap from reaching the unbound fragment.
    attentionView.setOnClickListener(null);
    attentionView = null;
  }
}
