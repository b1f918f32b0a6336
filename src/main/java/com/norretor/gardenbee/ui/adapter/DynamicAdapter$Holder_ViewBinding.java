/*
 * Connects an inflated dynamic-item view to its DynamicAdapter.Holder. The constructor looks up
 * each required child by id and stores it into the holder's fields. It also wires the avatar,
 * nickname and whole-item views to the holder's toPersonalHome, jump and toDetail methods through
 * debouncing click listeners. unbind reverses this by nulling the holder's fields and detaching
 * the three listeners, and it may run only once per binding.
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

import cn.jzvd.JZVideoPlayerStandard;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class DynamicAdapter$Holder_ViewBinding implements Unbinder {
  private DynamicAdapter.Holder target;

  /**
   * The three clickable views are kept so unbind can remove their listeners; ll_dynamic has no
   * holder field, so dynamicView is its only reference here.
   */
  private View avatarView;

  private View nickNameView;

  private View dynamicView;

  @UiThread
  public DynamicAdapter$Holder_ViewBinding(final DynamicAdapter.Holder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout; the description names
    // the field and method so the error says what needed the view.
    view = Utils.findRequiredView(source, R.id.iv_avatar_dynamicItem, "field 'iv_avatar' and method 'toPersonalHome'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_dynamicItem, "field 'iv_avatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap runs toPersonalHome once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName_dynamicItem, "field 'tv_nickName' and method 'jump'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_dynamicItem, "field 'tv_nickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; a view of the wrong type
    // throws with this field description.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_dynamicItem, "field 'tv_content'", MentionTextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image_dynamicItem, "field 'iv_image'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise_dynamicItem, "field 'iv_praise'", ImageView.class);
    target.iv_playImage = Utils.findRequiredViewAsType(source, R.id.iv_playImage_dynamicItem, "field 'iv_playImage'", ImageView.class);
    target.jcVideoPlayer_vertical = Utils.findRequiredViewAsType(source, R.id.video_view_vertical_dynamicItem, "field 'jcVideoPlayer_vertical'", JZVideoPlayerStandard.class);
    target.jcVideoPlayer_horizontal = Utils.findRequiredViewAsType(source, R.id.video_view_horizontal_dynamicItem, "field 'jcVideoPlayer_horizontal'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'toDetail'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.Holder target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of reaching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_content = null;
    target.iv_image = null;
    target.iv_praise = null;
    target.iv_playImage = null;
    target.jcVideoPlayer_vertical = null;
    target.jcVideoPlayer_horizontal = null;

    // Removing the listeners drops the anonymous objects that hold the holder, so these views stop
    // referencing it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
  }
}
