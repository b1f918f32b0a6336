/*
 * Connects DynamicInfoFragment's annotated fields and click handlers to the views of an inflated
 * layout, and later takes those connections apart. The constructor finds each view by id, casts it
 * to the field's type and assigns it to the fragment. The avatar, nickname and follow button also
 * get click listeners that call toHome1, toHome2 and changeAttention. unbind sets those fields to
 * null, removes the three listeners, and may succeed only once per binding.
 */
package com.norretor.gardenbee.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class DynamicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards marks the bindings as already cleared.
   */
  private DynamicInfoFragment target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners, which hold a
   * reference to the fragment.
   */
  private View viewAvatar;
  private View viewNickName;
  private View viewAttentionState;

  @UiThread
  public DynamicInfoFragment_ViewBinding(final DynamicInfoFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails, and the description string names the
    // field and the method in the error.
    view = Utils.findRequiredView(source, R.id.iv_avatar_dynamicDetail, "field 'iv_avatar' and method 'toHome1'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar_dynamicDetail, "field 'iv_avatar'", CircleImageView.class);
    viewAvatar = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first click
    // has been handled, so a double tap opens only one page or sends only one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHome1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName_dynamicDetail, "field 'tv_nickName' and method 'toHome2'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName_dynamicDetail, "field 'tv_nickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHome2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attentionState_dynamicDetail, "field 'iv_attentionState' and method 'changeAttention'");
    target.iv_attentionState = Utils.castView(view, R.id.iv_attentionState_dynamicDetail, "field 'iv_attentionState'", ImageView.class);
    viewAttentionState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAttention();
      }
    });
    // Views without click handlers are found and cast in a single call.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicInfoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views of the old layout.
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

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewAttentionState.setOnClickListener(null);
    viewAttentionState = null;
  }
}
