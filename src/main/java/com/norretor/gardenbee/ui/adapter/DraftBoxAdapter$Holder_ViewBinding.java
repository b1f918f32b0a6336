/*
 * Wires one draft-box row's views into its DraftBoxAdapter.Holder and sends the row's clicks to
 * the holder's methods, then undoes that wiring on unbind. The constructor looks up each required
 * view in the row and stores six of them in the holder's fields. It also attaches debounced click
 * listeners to the check box, the republish label and the row container, and keeps those three
 * views here so unbind can detach them later. unbind clears the holder's fields and these
 * listeners, and works only once.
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
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class DraftBoxAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private DraftBoxAdapter.Holder target;

  private View checkBoxView;

  private View rePublishView;

  private View itemView;

  @UiThread
  public DraftBoxAdapter$Holder_ViewBinding(final DraftBoxAdapter.Holder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed; this single lookup serves the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.iv_checkBox_draftItem, "field 'iv_checkBox' and method 'clickCheck'");
    target.iv_checkBox = Utils.castView(view, R.id.iv_checkBox_draftItem, "field 'iv_checkBox'", ImageView.class);
    // Kept only so unbind can remove this listener, because the holder's own field is nulled
    // first.
    checkBoxView = view;
    // Debounced, so a rapid second tap is dropped instead of toggling the check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCheck();
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_garden_draft_box_item, "field 'tv_type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_createTime_draftBoxItem, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rePublish_draftBoxItem, "field 'rePublish' and method 'rePublish'");
    target.rePublish = Utils.castView(view, R.id.tv_rePublish_draftBoxItem, "field 'rePublish'", TextView.class);
    rePublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rePublish();
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image_draftBoxItem, "field 'iv_image'", RoundImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_draftBoxItem, "field 'tv_content'", MentionTextView.class);
    // The row container is bound only for its click, so no holder field receives it and itemView
    // is its only reference here.
    view = Utils.findRequiredView(source, R.id.rl_draft_box_item, "method 'toPublish'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftBoxAdapter.Holder target = this.target;
    // A second unbind lands here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_checkBox = null;
    target.tv_type = null;
    target.time = null;
    target.rePublish = null;
    target.iv_image = null;
    target.tv_content = null;

    // Listeners are removed because the anonymous classes capture target, which would keep the
    // holder reachable from the views.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    rePublishView.setOnClickListener(null);
    rePublishView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
