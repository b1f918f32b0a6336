/*
 * Fills PersonalDynamicFragment's six bound view fields from the inflated layout and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of another type fails at
 * bind time instead of later as a null field. No click listeners are set, so unbind only has
 * fields to null.
 */
package com.norretor.gardenbee.ui.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class PersonalDynamicFragment_ViewBinding implements Unbinder {
  private PersonalDynamicFragment target;

  @UiThread
  public PersonalDynamicFragment_ViewBinding(PersonalDynamicFragment target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_zoneFragment, "field 'recyclerView'", RecyclerView.class);
    target.tv_dynamicNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_total_num, "field 'tv_dynamicNum'", TextView.class);
    target.layout_no_dynamic = Utils.findRequiredViewAsType(source, R.id.layout_no_dynamic_zoneFragment, "field 'layout_no_dynamic'", LinearLayout.class);
    target.layout_load = Utils.findRequiredViewAsType(source, R.id.layout_loadMore_anim, "field 'layout_load'", RelativeLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_load_more, "field 'iv_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDynamicFragment target = this.target;
    // Unbinding twice throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.recyclerView = null;
    target.tv_dynamicNum = null;
    target.layout_no_dynamic = null;
    target.layout_load = null;
    target.iv_loading = null;
  }
}
