/*
 * Connects ZoneFragment's annotated fields and its search click handler to views in the inflated
 * layout, and undoes both on unbind.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;

public class ZoneFragment_ViewBinding implements Unbinder {
  private ZoneFragment target;

  private View searchView;

  @UiThread
  public ZoneFragment_ViewBinding(final ZoneFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the iv_search field and the toSearch click. The description string
    // names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_to_friendList_fatherFragment, "field 'iv_search' and method 'toSearch'");
    target.iv_search = Utils.castView(view, R.id.iv_to_friendList_fatherFragment, "field 'iv_search'", ImageView.class);
    searchView = view;
    // A debouncing listener, so rapid repeated taps do not open the search screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Clearing the listener drops its reference to the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
