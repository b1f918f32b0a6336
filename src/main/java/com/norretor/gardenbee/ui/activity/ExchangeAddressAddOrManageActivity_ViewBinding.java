/*
 * Connects ExchangeAddressAddOrManageActivity's annotated fields and click handlers to views under
 * a root view, and releases them in unbind. Each field is looked up by id and cast to its declared
 * type, failing if the view is missing or of another type. tv_city and the create button serve
 * both as fields and as click sources, while the delete and change buttons are click sources only.
 * Each click goes through a debouncing listener that calls the matching activity method. The four
 * clickable views are kept so unbind can detach their listeners.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.SwitchButton;

public class ExchangeAddressAddOrManageActivity_ViewBinding implements Unbinder {
  private ExchangeAddressAddOrManageActivity target;

  private View cityView;

  private View deleteView;

  private View changeView;

  private View createView;

  @UiThread
  public ExchangeAddressAddOrManageActivity_ViewBinding(final ExchangeAddressAddOrManageActivity target,
      View source) {
    // target is kept for unbind and also acts as the guard against clearing the bindings twice.
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'chooseCity'");
    // The view is fetched once and reused: it is cast into the field and then given the click
    // listener.
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    cityView = view;
    // Debouncing suppresses a click that follows another too quickly, so a fast double tap does
    // not call chooseCity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCity();
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'et_address'", EditText.class);
    target.layout_set_default = Utils.findRequiredViewAsType(source, R.id.layout_set_default, "field 'layout_set_default'", RelativeLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.iv_set_default, "field 'switchButton'", SwitchButton.class);
    target.layout_manage_address = Utils.findRequiredViewAsType(source, R.id.layout_manage_exchangeAddress, "field 'layout_manage_address'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save_new_exchangeAddress, "field 'btn_create' and method 'create'");
    target.btn_create = Utils.castView(view, R.id.btn_save_new_exchangeAddress, "field 'btn_create'", Button.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    // The delete and change buttons have no fields in the activity. Only their views are kept
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_delete_exchangeAddress, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_exchangeAddress, "method 'change'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeAddressAddOrManageActivity target = this.target;
    // A second unbind throws instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleBar = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_city = null;
    target.et_address = null;
    target.layout_set_default = null;
    target.switchButton = null;
    target.layout_manage_address = null;
    target.btn_create = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // back into the released activity.
    cityView.setOnClickListener(null);
    cityView = null;
    createView.setOnClickListener(null);
    createView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
