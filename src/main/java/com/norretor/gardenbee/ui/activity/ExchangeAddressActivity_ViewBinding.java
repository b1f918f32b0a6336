/*
 * Wires ExchangeAddressActivity's annotated fields and its add-address click handler to views
 * found under a root view, and undoes that wiring in unbind. The constructor looks up the title
 * bar and the list by id and fails if either is missing or of the wrong type. It then attaches a
 * debouncing listener that forwards clicks to addNewAddress.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class ExchangeAddressActivity_ViewBinding implements Unbinder {
  private ExchangeAddressActivity target;

  private View addNewAddressView;

  @UiThread
  public ExchangeAddressActivity_ViewBinding(final ExchangeAddressActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_new_address_exchangeAddress, "method 'addNewAddress'");
    addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeAddressActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;

    // Removing the listener stops the view from calling back into the released activity.
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;
  }
}
