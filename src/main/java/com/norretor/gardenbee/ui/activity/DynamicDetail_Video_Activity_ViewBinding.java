/*
 * Binds the video post detail screen. The title bar, player, indicator, text, pager and action
 * icons are looked up from source into activity fields. Five views are routed through debouncing
 * listeners to the activity's showDetail, hideDetail, commentDynamic, praiseDynamic and
 * collectDynamic methods. The layout must contain every id, or the constructor throws with the
 * quoted field or method in the message. unbind nulls the fields, detaches the five listeners, and
 * may be called only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class DynamicDetail_Video_Activity_ViewBinding implements Unbinder {
  private DynamicDetail_Video_Activity target;

  /**
   * Click targets are held only so unbind can remove their listeners; none of these five views is
   * also stored on the activity.
   */
  private View viewShowDetail;

  private View viewHideDetail;

  private View viewPraise;

  private View viewCollect;

  private View viewComment;

  @UiThread
  public DynamicDetail_Video_Activity_ViewBinding(final DynamicDetail_Video_Activity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    // The player is type-checked as the cn.jzvd standard player, so the layout must use that class
    // or a subclass for this id.
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view_dynamicDetail, "field 'jcVideoPlayer'", JZVideoPlayerStandard.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_videoDynamic, "field 'tv_content'", MentionTextView.class);
    // iv_more is stored as a field only. Taps that should call showDetail go to the separate
    // layout_more_videoDynamic view bound below.
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more_videoDynamic, "field 'iv_more'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.layout_opera = Utils.findRequiredViewAsType(source, R.id.rl_commentOrPraise_dynamicDetail, "field 'layout_opera'", LinearLayout.class);
    // The praise and collect icons get no listener here. Their actions are wired to the ll_ ids
    // further down, so a tap reaches praiseDynamic or collectDynamic only through those views.
    target.iv_to_praise = Utils.findRequiredViewAsType(source, R.id.iv_to_praise_dynamicDetail, "field 'iv_to_praise'", ImageView.class);
    target.iv_to_collect = Utils.findRequiredViewAsType(source, R.id.iv_to_collect_dynamicDetail, "field 'iv_to_collect'", ImageView.class);
    // Bound only for its click. No activity field receives this layout.
    view = Utils.findRequiredView(source, R.id.layout_more_videoDynamic, "method 'showDetail'");
    viewShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDetail();
      }
    });
    // hideDetail is wired to its own icon, separate from the view that calls showDetail, so the
    // two actions never share one listener.
    view = Utils.findRequiredView(source, R.id.iv_hide_info_videoDynamic, "method 'hideDetail'");
    viewHideDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideDetail();
      }
    });
    // Binding order here differs from the field declarations. That is harmless because each stored
    // view is paired with its own listener.
    view = Utils.findRequiredView(source, R.id.ll_comment_dynamicDetail, "method 'commentDynamic'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentDynamic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_praise_dynamicDetail, "method 'praiseDynamic'");
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.praiseDynamic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_collect_dynamicDetail, "method 'collectDynamic'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectDynamic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetail_Video_Activity target = this.target;
    // A second unbind sees the null left by the first call and throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rl_video = null;
    target.jcVideoPlayer = null;
    target.magicIndicator = null;
    target.tv_content = null;
    target.iv_more = null;
    target.viewPager = null;
    target.layout_opera = null;
    target.iv_to_praise = null;
    target.iv_to_collect = null;

    // Detaching each listener drops the reference the anonymous class holds on target.
    viewShowDetail.setOnClickListener(null);
    viewShowDetail = null;
    viewHideDetail.setOnClickListener(null);
    viewHideDetail = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
  }
}
