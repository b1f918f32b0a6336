/*
 * Binds the points exchange screen's six view fields to their views in the layout and forwards
 * clicks on the get-points text to toGetPoint. Every lookup is a required one that throws when the
 * id is missing or the view has another type. The clicked view is held so unbind can remove its
 * listener; unbind clears all fields and refuses a second call.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;

public class PointExchangeActivity_ViewBinding implements Unbinder {
  private PointExchangeActivity target;

  private View getPointView;

  @UiThread
  public PointExchangeActivity_ViewBinding(final PointExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    // iv_more is the anchor for the activity's popup menu, so it must be bound before that menu is
    // shown.
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'iv_more'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_pointExchange, "field 'iv_avatar'", CircleImageView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_pointExchange, "field 'tv_nickName'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point_pointExchange, "field 'tv_point'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_pointExchange, "field 'recyclerView'", RecyclerView.class);
    // This view backs no field; it is looked up only to attach the click handler, so it is not
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_getPoint_pointExchange, "method 'toGetPoint'");
    getPointView = view;
    // Debouncing ignores a repeated click that arrives too soon after the previous one, so rapid
    // taps open the points screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGetPoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExchangeActivity target = this.target;
    // Throws on a second unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_more = null;
    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_point = null;
    target.recyclerView = null;

    // Dropping the listener releases the reference it holds to the activity.
    getPointView.setOnClickListener(null);
    getPointView = null;
  }
}
