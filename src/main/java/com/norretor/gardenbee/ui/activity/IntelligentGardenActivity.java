/*
 * Shows the intelligent-garden screen and switches between a no-device prompt and a panel with
 * weather readings and camera controls, according to hasArm. onCreate makes the system bars
 * translucent, inflates and binds the layout, applies the flag once and wires the title bar. The
 * back button closes the screen. The title bar's right side and the connect text both open device
 * management, and the video button opens camera management.
 */
package com.norretor.gardenbee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.hardware.ui.activity.CameraManageActivity;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * Function: 智能花园：
 * 未连接过ARM的显示空白界面而已，点击连接出天气具体数据
 * 连接过ARM则显示有摄像头的模块
 */

public class IntelligentGardenActivity extends Activity {

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.layout_no_ARM)
    LinearLayout layout_no_arm;//没有arm的消息提示界面
    @BindView(R.id.layout_have_ARM)
    LinearLayout layout_have_arm;//有arm界面,包括了实时天气和摄像头和data
    @BindView(R.id.layout_have_ARM_operating_view)
    LinearLayout layout_operating_view;//操作界面(即包括摄像头)
    @BindView(R.id.tv_device_todayWeather)
    TextView tv_todayWeather;//当天天气
    @BindView(R.id.tv_device_temperature)
    TextView tv_temperature;//温度
    @BindView(R.id.tv_device_humidity)
    TextView tv_humidity;//湿度
    @BindView(R.id.tv_device_PM2_5)
    TextView tv_PM;//PM2.5
    @BindView(R.id.tv_device_airQuality)
    TextView tv_airQuality;//空气质量
    @BindView(R.id.tv_intelligent_garden_weather)
    TextView tv_locationWeather;//本地天气（实时）
    @BindView(R.id.tv_intelligent_garden_temperature)
    TextView tv_arm_temperature;//arm实测温度
    @BindView(R.id.tv_intelligent_garden_humidity)
    TextView tv_arm_humidity;//arm实测湿度
    @BindView(R.id.tv_intelligent_garden_PM2_5)
    TextView tv_arm_PM;//arm实测pm2.5
    @BindView(R.id.tv_intelligent_garden_airQuality)
    TextView tv_arm_airQuality;//arm实测空气质量

    /**
     * Starts true and is read only by updateArmVisibility, so as written the device panel is shown
     * and the prompt is hidden.
     */
    private boolean hasArm = true;//test data

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation flags exist from KitKat (API 19) on, so older
        // devices keep their default bars.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 导航栏透明
        }
        setContentView(R.layout.activity_intelligent_garden);
        // Binding must come before updateArmVisibility and the title bar setup, because both use
        // the bound views.
        ButterKnife.bind(this);

        updateArmVisibility();
        setupTitleBarListeners();
    }

    private void updateArmVisibility() {
        // All three layouts are set in each branch, so the prompt and the device panels never show
        // at the same time.
        if (hasArm) {
            layout_have_arm.setVisibility(View.VISIBLE);
            layout_operating_view.setVisibility(View.VISIBLE);
            layout_no_arm.setVisibility(View.GONE);
        } else {
            layout_have_arm.setVisibility(View.GONE);
            layout_operating_view.setVisibility(View.GONE);
            layout_no_arm.setVisibility(View.VISIBLE);
        }

    }

    private void setupTitleBarListeners() {
        //左侧返回
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //右侧设备管理
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntelligentGardenActivity.this, DeviceManagementActivity.class));
            }
        });
    }

    /**
     * Bound to the connect-ARM text: the ARM is connected in device management.
     */
    @OnClick(R.id.tv_intelligent_garden_connect_arm)
    void connectARM(){
        // Opens the same screen as the title bar's right button.
        startActivity(new Intent(this, DeviceManagementActivity.class));
    }

    @OnClick(R.id.btn_video)
    void toCamera(){
        Intent intent = new Intent(this, CameraManageActivity.class);
        startActivity(intent);
    }
}
