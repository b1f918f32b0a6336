/*
 * Binds the views of one fan-list row to a MyFansAdapter.Holder and releases them again. The
 * constructor looks up each required view in the inflated row, stores it in the holder and routes
 * clicks on the state button to the holder's change method. unbind undoes this once.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class MyFansAdapter$Holder_ViewBinding implements Unbinder {
  private MyFansAdapter.Holder target;

  /**
   * Kept apart from the holder's fields so unbind can still detach the click listener after
   * iv_state has been nulled.
   */
  private View stateView;

  @UiThread
  public MyFansAdapter$Holder_ViewBinding(final MyFansAdapter.Holder target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the field in the error ButterKnife raises when a required view
    // is absent or of another type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_fansItem, "field 'iv_avatar'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_fansItem, "field 'tv_nickName'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum_fansItem, "field 'tv_fansNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_state_attention_fansItem, "field 'iv_state' and method 'change'");
    target.iv_state = Utils.castView(view, R.id.iv_state_attention_fansItem, "field 'iv_state'", ImageView.class);
    stateView = view;
    // The debouncing listener drops rapid repeat clicks before it calls change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansAdapter.Holder target = this.target;
    // A second unbind fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_fansNum = null;
    target.iv_state = null;

    stateView.setOnClickListener(null);
    stateView = null;
  }
}
