/*
 * Connects MyDraftBoxActivity's fields to views found under a source view and wires three click
 * targets to chooseAll, deleteChoose and publishChoose. unbind later clears those fields and
 * detaches the listeners.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDraftBoxActivity_ViewBinding implements Unbinder {
    private MyDraftBoxActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View chooseAllView;
    private View deleteView;
    private View publishView;

    @UiThread
    public MyDraftBoxActivity_ViewBinding(final MyDraftBoxActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, fails with an error that quotes the given
        // field description.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView_myDraftBox, "field 'listView'", SwipeMenuListView.class);
        // One lookup serves both the iv_chooseAll field and the chooseAll click handler, so the
        // description names both.
        view = Utils.findRequiredView(source, R.id.iv_chooseAll_myDraft, "field 'iv_chooseAll' and method 'chooseAll'");
        target.iv_chooseAll = Utils.castView(view, R.id.iv_chooseAll_myDraft, "field 'iv_chooseAll'", ImageView.class);
        chooseAllView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseAll();
            }
        });
        target.layout_noData = Utils.findRequiredViewAsType(source, R.id.layout_noDraft, "field 'layout_noData'", LinearLayout.class);
        target.layout_delOrPublish = Utils.findRequiredViewAsType(source, R.id.ll_publishOrDelete_myDraft, "field 'layout_delOrPublish'", LinearLayout.class);
        // The delete and publish buttons are bound only as click targets, with no activity field.
        view = Utils.findRequiredView(source, R.id.tv_delete_myDraft_choose, "method 'deleteChoose'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteChoose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_myDraft_choose, "method 'publishChoose'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.publishChoose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDraftBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.smartRefreshLayout = null;
        target.listView = null;
        target.iv_chooseAll = null;
        target.layout_noData = null;
        target.layout_delOrPublish = null;

        chooseAllView.setOnClickListener(null);
        chooseAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
