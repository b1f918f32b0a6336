/*
 * Binds a RecommendExpandableAdapter.GroupViewHolder's title text and "more" icon to views in a
 * group header layout, failing with a field-naming exception if either is missing. unbind clears
 * both fields and may run only once.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class RecommendExpandableAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private RecommendExpandableAdapter.GroupViewHolder target;

  @UiThread
  public RecommendExpandableAdapter$GroupViewHolder_ViewBinding(
      RecommendExpandableAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_item_recommend, "field 'tvTitle'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more_item_recommend, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendExpandableAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;

    target.tvTitle = null;
    target.iv_more = null;
  }
}
