/*
 * Attaches a friend row's letter header, avatar and name views to a FriendListAdapter.Holder, and
 * detaches them again. The constructor looks up each required view by id in the source view and
 * assigns it to the holder field. unbind nulls all three fields and the holder reference, and it
 * throws if the binding was already cleared.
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

public class FriendListAdapter$Holder_ViewBinding implements Unbinder {
  private FriendListAdapter.Holder target;

  @UiThread
  public FriendListAdapter$Holder_ViewBinding(FriendListAdapter.Holder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.titled_text, "field 'tv_title'", TextView.class);
    // The avatar view must be a CircleImageView, or the lookup throws with the quoted field name
    // in its message.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_contactItem, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_nickName_contactItem, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_avatar = null;
    target.tv_name = null;
  }
}
