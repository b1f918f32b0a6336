/*
 * Shows a camera's uid and lets the user rename it or open its WIFI settings. The five values
 * arrive as the extras "uid", "name", "ip", "pwd" and "ssid", which differ from the "dev_" keys
 * read by LiveActivity. Saving writes the trimmed name to the camera database under the uid and
 * closes the page. The WIFI entry forwards the same five values unchanged.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

/**
 * 摄像头设置：修改名称，进入相机的 WIFI 设置。
 */
public class SetCameraActivity extends BaseActivity {

    private EditText et_name;

    //传输过来的参数
    private String uid, name, ip, pwd, ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_camera);
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        TextView tv_uid = (TextView) findViewById(R.id.tv_uid_setCamera);
        et_name = (EditText) findViewById(R.id.et_name_setCamera);

        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        ip = getIntent().getStringExtra("ip");
        pwd = getIntent().getStringExtra("pwd");
        ssid = getIntent().getStringExtra("ssid");

        // The uid is shown in a TextView and cannot be edited; it is also the key the rename is
        // stored under.
        tv_uid.setText(uid);
        et_name.setText(name);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save_setCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveName();
            }
        });
        findViewById(R.id.tv_wifi_setCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与本页相同的参数交给 WIFI 设置页
                Intent intent = new Intent(SetCameraActivity.this, SetCameraWifiActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("name", name);
                intent.putExtra("ip", ip);
                intent.putExtra("pwd", pwd);
                intent.putExtra("ssid", ssid);
                startActivity(intent);
            }
        });
    }

    private void saveName() {
        // Trimming means a name of only spaces counts as empty and is rejected.
        String newName = et_name.getText().toString().trim();
        if (StringUtils.isEmpty(newName)) {
            ToastUtils.show("名称不能为空!");
            return;
        }
        // The row is matched by uid, so the name changes only for the camera this page was opened
        // for.
        GlobalBeans.getSelf().getCameraDbManager().updateName(newName, uid);
        name = newName;
        ToastUtils.show("修改成功");
        finish();
    }
}
