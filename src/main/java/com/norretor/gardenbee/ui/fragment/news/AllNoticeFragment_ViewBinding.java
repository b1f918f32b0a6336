/*
 * Connects an AllNoticeFragment to its layout. Nine unread-count text views are stored into the
 * fragment's tv_num fields. Three row layouts get debounced click listeners that call praise_me,
 * replay_me and system_news. The row views are kept privately only so unbind can detach their
 * listeners. Construct this on the UI thread with the inflated view as source; unbind is allowed
 * once and throws if repeated.
 */
package com.norretor.gardenbee.ui.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;

public class AllNoticeFragment_ViewBinding implements Unbinder {
  private AllNoticeFragment target;

  /**
   * Held only for unbind; the fragment has no field for these three row layouts.
   */
  private View viewPraiseMe;

  private View viewReplyMe;

  private View viewSystemNews;

  @UiThread
  public AllNoticeFragment_ViewBinding(final AllNoticeFragment target, View source) {
    this.target = target;

    View view;
    // The nine ids are suffixed 1_1 through 3_3 and map one to one onto the tv_num fields with the
    // same suffix. Each must exist as a TextView in source, or findRequiredViewAsType throws
    // IllegalStateException.
    target.tv_num1_1 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_1_1, "field 'tv_num1_1'", TextView.class);
    target.tv_num1_2 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_1_2, "field 'tv_num1_2'", TextView.class);
    target.tv_num1_3 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_1_3, "field 'tv_num1_3'", TextView.class);
    target.tv_num2_1 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_2_1, "field 'tv_num2_1'", TextView.class);
    target.tv_num2_2 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_2_2, "field 'tv_num2_2'", TextView.class);
    target.tv_num2_3 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_2_3, "field 'tv_num2_3'", TextView.class);
    target.tv_num3_1 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_3_1, "field 'tv_num3_1'", TextView.class);
    target.tv_num3_2 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_3_2, "field 'tv_num3_2'", TextView.class);
    target.tv_num3_3 = Utils.findRequiredViewAsType(source, R.id.tv_unRead_notice_num_3_3, "field 'tv_num3_3'", TextView.class);
    // Bound by id only for its click; the description string appears only in the exception message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_praise_me_allNotice, "method 'praise_me'");
    viewPraiseMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praise_me();
      }
    });
    // Calls replay_me exactly as the fragment spells it, so a rename there must be mirrored here.
    view = Utils.findRequiredView(source, R.id.layout_reply_me_allNotice, "method 'replay_me'");
    viewReplyMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replay_me();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_system_news_allNotice, "method 'system_news'");
    viewSystemNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.system_news();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be nulled after this.target is cleared. Clearing
    // first means a repeated call throws instead of touching row fields that are already null.
    AllNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num1_1 = null;
    target.tv_num1_2 = null;
    target.tv_num1_3 = null;
    target.tv_num2_1 = null;
    target.tv_num2_2 = null;
    target.tv_num2_3 = null;
    target.tv_num3_1 = null;
    target.tv_num3_2 = null;
    target.tv_num3_3 = null;

    // Detaching each listener releases the anonymous listener's hold on target before the row
    // reference is dropped.
    viewPraiseMe.setOnClickListener(null);
    viewPraiseMe = null;
    viewReplyMe.setOnClickListener(null);
    viewReplyMe = null;
    viewSystemNews.setOnClickListener(null);
    viewSystemNews = null;
  }
}
