/*
 * Fills the layout, tv and tv_content fields of a CommentAdapter.Holder from a comment row view
 * and nulls them on unbind, which throws IllegalStateException if run twice.
 */
package com.norretor.gardenbee.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

public class CommentAdapter$Holder_ViewBinding implements Unbinder {
  private CommentAdapter.Holder target;

  @UiThread
  public CommentAdapter$Holder_ViewBinding(CommentAdapter.Holder target, View source) {
    this.target = target;

    // A lookup throws if an ID is missing under source or the view is not the stated class;
    // tv_content must be a MentionTextView, not a plain TextView.
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_layout_comment, "field 'layout'", PercentRelativeLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_nickName_commentItem, "field 'tv'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_commentItem, "field 'tv_content'", MentionTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tv = null;
    target.tv_content = null;
  }
}
