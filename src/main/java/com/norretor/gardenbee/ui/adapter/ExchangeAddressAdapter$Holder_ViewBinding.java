/*
 * Connects an ExchangeAddressAdapter.Holder to the views of one inflated address row, and later
 * detaches them. The constructor looks up five required TextViews by id inside the source view and
 * stores each in the matching holder field. unbind nulls those fields and drops the holder
 * reference, so each binding can be released only once.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class ExchangeAddressAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private ExchangeAddressAdapter.Holder target;

  @UiThread
  public ExchangeAddressAdapter$Holder_ViewBinding(ExchangeAddressAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_exchangeAddress, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone_exchangeAddress, "field 'tv_phone'", TextView.class);
    target.tv_default_sign = Utils.findRequiredViewAsType(source, R.id.tv_default_sign_exchangeAddress, "field 'tv_default_sign'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address_exchangeAddress, "field 'tv_address'", TextView.class);
    target.tv_manage = Utils.findRequiredViewAsType(source, R.id.tv_manage_exchangeAddress, "field 'tv_manage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeAddressAdapter.Holder target = this.target;
    // A second call finds the reference already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.tv_default_sign = null;
    target.tv_address = null;
    target.tv_manage = null;
  }
}
