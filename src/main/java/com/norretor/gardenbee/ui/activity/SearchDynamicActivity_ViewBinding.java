/*
 * Binds SearchDynamicActivity's annotated fields and click methods to views in an inflated layout.
 * The constructor looks up each required view by id, casts it and assigns it to the activity's
 * field. It also wraps the back, cancel and delete-history clicks in debouncing listeners. unbind
 * releases all of these and may run only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchDynamicActivity target;

  /**
   * Kept only so unbind can remove the click listener that holds the activity.
   */
  private View backView;

  private View cancelView;

  private View deleteHistoryView;

  @UiThread
  public SearchDynamicActivity_ViewBinding(final SearchDynamicActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is absent or has
    // another type.
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search_icon_search_dynamic, "field 'iv_search'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_searchHelp_search_dynamic, "field 'et_search'", EditText.class);
    target.layout_tag = Utils.findRequiredViewAsType(source, R.id.layout_tag_searchDynamic, "field 'layout_tag'", LinearLayout.class);
    target.layout_historySearch = Utils.findRequiredViewAsType(source, R.id.layout_history_search, "field 'layout_historySearch'", RelativeLayout.class);
    target.flowLayout_history = Utils.findRequiredViewAsType(source, R.id.flowLayout_history_searchDynamic, "field 'flowLayout_history'", FlowLayout.class);
    target.flowLayout_hot = Utils.findRequiredViewAsType(source, R.id.flowLayout_hot_searchDynamic, "field 'flowLayout_hot'", FlowLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_searchDynamic, "field 'recyclerView'", RecyclerView.class);
    target.layout_noData = Utils.findRequiredViewAsType(source, R.id.layout_noData_searchDynamic, "field 'layout_noData'", LinearLayout.class);
    // A method binding needs only a View, not a cast, because only setOnClickListener is used on
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back_search_dynamic, "method 'back'");
    backView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // dispatched, so a quick double tap cannot call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search_dynamic, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history_search_dynamic, "method 'deleteHistory'");
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDynamicActivity target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views alive after unbinding; any later
    // access to them throws a NullPointerException.
    target.iv_search = null;
    target.et_search = null;
    target.layout_tag = null;
    target.layout_historySearch = null;
    target.flowLayout_history = null;
    target.flowLayout_hot = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.layout_noData = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
