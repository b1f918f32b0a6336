/*
 * Attaches a MyAttentionAdapter.Holder to one row view. Four views are looked up by id into the
 * holder's fields, the follow icon is wired to the holder's change method, and the card is wired
 * to toUser. The two clickable views are kept in fields so that unbind can remove their listeners
 * and clear the holder, which it allows only once.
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

public class MyAttentionAdapter$Holder_ViewBinding implements Unbinder {
  private MyAttentionAdapter.Holder target;

  private View stateView;
  private View cardView;

  @UiThread
  public MyAttentionAdapter$Holder_ViewBinding(final MyAttentionAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_fansItem, "field 'iv_avatar'", ImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_fansItem, "field 'tv_nickName'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum_fansItem, "field 'tv_fansNum'", TextView.class);
    // The follow icon is both a field and a click target, so it is found once as a plain View and
    // then cast; the cast throws, naming the field, if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_state_attention_fansItem, "field 'iv_state' and method 'change'");
    target.iv_state = Utils.castView(view, R.id.iv_state_attention_fansItem, "field 'iv_state'", ImageView.class);
    stateView = view;
    // For every row other than the user's own, getView later sets its own listener on this same
    // view, replacing this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.change();
      }
    });
    // The card only triggers navigation and has no field, so it is found without a cast and kept
    // in cardView for unbind.
    view = Utils.findRequiredView(source, R.id.cardView_fansItem, "method 'toUser'");
    cardView = view;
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
    MyAttentionAdapter.Holder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_fansNum = null;
    target.iv_state = null;

    // Listeners are removed from both kept views so they stop referencing the holder.
    stateView.setOnClickListener(null);
    stateView = null;
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
