/*
 * Connects NewsFragment's annotated fields and its click method to the inflated layout, and undoes
 * that on unbind. The constructor fills each field from the source view by id, and the required
 * lookups throw if a view is missing or of the wrong type. The friend-list icon is kept in
 * viewToFriend so unbind can detach its click listener.
 */
package com.norretor.gardenbee.ui.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Held only so unbind can clear the listener set in the constructor.
   */
  private View viewToFriend;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_fatherFragment, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_friendList_fatherFragment, "field 'iv_toFriendList' and method 'toFriend'");
    target.iv_toFriendList = Utils.castView(view, R.id.iv_to_friendList_fatherFragment, "field 'iv_toFriendList'", ImageView.class);
    viewToFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFriend();
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind fails here, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_toFriendList = null;
    target.magicIndicator = null;
    target.viewPager = null;

    viewToFriend.setOnClickListener(null);
    viewToFriend = null;
  }
}
