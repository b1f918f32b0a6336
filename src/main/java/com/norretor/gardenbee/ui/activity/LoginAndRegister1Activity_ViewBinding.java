/*
 * Wires LoginAndRegister1Activity to its layout. The constructor looks up three views by id and
 * stores them in the activity's fields, and attaches click listeners to three more views that call
 * refresh, login_qq and login_weiXin. unbind undoes all of this and may run only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CodeInput;
import com.norretor.gardenbee.widget.DeleteEditText;
import com.norretor.gardenbee.widget.RoundImageView;

public class LoginAndRegister1Activity_ViewBinding implements Unbinder {
  /**
   * Null means unbind has already run.
   */
  private LoginAndRegister1Activity target;

  private View refreshView;
  private View qqLoginView;
  private View weiXinLoginView;

  @UiThread
  public LoginAndRegister1Activity_ViewBinding(final LoginAndRegister1Activity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout or the view has a different type, this throws an
    // exception that names the field in the quoted text, so a layout mismatch fails at binding
    // time.
    target.iv_codeImage = Utils.findRequiredViewAsType(source, R.id.iv_loginAndRegister1_codeImage, "field 'iv_codeImage'", RoundImageView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_loginAndRegister1_code, "field 'et_code'", CodeInput.class);
    target.et_userPhone = Utils.findRequiredViewAsType(source, R.id.et_loginAndRegister1_Phone, "field 'et_userPhone'", DeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_loginAndRegister1_refresh, "method 'refresh'");
    refreshView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loginByQq, "method 'login_qq'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_qq();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_loginByWeiXin, "method 'login_weiXin'");
    weiXinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_weiXin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAndRegister1Activity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_codeImage = null;
    target.et_code = null;
    target.et_userPhone = null;

    // The anonymous listeners capture target, so removing them stops views that outlive the
    // activity from keeping it reachable.
    refreshView.setOnClickListener(null);
    refreshView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiXinLoginView.setOnClickListener(null);
    weiXinLoginView = null;
  }
}
