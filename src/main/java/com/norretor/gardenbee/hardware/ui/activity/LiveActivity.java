/*
 * Opens a camera session from the device extras in the Intent and shows its connection state and
 * reported info as text. Session callbacks arrive as the a(...) overrides, which only post
 * messages to the handler. The handler then updates the state line, or rebuilds the info line from
 * the session's getters. Both a uid and a password are required, and the session is only created
 * once they are present.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.hardware.device.CameraStreamSession;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.tutk.IOTC.b_2;
import com.tutk.IOTC.c;
import com.tutk.IOTC.h;

/**
 * 观看摄像头：按 dev_uid / dev_pwd 建立会话，打开通道 0，显示连接状态和相机报告的音视频、时区。
 */
public class LiveActivity extends BaseActivity implements h {

    // 会话状态、通道状态、I/O 控制回复
    private static final int MSG_SESSION = 1;
    /**
     * These message codes are the values of what for the handler; each callback posts exactly one
     * of them.
     */
    private static final int MSG_CHANNEL = 2;
    private static final int MSG_IOCTRL = 3;

    private MyTitleBar titleBar;
    private TextView tv_state;
    private TextView tv_info;

    private String uid, name, ip, pwd;
    private CameraStreamSession cameraSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        tv_state = (TextView) findViewById(R.id.tv_state_live);
        tv_info = (TextView) findViewById(R.id.tv_info_live);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 调用方用 Bundle 或直接 putExtra 传入，读法相同
        uid = getIntent().getStringExtra("dev_uid");
        name = getIntent().getStringExtra("dev_name");
        ip = getIntent().getStringExtra("dev_ip");
        pwd = getIntent().getStringExtra("dev_pwd");
        // A missing name extra shows an empty title rather than the text "null".
        titleBar.setTitle(name == null ? "" : name);

        // The name and ip may be absent, but without a uid or a password the page closes before
        // any session exists.
        if (StringUtils.isEmpty(uid) || StringUtils.isEmpty(pwd)) {
            ToastUtils.show("摄像机编号或密码为空，无法观看");
            finish();
            // Returning here skips session creation, which is why onDestroy checks cameraSession
            // for null.
            return;
        }

        tv_state.setText("正在连接...");
        // The login name is fixed to "admin" here and again on the channel call; only the password
        // comes from the Intent.
        cameraSession = new CameraStreamSession(uid, ip, "admin", pwd);
        cameraSession.a((h) this);
        cameraSession.a(uid);
        cameraSession.a(0, "admin", pwd);
        // 视频流列表和时区
        cameraSession.a(0, 808, b_2.i.a());
        cameraSession.a(0, 928, b_2.n.a());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when onCreate returned early for a missing uid or password.
        if (cameraSession != null) {
            cameraSession.a();
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the creating thread, which is the
     * main thread, so every view update happens there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SESSION:
                    // For example, arg1 2 gives "已连接", while arg1 1 gives "连接失败(1)".
                    tv_state.setText(msg.arg1 == 2 ? "已连接" : "连接失败(" + msg.arg1 + ")");
                    break;
                case MSG_CHANNEL:
                    // Only state 2 changes the text, and the channel in arg1 is not compared, so
                    // other states leave the previous text in place.
                    if (msg.arg2 == 2) {
                        tv_state.setText("已连接，正在播放");
                    }
                    break;
                case MSG_IOCTRL:
                    // Whatever the reply type, the whole info line is rebuilt from the session's
                    // current values.
                    showInfo();
                    break;
            }
        }
    };

    /**
     * 会话处理完回复之后的音视频状态和时区
     */
    private void showInfo() {
        // A negative zone already carries its minus sign, so 8 shows "GMT+8", -5 shows "GMT-5",
        // and 0 shows "GMT+0".
        tv_info.setText("视频：" + (cameraSession.isVideoOn() ? "开" : "关")
                + "  音频：" + (cameraSession.isAudioOn() ? "开" : "关")
                + "  时区：GMT" + (cameraSession.getTimeZone() >= 0 ? "+" : "") + cameraSession.getTimeZone());
    }

    // 以下回调来自会话的后台线程，只转给 handler

    @Override
    public void a(c session, int state) {
        handler.obtainMessage(MSG_SESSION, state, 0).sendToTarget();
    }

    @Override
    public void a(c session, int channel, int state) {
        handler.obtainMessage(MSG_CHANNEL, channel, state).sendToTarget();
    }

    @Override
    public void a(c session, int channel, int type, byte[] data) {
        // Only the type travels in arg1; the byte payload is not passed on, and the session's
        // getters are read instead.
        handler.obtainMessage(MSG_IOCTRL, type, 0).sendToTarget();
    }

    @Override
    public void a(c session, int channel, byte[] frame, int first, int second, byte[] info, boolean flag, int last) {
    }

    @Override
    public void a(c session, int channel, Bitmap bitmap) {
    }

    @Override
    public void a(c session, int channel, long l, int first, int second, int third, int fourth) {
    }
}
