/*
 * Wires the first camera-setup screen to its layout. The constructor puts the title bar into the
 * activity's field and attaches listeners to two buttons that call next1 and next2 on the
 * activity. unbind undoes this: it clears the field, removes both listeners and drops the target.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class AddCameraStep1Activity_ViewBinding implements Unbinder {
  private AddCameraStep1Activity target;

  private View nextStep1View;

  private View nextStep2View;

  @UiThread
  public AddCameraStep1Activity_ViewBinding(final AddCameraStep1Activity target, View source) {
    this.target = target;

    View view;
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);
    // findRequiredView throws, quoting this description, if the id is not in the inflated layout.
    // A layout without either button therefore fails at bind time rather than on a click.
    view = Utils.findRequiredView(source, R.id.btn_next_step1_state1, "method 'next1'");
    nextStep1View = view;
    // DebouncingOnClickListener ignores clicks that come right after one it accepted, so a quick
    // double tap calls next1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step1_state2, "method 'next2'");
    nextStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCameraStep1Activity target = this.target;
    // target is nulled before the views are released, which makes unbind one-shot: a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;

    nextStep1View.setOnClickListener(null);
    nextStep1View = null;
    nextStep2View.setOnClickListener(null);
    nextStep2View = null;
  }
}
