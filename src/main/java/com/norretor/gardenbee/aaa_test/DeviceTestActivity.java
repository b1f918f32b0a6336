/*
 * Test screen for system UI visibility. On creation it makes the status and navigation bars
 * translucent on API 19 and up, inflates its layout and wires seven buttons to one click handler.
 * Each of the first six buttons sets a system UI flag on the root layout and writes a description
 * into the text view. The seventh locks the screen to landscape. Each click overwrites the flags
 * that the previous click set.
 */
package com.norretor.gardenbee.aaa_test;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.intelligent_garden.Config;
import com.norretor.gardenbee.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 系统UI可见性标志的测试页面。
 */
public class DeviceTestActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mainLayout;
    private TextView statusText;
    private Button fullscreenButton;
    private Button visibleButton;
    private Button hiddenButton;
    private Button layoutFullscreenButton;
    private Button transparentNavButton;
    private Button hideNavButton;
    private Button orientationButton;

    private boolean flag = true;

    /* 两个标签标题 */
    private String[] tabTitles = {
            "已连接设备列表",
            "未配置的设备列表"
    };

    /* 设备model列表 */
    private ArrayList<ArrayList<Config>> mConfigs = new ArrayList<>();

    /* 已连接设备列表 */
    private ArrayList<Config> mConnectedConfigs = new ArrayList<>();

    /* 待配置设备列表 */
    private ArrayList<Config> mUnconfiguredConfigs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏和导航栏半透明
        if (Build.VERSION.SDK_INT >= 19) {
            // Translucent window flags exist only from API 19 on, so older versions skip this
            // block. With these flags, content can draw behind both bars.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_device_test);
        // Binding runs after setContentView because it needs the inflated views. The fields below
        // are still looked up by hand with findViewById.
        ButterKnife.bind(this);
        // Each cast assumes the layout declares that id with that widget type. A type mismatch
        // throws ClassCastException. A missing id gives null and then a NullPointerException at
        // the setOnClickListener calls below.
        mainLayout = (LinearLayout) findViewById(R.id.main);
        statusText = (TextView) findViewById(R.id.textview);
        fullscreenButton = (Button) findViewById(R.id.button1);
        visibleButton = (Button) findViewById(R.id.button2);
        hiddenButton = (Button) findViewById(R.id.button3);
        layoutFullscreenButton = (Button) findViewById(R.id.button4);
        transparentNavButton = (Button) findViewById(R.id.button5);
        hideNavButton = (Button) findViewById(R.id.button6);
        orientationButton = (Button) findViewById(R.id.button7);
        // All seven buttons share this activity as their listener, so onClick tells them apart by
        // view id.
        fullscreenButton.setOnClickListener(this);
        visibleButton.setOnClickListener(this);
        hiddenButton.setOnClickListener(this);
        layoutFullscreenButton.setOnClickListener(this);
        transparentNavButton.setOnClickListener(this);
        hideNavButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // setSystemUiVisibility replaces the whole flag set instead of adding to it.
                // Pressing button1 and then button6 shows the status bar again and hides only the
                // navigation bar.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                //隐藏状态栏，同时Activity会伸展全屏显示
                statusText.setText("Activity全屏显示，且状态栏被隐藏覆盖掉\nView.SYSTEM_UI_FLAG_FULLSCREEN");
                break;
            case R.id.button2:
                // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag the other buttons set,
                // and both bars return.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                //恢复到有状态的正常情况
                statusText.setText("恢复到有状态的正常情况\nView.SYSTEM_UI_FLAG_VISIBLE");
                break;
            case R.id.button3:
                // Applies the same flag as button1; only the text shown differs.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                statusText.setText("//隐藏状态栏，同时Activity会伸展全屏显示\nView.INVISIBLE");
                //Activity全屏显示，且状态栏被隐藏覆盖掉。等同于（SYSTEM_UI_FLAG_FULLSCREEN）；
                break;
            case R.id.button4:
                // Content is laid out as if the status bar were absent, so the top of the layout
                // sits under the bar, which stays visible.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住
                statusText.setText("Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，" +
                        "Activity顶端布局部分会被状态遮\nView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN \n" +
                        " View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                break;
            case R.id.button5:
                // Sets the same flag as button4, with a different description.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusText.setText("Activity全屏显示，状态栏透明\n" +
                        "View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                break;
            case R.id.button6:
                // The system clears this flag on the next user touch, so the navigation bar comes
                // back after any tap.
                mainLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                //隐藏虚拟按键(navigation bar)
                statusText.setText("隐藏虚拟按键\nView.SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                break;
            case R.id.button7:
                // Fixes the activity to landscape; no button requests any other orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; the activity does no work of its own on a
        // configuration change.
        super.onConfigurationChanged(newConfig);
    }
}
