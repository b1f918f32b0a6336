/*
 * Connects ChangePhoneActivity's view fields and click handlers to a given root view, and can undo
 * that connection later. The constructor looks each view up by id, casts it to the field's type,
 * assigns it to the activity, and attaches debouncing click listeners that call getCode and
 * changePhone. unbind clears the fields and listeners and can succeed only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View getCodeView;

  private View changePhoneView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is missing or has
    // the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.tv_oldPhone = Utils.findRequiredViewAsType(source, R.id.tv_changePhone_oldPhone, "field 'tv_oldPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_changePhone_getCode, "field 'tv_getCode' and method 'getCode'");
    target.tv_getCode = Utils.castView(view, R.id.tv_changePhone_getCode, "field 'tv_getCode'", TextView.class);
    // The view is kept so unbind can remove its listener after the activity's field has been
    // cleared.
    getCodeView = view;
    // The debouncing listener drops clicks that arrive too close together, so one tap cannot
    // request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.et_newPhone = Utils.findRequiredViewAsType(source, R.id.et_changePhone_newPhone, "field 'et_newPhone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_changePhone_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_config_changePhone, "field 'btn_changePhone' and method 'changePhone'");
    target.btn_changePhone = Utils.castView(view, R.id.btn_config_changePhone, "field 'btn_changePhone'", Button.class);
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws, because target has already been set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_oldPhone = null;
    target.tv_getCode = null;
    target.et_newPhone = null;
    target.et_code = null;
    target.btn_changePhone = null;

    // Removing the listeners stops them from holding on to the activity after its views are
    // released.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
  }
}
