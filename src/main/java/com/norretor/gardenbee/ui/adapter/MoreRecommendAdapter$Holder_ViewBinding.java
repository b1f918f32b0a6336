/*
 * Connects a MoreRecommendAdapter.Holder to the views of one inflated row. The constructor looks
 * up four views by id, stores them in the holder's fields, and wires the row's card to the
 * holder's toUser method. unbind reverses this exactly once, clearing the fields and the click
 * listener; a second call throws.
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

public class MoreRecommendAdapter$Holder_ViewBinding implements Unbinder {
  private MoreRecommendAdapter.Holder target;

  private View cardView;

  @UiThread
  public MoreRecommendAdapter$Holder_ViewBinding(final MoreRecommendAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // source view or the view has another type, so a layout lacking any of these ids fails as soon
    // as the holder is bound.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_fansItem, "field 'iv_avatar'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_fansItem, "field 'tv_nickName'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum_fansItem, "field 'tv_fansNum'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state_attention_fansItem, "field 'iv_state'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cardView_fansItem, "method 'toUser'");
    cardView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // rapid taps on the card open the profile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRecommendAdapter.Holder target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_fansNum = null;
    target.iv_state = null;

    // cardView is kept only so its listener can be removed here, which drops that listener's
    // reference to the holder.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
