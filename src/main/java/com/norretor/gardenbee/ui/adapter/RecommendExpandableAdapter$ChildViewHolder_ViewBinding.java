/*
 * Fills a RecommendExpandableAdapter.ChildViewHolder's avatar, nickname, fan-count and
 * follow-state fields from a child row layout. Each lookup fails with an exception naming the
 * field if its view is absent or of the wrong type. unbind nulls the four fields and throws if it
 * is called a second time.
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

public class RecommendExpandableAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private RecommendExpandableAdapter.ChildViewHolder target;

  @UiThread
  public RecommendExpandableAdapter$ChildViewHolder_ViewBinding(RecommendExpandableAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_fansItem, "field 'iv_avatar'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_fansItem, "field 'tv_nickName'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum_fansItem, "field 'tv_fansNum'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state_attention_fansItem, "field 'iv_state'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendExpandableAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails at the check above
    // rather than touching the holder again.
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_fansNum = null;
    target.iv_state = null;
  }
}
