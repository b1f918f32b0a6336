/*
 * Lets the user move a camera onto another Wi-Fi network and shows which network it is on now.
 * onCreate reads the camera's details from the intent, builds a CameraStreamSession and sends its
 * first requests, ending with the network-list request 832. Replies come back through the h
 * callbacks, which wrap each one in a Message for messageHandler. Case 833 refills the shared
 * wifiList and showWifiList draws it, and tapping an entry sends request 834 through
 * setCameraWifi. The 835 reply stores pendingSsid in the database when it reports success, then
 * asks for the list again 30 seconds later.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.hardware.device.CameraStreamSession;
import com.norretor.gardenbee.hardware.ui.adapter.WifiListAdapter;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.tutk.IOTC.b_2;
import com.tutk.IOTC.c;
import com.tutk.IOTC.h;
import com.tutk.IOTC.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the six h callbacks below, only the first two do any work; the other four have empty bodies.
 */
public class SetCameraWifiActivity extends BaseActivity implements h {
    //region 基本属性---------------------------------------------------------------

    private final String logTag = "WIFI_set";

    private GlobalBeans globalBeans;
    /**
     * Used twice: once to look up the stored record in loadIntentExtras, and once in case 835 to
     * save the camera's new SSID.
     */
    private CameraDao cameraDbManager;

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    @BindView(R.id.tv_name_wifiSet)
    TextView tv_wifiName;

    @BindView(R.id.iv_isLock_wifiSet)
    ImageView iv_isLock;

    @BindView(R.id.iv_wifi_strong_wifiSet)
    ImageView iv_wifi_strong;

    @BindView(R.id.wifiList_wifiSet)
    ListView listView;

    //传输过来的参数
    private String name, ip, uid, ssid, password;

    //构建当前 Camera 数据库数据实体
    private CameraInfo cameraInfo;

    //当前 Camera 视频流会话
    private CameraStreamSession cameraSession;

    /**
     * Static, so every instance of this screen shares one list; case 833 clears it and fills it
     * again before it is shown.
     */
    private static List<b_2.p> wifiList = new ArrayList<>();

    /**
     * Shown in onCreate and setCameraWifi. It is dismissed only by showWifiList or the 835 case,
     * so it stays up until one of those replies arrives.
     */
    private LoadingDialog loadingDialog;

    //endregion

    private boolean enabled = true;

