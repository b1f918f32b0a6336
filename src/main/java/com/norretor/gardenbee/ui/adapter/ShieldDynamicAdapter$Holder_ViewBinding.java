/*
 * Wires the three views of one shielded-dynamic row into a ShieldDynamicAdapter.Holder and later
 * clears them. The constructor looks each view up by id in the row's root view and stores it in
 * the holder's matching field. unbind nulls those fields and refuses a second call.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class ShieldDynamicAdapter$Holder_ViewBinding implements Unbinder {
  private ShieldDynamicAdapter.Holder target;

  @UiThread
  public ShieldDynamicAdapter$Holder_ViewBinding(ShieldDynamicAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or names a view of another type, and
    // the quoted field name goes into that error.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img_shieldDynamic, "field 'iv_img'", RoundImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_shieldDynamic, "field 'tv_nickName'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_dynamicContent_shieldDynamic, "field 'tv_content'", MentionTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShieldDynamicAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_nickName = null;
    target.tv_content = null;
  }
}
