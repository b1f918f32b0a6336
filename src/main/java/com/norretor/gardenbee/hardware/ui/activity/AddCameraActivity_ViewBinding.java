/*
 * Connects AddCameraActivity's annotated fields and click methods to the views of its layout when
 * ButterKnife.bind runs for that activity. The constructor finds each id with
 * Utils.findRequiredView, which throws if the view is absent, casts it to the field's type, and
 * attaches DebouncingOnClickListener instances that forward to next1, next2 and addCamera. unbind
 * clears the fields and listeners; a second call throws IllegalStateException. The field and
 * method names in the description strings appear in those error messages, so they should match the
 * activity.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class AddCameraActivity_ViewBinding implements Unbinder {
    private AddCameraActivity target;

    /**
     * Kept so unbind can detach the click listeners from these buttons.
     */
    private View next1View;
    private View next2View;
    private View joinView;

    @UiThread
    public AddCameraActivity_ViewBinding(final AddCameraActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.my_title_bar, "field 'myTitleBar'");
        // castView throws if the found view is not of the given class, naming the field in the
        // message.
        target.myTitleBar = Utils.castView(view, R.id.my_title_bar, "field 'myTitleBar'", MyTitleBar.class);

        view = Utils.findRequiredView(source, R.id.layout_step1_addCamera, "field 'layout_step1'");
        target.layout_step1 = Utils.castView(view, R.id.layout_step1_addCamera, "field 'layout_step1'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.layout_step2_addCamera, "field 'layout_step2'");
        target.layout_step2 = Utils.castView(view, R.id.layout_step2_addCamera, "field 'layout_step2'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_wifiName_addCamera_step2, "field 'tv_wifiName'");
        target.tv_wifiName = Utils.castView(view, R.id.tv_wifiName_addCamera_step2, "field 'tv_wifiName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.et_wifiPwd_addCamera_step2, "field 'et_wifiPwd'");
        target.et_wifiPwd = Utils.castView(view, R.id.et_wifiPwd_addCamera_step2, "field 'et_wifiPwd'", EditText.class);

        view = Utils.findRequiredView(source, R.id.layout_step3_addCamera, "field 'layout_step3'");
        target.layout_step3 = Utils.castView(view, R.id.layout_step3_addCamera, "field 'layout_step3'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.listView_step3, "field 'listview'");
        target.listview = Utils.castView(view, R.id.listView_step3, "field 'listview'", ListView.class);

        view = Utils.findRequiredView(source, R.id.tv_no_camera, "field 'tv_no_camera'");
        target.tv_no_camera = Utils.castView(view, R.id.tv_no_camera, "field 'tv_no_camera'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_next_step1_state1, "method 'next1'");
        next1View = view;
        // The debouncing listener collapses rapid repeated taps into a single call, so a double
        // tap runs next1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next1();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next_step1_state2, "method 'next2'");
        next2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next2();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_join_step2, "method 'addCamera'");
        joinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCamera();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and nulled first so any later unbind call reaches the exception.
        AddCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBar = null;
        target.layout_step1 = null;
        target.layout_step2 = null;
        target.tv_wifiName = null;
        target.et_wifiPwd = null;
        target.layout_step3 = null;
        target.listview = null;
        target.tv_no_camera = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        next1View.setOnClickListener(null);
        next1View = null;
        next2View.setOnClickListener(null);
        next2View = null;
        joinView.setOnClickListener(null);
        joinView = null;
    }
}
