/*
 * Shows the first step of adding a camera and hands off to one of two next screens, closing itself
 * in each case. One button passes the quote-stripped current SSID to AddCameraStep2Activity as the
 * wifi_ssid extra; the other opens AddCameraActivity with no extras. The title bar's left area
 * only closes the screen.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.hardware.device.WifiAdmin;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.widget.MyTitleBar;

// 第一步进入界面
public class AddCameraStep1Activity extends BaseActivity {

    @BindView(R.id.my_title_bar)
    MyTitleBar myTitleBar;

    private WifiAdmin wifiAdmin;
    private String wifiSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_step1);
        ButterKnife.bind(this);

        setupTitleBar();
        wifiAdmin = new WifiAdmin(this);
        // Read once here, so a network change while this screen is open does not change what next1
        // passes on.
        wifiSsid = wifiAdmin.getSsid().toString().replace("\"", "");
        Log.d("TAG", "ssid: " + wifiSsid);
    }

    private void setupTitleBar() {
        myTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_next_step1_state1)
    void next1(){
        // 将wifi名称传输到下一步
        Intent intent=new Intent(this,AddCameraStep2Activity.class);
        intent.putExtra("wifi_ssid", wifiSsid);
        startActivity(intent);
        // Finishing here keeps this screen out of the back stack behind step 2.
        finish();
    }

    @OnClick(R.id.btn_next_step1_state2)
    void next2(){
        Log.d("Test", "next2: 点击下一步");
        // 搜索局域网添加，由 AddCameraActivity 完成（它自己读取wifi名称）
        Intent intent=new Intent(this,AddCameraActivity.class);
        startActivity(intent);
        finish();
    }
}
