/*
 * Connects an IntelligentGardenActivity to its layout and click handlers. The constructor assigns
 * fourteen required views to the activity's fields. It then finds the connect-ARM text and the
 * video button and attaches listeners that call connectARM and toCamera. The two clickable views
 * are kept in fields so that unbind, after clearing the activity fields, can remove their
 * listeners; unbind may run only once.
 */
package com.norretor.gardenbee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.MyTitleBar;

public class IntelligentGardenActivity_ViewBinding implements Unbinder {
    private IntelligentGardenActivity target;

    /**
     * Held so that unbind can detach the listener on the connect-ARM text; viewSource1 does the
     * same for the video button.
     */
    private View viewSource;
    private View viewSource1;

    /**
     * target is final so that the anonymous listeners below can capture it and call its methods.
     */
    @UiThread
    public IntelligentGardenActivity_ViewBinding(final IntelligentGardenActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
        target.layout_no_arm = Utils.findRequiredViewAsType(source, R.id.layout_no_ARM, "field 'layout_no_arm'", LinearLayout.class);
        target.layout_have_arm = Utils.findRequiredViewAsType(source, R.id.layout_have_ARM, "field 'layout_have_arm'", LinearLayout.class);
        target.layout_operating_view = Utils.findRequiredViewAsType(source, R.id.layout_have_ARM_operating_view, "field 'layout_operating_view'", LinearLayout.class);
        target.tv_todayWeather = Utils.findRequiredViewAsType(source, R.id.tv_device_todayWeather, "field 'tv_todayWeather'", TextView.class);
        target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_device_temperature, "field 'tv_temperature'", TextView.class);
        target.tv_humidity = Utils.findRequiredViewAsType(source, R.id.tv_device_humidity, "field 'tv_humidity'", TextView.class);
        target.tv_PM = Utils.findRequiredViewAsType(source, R.id.tv_device_PM2_5, "field 'tv_PM'", TextView.class);
        target.tv_airQuality = Utils.findRequiredViewAsType(source, R.id.tv_device_airQuality, "field 'tv_airQuality'", TextView.class);
        target.tv_locationWeather = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_garden_weather, "field 'tv_locationWeather'", TextView.class);
        target.tv_arm_temperature = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_garden_temperature, "field 'tv_arm_temperature'", TextView.class);
        target.tv_arm_humidity = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_garden_humidity, "field 'tv_arm_humidity'", TextView.class);
        target.tv_arm_PM = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_garden_PM2_5, "field 'tv_arm_PM'", TextView.class);
        target.tv_arm_airQuality = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_garden_airQuality, "field 'tv_arm_airQuality'", TextView.class);
        viewSource = Utils.findRequiredView(source, R.id.tv_intelligent_garden_connect_arm, "method 'connectARM'");
        // DebouncingOnClickListener ignores clicks that arrive in the same frame as one already
        // handled, so a quick double tap opens the screen once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the package-private handler directly, which is why connectARM and toCamera
                // must not be private.
                target.connectARM();
            }
        });
        viewSource1 = Utils.findRequiredView(source, R.id.btn_video, "method 'toCamera'");
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCamera();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligentGardenActivity target = this.target;
        // A second call fails here because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.layout_no_arm = null;
        target.layout_have_arm = null;
        target.layout_operating_view = null;
        target.tv_todayWeather = null;
        target.tv_temperature = null;
        target.tv_humidity = null;
        target.tv_PM = null;
        target.tv_airQuality = null;
        target.tv_locationWeather = null;
        target.tv_arm_temperature = null;
        target.tv_arm_humidity = null;
        target.tv_arm_PM = null;
        target.tv_arm_airQuality = null;

        // Listeners are removed so the views stop referencing them, since each listener holds the
        // activity.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
