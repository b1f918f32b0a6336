/*
 * Attaches the avatar and name views of one liker row to a LikerListAdapter.ViewHolder, and
 * detaches them again. The constructor finds each required view by id and assigns it to the
 * holder. unbind nulls both fields and the holder reference, and it throws on a second call.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;

public class LikerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LikerListAdapter.ViewHolder target;

  @UiThread
  public LikerListAdapter$ViewHolder_ViewBinding(LikerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing or the view found is not a CircleImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_avatar_liker_list_item, "field 'iv'", CircleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_nickName_liker_list_item, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikerListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
