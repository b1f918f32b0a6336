/*
 * Binds the image, name and point views of an exchange-goods row into PointExchangeAdapter.Holder,
 * then clears those references on unbind. No click handling is wired here.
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

public class PointExchangeAdapter$Holder_ViewBinding implements Unbinder {
  private PointExchangeAdapter.Holder target;

  @UiThread
  public PointExchangeAdapter$Holder_ViewBinding(PointExchangeAdapter.Holder target, View source) {
    this.target = target;

    // If a required view is missing or has another type, ButterKnife fails with the quoted field
    // named.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_item_exchangeGoods, "field 'imageView'", RoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_item_exchangeGoods, "field 'tv_name'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point_item_exchangeGoods, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExchangeAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail.
    this.target = null;

    target.imageView = null;
    target.tv_name = null;
    target.tv_point = null;
  }
}
