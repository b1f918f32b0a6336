/*
 * Binds the image post detail screen. It looks up the scroll view, both title bars, the pager, the
 * author row, the counters and the content views into activity fields. It also wires eight click
 * targets to activity methods through debouncing listeners. All ids must exist under source with
 * the expected widget types, or binding throws and names the field or method in the message. Each
 * click target is also kept here so that unbind, which may run only once, can null every field and
 * detach every listener.
 */
package com.norretor.gardenbee.ui.activity;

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
import com.norretor.gardenbee.widget.AutoHeightViewPager;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyScrollView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class DynamicDetail_image_Activity_ViewBinding implements Unbinder {
  private DynamicDetail_image_Activity target;

  /**
   * Click targets kept for unbind. Several of them, such as avatar, nick name, attention state,
   * back and more, are also stored on the activity. The comment, praise and collect views are not.
   */
  private View viewAvatar;

  private View viewNickName;

  private View viewAttentionState;

  private View viewBack;

  private View viewMore;

  private View viewComment;

  private View viewPraise;

  private View viewCollect;

  @UiThread
  public DynamicDetail_image_Activity_ViewBinding(final DynamicDetail_image_Activity target,
      View source) {
    this.target = target;

    View view;
    // Typed as MyScrollView rather than a plain ScrollView, so the layout must use that class for
    // this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollView_dynamicDetail, "field 'scrollView'", MyScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    // The player id is required on this screen too, so a layout without video_view_dynamicDetail
    // fails at binding time.
    target.jcVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view_dynamicDetail, "field 'jcVideoPlayer'", JZVideoPlayerStandard.class);
    // The cast checks for AutoHeightViewPager, so a plain ViewPager in the layout would throw
    // here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_dynamicDetail, "field 'viewPager'", AutoHeightViewPager.class);
    target.tv_pageNum = Utils.findRequiredViewAsType(source, R.id.tv_pageNum_dynamicDetail, "field 'tv_pageNum'", TextView.class);
    // One lookup serves as the iv_avatar field, the stored click target and the view that calls
    // toHome().
    view = Utils.findRequiredView(source, R.id.iv_avatar_dynamicDetail, "field 'iv_avatar' and method 'toHome'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_dynamicDetail, "field 'iv_avatar'", CircleImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHome();
      }
    });
    // The nick name text calls tosHome2(), a separate method from the avatar's toHome(), even
    // though both belong to the author row.
    view = Utils.findRequiredView(source, R.id.tv_nickName_dynamicDetail, "field 'tv_nickName' and method 'tosHome2'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_dynamicDetail, "field 'tv_nickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tosHome2();
      }
    });
    // The attention icon is both a field and the trigger for changeAttention().
    view = Utils.findRequiredView(source, R.id.iv_attentionState_dynamicDetail, "field 'iv_attentionState' and method 'changeAttention'");
    target.iv_attentionState = Utils.castView(view, R.id.iv_attentionState_dynamicDetail, "field 'iv_attentionState'", ImageView.class);
    viewAttentionState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAttention();
      }
    });
    // From here to the praise and collect icons, every view is stored for display only. None gets
    // a listener, so taps on the counters or content do nothing through this binding.
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime_dynamicDetail, "field 'tv_createTime'", TextView.class);
    target.layout_praise = Utils.findRequiredViewAsType(source, R.id.layout_praise_area_dynamic_detail, "field 'layout_praise'", LinearLayout.class);
    target.tv_praiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praiseNum_dynamicDetail, "field 'tv_praiseNum'", TextView.class);
    target.layout_collect = Utils.findRequiredViewAsType(source, R.id.layout_collect_area_dynamic_detail, "field 'layout_collect'", LinearLayout.class);
    target.tv_collectNum = Utils.findRequiredViewAsType(source, R.id.tv_collectNum_dynamicDetail, "field 'tv_collectNum'", TextView.class);
    target.layout_read = Utils.findRequiredViewAsType(source, R.id.layout_read_area_dynamic_detail, "field 'layout_read'", LinearLayout.class);
    target.tv_readNum = Utils.findRequiredViewAsType(source, R.id.tv_readNum_dynamicDetail, "field 'tv_readNum'", TextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content_dynamicDetail, "field 'layout_content'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_dynamicDetail, "field 'tv_content'", MentionTextView.class);
    target.layout_location = Utils.findRequiredViewAsType(source, R.id.ll_location_dynamicDetail, "field 'layout_location'", LinearLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_address_dynamicDetail, "field 'tv_location'", TextView.class);
    target.tv_commentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum_dynamicDetail, "field 'tv_commentNum'", TextView.class);
    // As on the video screen, the praise and collect icons have no listener. Their actions are
    // attached to the ll_ ids near the end.
    target.iv_to_praise = Utils.findRequiredViewAsType(source, R.id.iv_to_praise_dynamicDetail, "field 'iv_to_praise'", ImageView.class);
    target.iv_to_collect = Utils.findRequiredViewAsType(source, R.id.iv_to_collect_dynamicDetail, "field 'iv_to_collect'", ImageView.class);
    // rl_fake_titleBar and its child ids are bound separately from the titleBar field. Back and
    // more have handlers, while the fake avatar and nick name are fields only.
    target.rl_fake_titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_fake_dynamicDetail, "field 'rl_fake_titleBar'", RelativeLayout.class);
    // Back here is an ImageView calling back(). The fake avatar below gets no toHome listener,
    // unlike iv_avatar.
    view = Utils.findRequiredView(source, R.id.iv_back_fake_titleBar, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back_fake_titleBar, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // iv_more comes from the fake title bar's id, not from a content area, and calls more().
    view = Utils.findRequiredView(source, R.id.iv_more_fake_titleBar, "field 'iv_more' and method 'more'");
    target.iv_more = Utils.castView(view, R.id.iv_more_fake_titleBar, "field 'iv_more'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    target.iv_avatar_fake = Utils.findRequiredViewAsType(source, R.id.iv_avatar_fake_titleBar, "field 'iv_avatar_fake'", CircleImageView.class);
    target.tv_nickName_fake = Utils.findRequiredViewAsType(source, R.id.tv_nickName_fake_titleBar, "field 'tv_nickName_fake'", TextView.class);
    // These three ids also appear on the video screen with the same method names, so both
    // activities must declare commentDynamic, praiseDynamic and collectDynamic.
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
    DynamicDetail_image_Activity target = this.target;
    // A null target means bindings were already cleared, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-seven view fields so the activity stops pointing at the old view tree.
    target.scrollView = null;
    target.titleBar = null;
    target.jcVideoPlayer = null;
    target.viewPager = null;
    target.tv_pageNum = null;
    target.iv_avatar = null;
    target.tv_nickName = null;
    target.iv_attentionState = null;
    target.tv_createTime = null;
    target.layout_praise = null;
    target.tv_praiseNum = null;
    target.layout_collect = null;
    target.tv_collectNum = null;
    target.layout_read = null;
    target.tv_readNum = null;
    target.layout_content = null;
    target.tv_content = null;
    target.layout_location = null;
    target.tv_location = null;
    target.tv_commentNum = null;
    target.iv_to_praise = null;
    target.iv_to_collect = null;
    target.rl_fake_titleBar = null;
    target.iv_back = null;
    target.iv_more = null;
    target.iv_avatar_fake = null;
    target.tv_nickName_fake = null;

    // Removing the eight listeners drops the references each one holds on target through its
    // captured parameter.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewAttentionState.setOnClickListener(null);
    viewAttentionState = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
  }
}
