/*
 * Looks up the four ButterKnife-bound views of MyFansOrAttentionActivity under the source view and
 * assigns them to its fields, and unbind sets those fields back to null. No click listener is
 * attached here, since row taps reach the activity through the ListView item listener set in
 * initListView.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansOrAttentionActivity_ViewBinding implements Unbinder {
  private MyFansOrAttentionActivity target;

  @UiThread
  public MyFansOrAttentionActivity_ViewBinding(MyFansOrAttentionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView_fansOrAttention, "field 'listView'", ListView.class);
    target.tv_nobdy = Utils.findRequiredViewAsType(source, R.id.tv_nobody_fansOrAttention, "field 'tv_nobdy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansOrAttentionActivity target = this.target;
    // Clearing target first makes any second call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.smartRefreshLayout = null;
    target.listView = null;
    target.tv_nobdy = null;
  }
}
