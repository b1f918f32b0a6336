/*
 * Connects PersonalHomeActivity to its layout by looking up thirteen views by id into the
 * activity's fields and attaching a click listener to the chat image. unbind nulls every bound
 * field and detaches that listener. Only one unbind is allowed, since it clears target and a later
 * call throws. Every lookup uses the required variant, so a missing id or a wrong view type fails
 * at binding time instead of leaving a null field.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;

// Generated code from Butter Knife. Do not modify!
public class PersonalHomeActivity_ViewBinding implements Unbinder {
  private PersonalHomeActivity target;

  /**
   * Kept only so unbind can remove the click listener it set; it is not one of the activity's
   * fields.
   */
  private View chatView;

  @UiThread
  public PersonalHomeActivity_ViewBinding(final PersonalHomeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name appears in the error raised when the view is missing or is not a
    // TextView.
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName_personalHome_headView, "field 'tv_nickName'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_personalHome_headView, "field 'iv_avatar'", CircleImageView.class);
    target.iv_level_sign = Utils.findRequiredViewAsType(source, R.id.iv_level_personalHome_headView, "field 'iv_level_sign'", ImageView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level_personalHome_headView, "field 'tv_level'", TextView.class);
    target.layout_chat_attention = Utils.findRequiredViewAsType(source, R.id.ll_chat_and_attention, "field 'layout_chat_attention'", LinearLayout.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention_personalHome_headView, "field 'iv_attention'", ImageView.class);
    target.tv_attentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attentionNum_personalHome_headView, "field 'tv_attentionNum'", TextView.class);
    target.tv_fansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum_personalHome_headView, "field 'tv_fansNum'", TextView.class);
    target.tv_editInfo = Utils.findRequiredViewAsType(source, R.id.tv_to_edit_self_info, "field 'tv_editInfo'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg_personalHome_headView, "field 'iv_bg'", ImageView.class);
    target.mytitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'mytitleBar'", MyTitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // This view is not stored in the activity. It is only looked up so that its clicks can be
    // routed to target.attention.
    view = Utils.findRequiredView(source, R.id.iv_chat_personalHome_headView, "method 'attention'");
    chatView = view;
    // The debouncing listener lets only one click through at a time, so rapid repeat taps do not
    // call attention several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target is captured as a final parameter, so the click still reaches the activity
        // that was bound here.
        target.attention();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickName = null;
    target.iv_avatar = null;
    target.iv_level_sign = null;
    target.tv_level = null;
    target.layout_chat_attention = null;
    target.iv_attention = null;
    target.tv_attentionNum = null;
    target.tv_fansNum = null;
    target.tv_editInfo = null;
    target.iv_bg = null;
    target.mytitleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's hold on the activity before the view
    // reference is cleared.
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
