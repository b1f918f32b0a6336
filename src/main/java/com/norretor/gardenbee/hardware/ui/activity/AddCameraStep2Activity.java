/*
 * Second step of adding a camera. It shows the network name passed in as the "wifi_ssid" extra and
 * reads the password the user types. On the join button it hands both to
 * HiSmartWifiSet.HiStartSmartConnection. Only a zero result opens step 3, which gets the SSID and
 * password as extras; this screen then finishes so Back skips it. Views are bound by ButterKnife
 * in onCreate, so initFromIntent must run after bind or its view fields are still null.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.hichip.HiSmartWifiSet;

public class AddCameraStep2Activity extends BaseActivity {

    @BindView(R.id.tv_wifiName_addCamera_step2)
    TextView tv_wifiName;
    @BindView(R.id.et_wifiPwd_addCamera_step2)
    EditText et_wifiPwd;
    @BindView(R.id.my_title_bar)
    MyTitleBar myTitleBar;
    private String wifiSsid;
    private LoadingDialog loadingDialog;

    /**
     * Created with the activity on the main thread, so messages run there. For what 1 it dismisses
     * the loading dialog and opens step 3; any other what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    startStep3();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_step2);
        ButterKnife.bind(this);
        initFromIntent(getIntent());
        loadingDialog = LoadingDialog.getInstance(this);
    }

    private void initFromIntent(Intent intent) {
        wifiSsid = intent.getStringExtra("wifi_ssid");
        tv_wifiName.setText(wifiSsid);
        myTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick(R.id.btn_join_step2)
    void addCamera() {
        // With an empty password the method stops after a toast, and no connection attempt is
        // made.
        if (StringUtils.isEmpty(et_wifiPwd.getText().toString())) {
            ToastUtils.show(this, "密码不能为空!");
        } else {
            View focusView = getCurrentFocus();
            // The soft keyboard is hidden with the focused view's window token before the screen
            // may be left.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
            // The result of the setup call decides the flow. Zero moves on to step 3. Any other
            // code shows a toast inside startSmartConnection and keeps the user here to retype.
            if (startSmartConnection()) {
                startStep3();
            }
        }
    }

    private void startStep3() {
        Intent intent = new Intent(this, AddCameraStep3Activity.class);
        intent.putExtra("wifi_ssid", wifiSsid);
        // The password is read from the field again. Nothing runs between the setup call and this
        // read, so it carries the same text that was sent.
        intent.putExtra("wifi_password", et_wifiPwd.getText().toString());
        startActivity(intent);
        finish();
    }

    private boolean startSmartConnection() {
        boolean success = true;
        byte mode = 6;
        int res = HiSmartWifiSet.HiStartSmartConnection(wifiSsid,
                et_wifiPwd.getText().toString(), mode);
        if (res != 0) {
            ToastUtils.show(this, "请检查输入的密码是否正确！");
            success = false;
        }
        return success;
    }
}
