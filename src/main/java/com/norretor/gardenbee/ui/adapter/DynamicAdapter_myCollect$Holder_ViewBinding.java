/*
 * Connects a row Holder to the views of its layout and detaches it again. The constructor looks up
 * each required view by id, casts it to the type of the matching Holder field, and attaches
 * debounced click listeners that call the Holder's handler methods. The views that carry listeners
 * are also kept here so that unbind can remove those listeners later. The constructor must run
 * first, and unbind may be called only once.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class DynamicAdapter_myCollect$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private DynamicAdapter_myCollect.Holder target;

  /**
   * This and the following View fields are held only so that unbind can remove their click
   * listeners.
   */
  private View avatarView;

  private View nickNameView;

  private View deletedView;

  private View dynamicView;

  private View deleteIconView;

  @UiThread
  public DynamicAdapter_myCollect$Holder_ViewBinding(final DynamicAdapter_myCollect.Holder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, and the description
    // string names the field and method in that error; castView then checks the view against the
    // field's type.
    view = Utils.findRequiredView(source, R.id.iv_avatar_dynamicItem, "field 'iv_avatar' and method 'toPersonalHome'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_dynamicItem, "field 'iv_avatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPersonalHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName_dynamicItem, "field 'tv_nickName' and method 'jump'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_dynamicItem, "field 'tv_nickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump();
      }
    });
    // Views without a click handler are looked up and cast in a single call and are not kept in
    // this class.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_dynamicItem, "field 'tv_content'", MentionTextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image_dynamicItem, "field 'iv_image'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise_dynamicItem, "field 'iv_praise'", ImageView.class);
    target.iv_playImage = Utils.findRequiredViewAsType(source, R.id.iv_playImage_dynamicItem, "field 'iv_playImage'", ImageView.class);
    target.jcVideoPlayer_vertical = Utils.findRequiredViewAsType(source, R.id.video_view_vertical_dynamicItem, "field 'jcVideoPlayer_vertical'", JZVideoPlayerStandard.class);
    target.jcVideoPlayer_horizontal = Utils.findRequiredViewAsType(source, R.id.video_view_horizontal_dynamicItem, "field 'jcVideoPlayer_horizontal'", JZVideoPlayerStandard.class);
    target.layout_main_content = Utils.findRequiredViewAsType(source, R.id.layout_main_content_dynamicItem, "field 'layout_main_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_deleted_view, "field 'layout_deleted_view' and method 'clickBlack'");
    target.layout_deleted_view = Utils.castView(view, R.id.layout_deleted_view, "field 'layout_deleted_view'", RelativeLayout.class);
    deletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBlack();
      }
    });
    target.tv_deletedTips = Utils.findRequiredViewAsType(source, R.id.tv_deleted_tips_dynamicItem, "field 'tv_deletedTips'", TextView.class);
    // The row container and the delete icon have no Holder field, so only the listener is attached
    // and the view is stored here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'toDetail'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_icon_dynamicItem, "method 'delete'");
    deleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter_myCollect.Holder target = this.target;
    // A second unbind fails with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the Holder's view fields lets the row views be released even if the Holder itself
    // lives on.
    target.iv_avatar = null;
    target.tv_nickName = null;
    target.tv_content = null;
    target.iv_image = null;
    target.iv_praise = null;
    target.iv_playImage = null;
    target.jcVideoPlayer_vertical = null;
    target.jcVideoPlayer_horizontal = null;
    target.layout_main_content = null;
    target.layout_deleted_view = null;
    target.tv_deletedTips = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the Holder.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    deletedView.setOnClickListener(null);
    deletedView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
  }
}
