/*
 * Shows or hides the no-ARM hint depending on whether HardwareCenter can return an ARM config. The
 * page asks once when it opens, without telling the user about a failure. The connect button asks
 * again and shows the failure tip if the request fails.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.HardwareCenter;
import com.norretor.gardenbee.entity.intelligent_garden.ArmConfig;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * 设备管理：没有连接 ARM 时显示提示和"连接设备"。
 */
public class DeviceManagementActivity extends BaseActivity {

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.layout_deviceManagement_no_arm)
    LinearLayout layout_no_arm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passing false keeps the page quiet on open; only a press on connect reports why loading
        // failed.
        loadArmConfig(false);
    }

    /**
     * This is bound by ButterKnife.bind in onCreate and not by a listener set in code.
     */
    @OnClick(R.id.tv_deviceManagement_connect_arm)
    void connectArm() {
        loadArmConfig(true);
    }

    /**
     * 向 HardwareCenter 取 ARM 配置：取到则隐藏提示；取不到时，用户点了连接才提示原因
     */
    private void loadArmConfig(final boolean tellFailure) {
        HardwareCenter.getInstance().getArmConfig(new HardwareCenter.HardwareConfigListener() {
            @Override
            public void succeed(ArmConfig config) {
                layout_no_arm.setVisibility(View.GONE);
            }

            @Override
            public void failed(String code, String tip) {
                layout_no_arm.setVisibility(View.VISIBLE);
                if (tellFailure) {
                    ToastUtils.show(tip);
                }
            }
        });
    }
}
