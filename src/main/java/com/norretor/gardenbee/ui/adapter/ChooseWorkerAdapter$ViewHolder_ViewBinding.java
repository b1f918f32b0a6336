/*
 * Fills the three view fields of a ChooseWorkerAdapter.ViewHolder from a row view and clears them
 * again on unbind; no listeners are set.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class ChooseWorkerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseWorkerAdapter.ViewHolder target;

  @UiThread
  public ChooseWorkerAdapter$ViewHolder_ViewBinding(ChooseWorkerAdapter.ViewHolder target,
      View source) {
    // target stays non-null until unbind, and a second unbind throws IllegalStateException.
    this.target = target;

    // Each lookup throws if its ID is missing from source or the view has the wrong class, so the
    // row layout must contain all three views.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_chooseWorker_nickName, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_chooseWorker_phone, "field 'tv_phone'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_chooseWorker_avatar, "field 'iv_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseWorkerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_phone = null;
    target.iv_avatar = null;
  }
}