    // 正在让相机加入的网络，收到 835 回复后记入数据库
    private String pendingSsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_camera_wifi);

        ButterKnife.bind(this);

        globalBeans = GlobalBeans.getSelf();
        cameraDbManager = globalBeans.getCameraDbManager();

        loadingDialog = LoadingDialog.create(SetCameraWifiActivity.this);
        loadingDialog.show("正在搜索附件网络，请稍后...");

        setupTitleBar();
        setupWifiListClick();
        // Must run before the request methods: it creates cameraSession, and each request method
        // sends nothing while cameraSession is null.
        loadIntentExtras(getIntent());
        requestDeviceInfo();
        requestCameraInfo();
        requestWifiList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed list request and disconnects, so nothing reaches the closed screen.
        messageHandler.removeCallbacksAndMessages(null);
        if (cameraSession != null) {
            cameraSession.a();
        }
    }

    /**
     * @param intent 初始化一些 intent 携带的参数数据
     */
    private void loadIntentExtras(Intent intent) {
        name = intent.getStringExtra("name");
        ip = intent.getStringExtra("ip");
        uid = intent.getStringExtra("uid");
        ssid = intent.getStringExtra("ssid");
        password = intent.getStringExtra("pwd");

        // The user name is fixed as "admin" and the password comes from the "pwd" extra.
        cameraSession = new CameraStreamSession(uid, ip, "admin", password);

        // This may yield no record for this uid and ssid; reconnectAfterDelay then does not
        // reconnect.
        cameraInfo = cameraDbManager.findCameraInSsid(uid, ssid);

        // reconnectAfterDelay repeats this order of a calls, but passes the stored record's uid,
        // name and password instead.
        cameraSession.a((h) SetCameraWifiActivity.this);
        cameraSession.a(uid);
        cameraSession.a(0, "admin", password);
        cameraSession.a(SetCameraWifiActivity.this);
    }

    /**
     * 设置标题栏的东西
     */
    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 点击列表中的网络：开放网络直接设置，加密网络先输入密码
     */
    private void setupWifiListClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final b_2.p wifi = wifiList.get(position);
                // An entry whose c is 1 skips the password dialog and goes out with "", which
                // becomes a zero-length password array.
                if (wifi.c == 1) {
                    setCameraWifi(wifi, "");
                    return;
                }
                final EditText et_pwd = new EditText(SetCameraWifiActivity.this);
                new AlertDialog.Builder(SetCameraWifiActivity.this)
                        .setTitle("请输入WIFI密码")
                        .setView(et_pwd)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String pwd = et_pwd.getText().toString();
                                // AlertDialog closes on the positive button either way, so after
                                // an empty password the user has to tap the network again.
                                if (StringUtils.isEmpty(pwd)) {
                                    ToastUtils.show("密码不能为空!");
                                } else {
                                    setCameraWifi(wifi, pwd);
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * 让相机加入该网络（834），结果由 835 回复
     */
    private void setCameraWifi(b_2.p wifi, String pwd) {
        if (cameraSession == null) {
            return;
        }
        // The SSID is zero-padded to exactly 32 bytes and cut off if it is longer. For example, 40
        // source bytes keep only the first 32.
        byte[] wifiSsid = new byte[32];
        System.arraycopy(wifi.a, 0, wifiSsid, 0, Math.min(wifi.a.length, 32));
        // trim() removes the trailing zero bytes, because they are below U+0020. A 9-byte SSID
        // therefore gives a 9-character pendingSsid.
        pendingSsid = new String(wifiSsid).trim();
        loadingDialog.show("正在设置相机网络，请稍后...");
        // The password is encoded with the platform default charset. The entry's b and c are
        // passed along narrowed to bytes.
        cameraSession.a(0, 834, b_2.m.a(wifiSsid, pwd.getBytes(), (byte) wifi.b, (byte) wifi.c));
    }

    /**
     * 请求设备信息
     */
    private void requestDeviceInfo() {
        if (cameraSession != null) {
            cameraSession.a(0, 928,
                    b_2.n.a());

            cameraSession.a(0, 802,
                    b_2.h.a(0));

            cameraSession.a(0, 882,
                    b_2.j.a(0));

            cameraSession.a(0, 866,
                    b_2.f.a(0));

        }
    }

    /**
     * 请求相机信息
     */
    private void requestCameraInfo() {
        if (cameraSession != null) {
            cameraSession.a(0, 816,
                    b_2.d.a());
        }
    }

    /**
     * 请求相机的 WIFI 网络连接列表
     */
    private void requestWifiList() {
        // Sets a placeholder and hides both icons; showWifiList replaces the text and may show the
        // icons again once the 833 reply arrives.
        tv_wifiName.setText("获取中...");
        iv_isLock.setVisibility(View.GONE);
        iv_wifi_strong.setVisibility(View.GONE);

        if (cameraSession != null) {
            cameraSession.a(0, 832,
                    b_2.k.a());
        }
    }

    @Override
    public void a(c session, int evt) {

        // Data/Params:
        //  requestDevice

        // Prepare bundle
        Bundle bundle = new Bundle();
        // Event messages carry only this id and have no "data" entry, so the handler sees a null
        // array for them.
        bundle.putString("requestDevice", ((CameraStreamSession) session).getSessionId());

        // Prepare message
        Message msg = messageHandler.obtainMessage();
        // Event codes and reply types share msg.what, so one switch in messageHandler handles both
        // kinds of message.
        msg.what = evt;
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void a(c session, int channel, int type, byte[] data) {
        // Checks identity, so replies from any other session object are dropped here.
        if (cameraSession == session) {
            Bundle bundle = new Bundle();
            bundle.putInt("sessionChannel", channel);
            bundle.putByteArray("data", data);

            Message msg = new Message();
            msg.what = type;
            msg.setData(bundle);
            // Passes the reply to the handler, which runs handleMessage on the thread that created
            // it, the activity's thread, where views can be changed.
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void a(c session, int evt, int i) {

    }

    @Override
    public void a(c session, int evt, Bitmap bitmap) {

    }

    @Override
    public void a(c session, int evt, byte[] data, int first, int second, byte[] data2, boolean flag, int last) {

    }

    @Override
    public void a(c session, int evt, long l, int first, int second, int third, int fourth) {

    }

    /**
     * 执行相关监听的消息
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Bundle:
            //  requestDevice
            //  sessionChannel
            //  data
            Bundle bundle = msg.getData();

            // Null for messages from the event callback, as with case 6.
            byte[] data = bundle.getByteArray("data");
            bundle.getString("requestDevice");

            switch (msg.what) {
                case 6:
                    // 30 秒后重连
                    reconnectAfterDelay(cameraSession, cameraInfo);
                    break;


                case 833:
                    // The entry count is read from offset 0, and entries start at offset 4.
                    int count = k.b(data, 0);
                    int wifiEntrySize = b_2.p.a();
                    wifiList.clear();
                    // If the count is 0 or less, or there are fewer than 40 bytes (a 4-byte header
                    // plus one 36-byte entry), the list stays empty. showWifiList still runs and
                    // shows the ssid fallback.
                    if (count > 0 && data.length >= 40) {
                        // Entry i starts at 4 + i times the entry size. The loop also stops when
                        // an entry's 36 bytes would run past the array, so a count of 3 with room
                        // for only two entries adds two.
                        for (int index = 0; index < count
                                && wifiEntrySize * index + 4 + 36 <= data.length; index++) {
                            byte[] ssid = new byte[32];
                            // Each entry holds 32 SSID bytes followed by one byte each for
                            // enctype, signal, mode and status, at offsets 32 to 35.
                            System.arraycopy(data, wifiEntrySize * index + 4, ssid, 0, 32);
                            byte enctype = data[wifiEntrySize * index + 4 + 32];
                            byte signal = data[wifiEntrySize * index + 4 + 33];
                            byte mode = data[wifiEntrySize * index + 4 + 34];
                            byte status = data[wifiEntrySize * index + 4 + 35];

                            wifiList.add(new b_2.p(ssid, enctype, signal, mode, status));
                        }
                    }

                    Log.d(logTag, "m_wifiList.size: " + wifiList.size());

                    showWifiList(wifiList);

                    break;


                case 835:
                    Log.d(logTag, "case: AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETWIFI_RESP");
                    loadingDialog.dismiss();
                    // 结果为 0 表示相机已加入新网络，记下相机现在所在的 SSID
                    if (data != null && data.length >= 4 && k.b(data, 0) == 0 && pendingSsid != null) {
                        // Updating the field means the next showWifiList uses the new SSID as its
                        // fallback heading.
                        ssid = pendingSsid;
                        cameraDbManager.updateSsid(uid, ssid);
                        ToastUtils.show("设置成功，相机正在重新连网");
                    } else {
                        ToastUtils.show("设置失败，请检查密码");
                    }
                    // Scheduled on success and on failure alike. onDestroy removes it if the
                    // screen closes within the 30 000 ms.
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the same request as requestWifiList but leaves the heading and
                            // icons as they are.
                            cameraSession.a(0, 832,
                                    b_2.k.a());
                        }
                    }, 30 * 1000);
                    break;


                case 837:
                    Log.d(logTag, "case: 837");

                    b_2.p.a();

                    if (data == null || data.length < 68) {
                        break;
                    }

                    byte[] ssid = new byte[32];
                    System.arraycopy(data, 0, ssid, 0, ssid.length);
                    byte signal = data[67];

                    break;


                case 839:
                    Log.d(logTag, "case: 839");

                    b_2.p.a();

                    if (data == null || data.length < 100) {
                        break;
                    }

                    byte[] ssid2 = new byte[32];
                    System.arraycopy(data, 0, ssid2, 0, ssid2.length);
                    byte signal2 = data[99];

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 展示获取回来的相机所能链接的附件的 WIFI 列表
     */
    private void showWifiList(final List<b_2.p> wifiList) {
        loadingDialog.dismiss();

        // The heading is the intent SSID, or the one saved by case 835, unless some entry below
        // has e equal to 1.
        tv_wifiName.setText(ssid);
        // 相机当前所在的网络（status 为 1）显示在上方，带加密和信号图标
        for (b_2.p wifi : wifiList) {
            // When several entries have e equal to 1, the last one wins; when none do, the
            // fallback stays.
            if (wifi.e == 1) {
                byte[] name = new byte[32];
                // Uses the same 32-byte copy and trim as setCameraWifi, so trailing zero bytes do
                // not appear in the heading.
                System.arraycopy(wifi.a, 0, name, 0, Math.min(wifi.a.length, 32));
                tv_wifiName.setText(new String(name).trim());
                // The lock icon follows the same rule as the click handler: hidden when c is 1.
                iv_isLock.setVisibility(wifi.c == 1 ? View.GONE : View.VISIBLE);
                iv_wifi_strong.setVisibility(View.VISIBLE);
                // The icon is chosen from d. A value above 80 picks icon_wifi_1, 41 to 80 picks
                // icon_wifi_2, and 40 or less picks icon_wifi_3; for example, 60 gives
                // icon_wifi_2.
                iv_wifi_strong.setImageResource(wifi.d > 80 ? R.drawable.icon_wifi_1
                        : wifi.d > 40 ? R.drawable.icon_wifi_2 : R.drawable.icon_wifi_3);
            }
        }

        // The static field is the same list as the parameter. A new adapter is built on each
        // reply.
        WifiListAdapter adapter = new WifiListAdapter(SetCameraWifiActivity.this, SetCameraWifiActivity.wifiList);
        listView.setAdapter(adapter);

    }

    /**
     * 在 30 秒后重连
     */
    private void reconnectAfterDelay(final c session, final CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return;
        }
        // The 30-second wait runs on its own thread so that it does not block the activity's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // An interrupted sleep is not counted, so the loop ends only after 30 completed
                // one-second sleeps.
                do {
                    try {
                        Thread.sleep(1000);
                        count += 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (count != 30);
                // A screen closed during the wait has disconnected its session; it stays so.
                if (isFinishing()) {
                    return;
                }

                // Unlike loadIntentExtras, the credentials come from the stored record rather than
                // "admin" and the intent password.
                session.a();
                session.a(cameraInfo.getUid());
                session.a(0, cameraInfo.getName(), cameraInfo.getPassword());

                // Four requests are sent from this background thread: 816, 808, 810 and 928.
                session.a(0, 816,
                        b_2.d.a());

                session.a(0, 808,
                        b_2.i.a());

                session.a(0, 810,
                        b_2.e.a());

                session.a(0, 928,
                        b_2.n.a());
            }
        }).start();
    }
}
