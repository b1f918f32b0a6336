/*
 * Binds the avatar, nickname and options views of one shielded-user row into a
 * ShieldUserAdapter.Holder by id. unbind nulls them again so the holder stops referencing the row.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;

public class ShieldUserAdapter$Holder_ViewBinding implements Unbinder {
  private ShieldUserAdapter.Holder target;

  @UiThread
  public ShieldUserAdapter$Holder_ViewBinding(ShieldUserAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or names a view of another type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_shieldUser, "field 'iv_avatar'", CircleImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_shieldUser, "field 'tv_nickName'", TextView.class);
    target.tv_options = Utils.findRequiredViewAsType(source, R.id.tv_option_shieldUser, "field 'tv_options'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShieldUserAdapter.Holder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_options = null;
  }
}
