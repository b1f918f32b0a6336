/*
 * Looks up the title bar, the grid and the next button of PickPhotoActivity inside the source
 * view. A debouncing click on the next button calls next(). unbind clears the three fields and
 * detaches that listener, and a second unbind throws.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

// Generated code from Butter Knife. Do not modify!
public class PickPhotoActivity_ViewBinding implements Unbinder {
  private PickPhotoActivity target;

  private View nextView;

  @UiThread
  public PickPhotoActivity_ViewBinding(final PickPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView_photo, "field 'gridView'", GridView.class);
    // One lookup serves both the tv_next field and the click handler, so castView then checks that
    // it really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_next_pickImages, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_next_pickImages, "field 'tv_next'", TextView.class);
    // Kept so unbind can remove the listener after target has been cleared.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.gridView = null;
    target.tv_next = null;

    // Detaching the listener drops its hold on the activity captured in the anonymous class.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
