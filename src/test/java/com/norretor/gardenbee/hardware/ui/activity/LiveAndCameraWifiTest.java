/*
 * Opens the live view and the camera Wi-Fi screen for a camera that is stored before each test,
 * reusing the click, swipe-menu and row helpers of CameraManageTest. Results that arrive later,
 * such as the connection state, the network list and the toasts, are polled with TestEnv.waitFor.
 * The periodic refresh is reached by advancing TestEnv's clock. The last test reads the Wi-Fi
 * screen's private session field to compare it before and after the screen is destroyed.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.norretor.gardenbee.hardware.ui.activity.CameraManageTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.testutil.TestEnv;
import com.tutk.IOTC.c;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Watching a stored camera, and moving it to another Wi-Fi network from its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAndCameraWifiTest {

    private CameraDao dao;
    private CameraManageActivity manage;
    private ListView mine;

    @Before
    public void setUp() throws Exception {
        // Each test starts with one stored, online camera on GardenBee-Home and the camera list
        // screen already open.
        TestEnv.start();
        dao = GlobalBeans.getSelf().getCameraDbManager();
        dao.insertCamera(new CameraInfo("SIMCAM00000000000001", "admin", "门口", "192.168.1.100", "onLine", "GardenBee-Home", ""));
        manage = Robolectric.buildActivity(CameraManageActivity.class).setup().get();
        mine = (ListView) manage.findViewById(R.id.camera_list_CameraManage);
    }

    /**
     * Reads a TextView's text from an activity; the cast throws if the id names another kind of
     * view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void watchACamera() throws Exception {
        // Tapping row 0 starts LiveActivity for that camera, and the started intent is built into
        // the live screen.
        mine.performItemClick(null, 0, 0);
        final LiveActivity live = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // The live screen's title is the stored camera name.
        assertEquals("门口", text(live, R.id.title));
        // The connection runs asynchronously, so both the state line and the info line are polled
        // until they show the playing texts.
        TestEnv.waitFor(() -> text(live, R.id.tv_state_live).equals("已连接，正在播放")
                && text(live, R.id.tv_info_live).equals("视频：开  音频：开  时区：GMT+8"));
    }

    @Test
    public void aCameraWithoutPasswordIsNotOpened() {
        // The live screen reads the keys dev_uid and dev_pwd; an empty password must stop it
        // before any connection.
        Intent intent = new Intent().putExtra("dev_uid", "PUBLIC0000000042").putExtra("dev_pwd", "");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        assertEquals("摄像机编号或密码为空，无法观看", ShadowToast.getTextOfLatestToast());
        assertTrue(live.isFinishing());
    }

    @Test
    public void moveTheCameraToAnotherNetwork() throws Exception {
        // The list is cast to SwipeMenuListView because menuClick needs the swipe list; item 0
        // opens the settings screen.
        CameraManageTest.menuClick((com.baoyz.swipemenulistview.SwipeMenuListView) mine, 0, 0);
        SetCameraActivity setting = Robolectric.buildActivity(SetCameraActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // The Wi-Fi entry in the settings starts SetCameraWifiActivity, which fetches the camera's
        // networks asynchronously.
        click(setting.findViewById(R.id.tv_wifi_setCamera));
        final SetCameraWifiActivity wifi = Robolectric.buildActivity(SetCameraWifiActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        final ListView networks = (ListView) wifi.findViewById(R.id.wifiList_wifiSet);
        // The stub camera offers two networks, so the wait ends only when both are listed.
        TestEnv.waitFor(() -> networks.getAdapter() != null && networks.getAdapter().getCount() == 2);
        // The header shows the camera's current network and shares its view id with the row name.
        assertEquals("GardenBee-Home", text(wifi, R.id.tv_name_wifiSet));
        assertEquals("GardenBee-Guest", CameraManageTest.rowText(networks, 1, R.id.tv_name_wifiSet));

        // Choosing row 1 (GardenBee-Guest) sends the new network to the camera and stores it as
        // the camera's ssid in the DAO.
        networks.performItemClick(null, 1, 1);
        TestEnv.waitFor(() -> "设置成功，相机正在重新连网".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("GardenBee-Guest", dao.findByUid("SIMCAM00000000000001").getSsid());
        // 30 秒后重新取相机的网络列表
        TestEnv.advance(30 * 1000);
        // Once TestEnv's clock has moved on, the refreshed list reports the new network in the
        // header.
        TestEnv.waitFor(() -> text(wifi, R.id.tv_name_wifiSet).equals("GardenBee-Guest"));
    }

    @Test
    public void leavingTheWifiScreenDisconnects() throws Exception {
        // The Wi-Fi screen reads the keys uid, ssid and pwd from its intent.
        Intent intent = new Intent().putExtra("uid", "SIMCAM00000000000001").putExtra("ssid", "GardenBee-Home")
                .putExtra("pwd", "admin");
        ActivityController<SetCameraWifiActivity> ctl = Robolectric.buildActivity(SetCameraWifiActivity.class, intent).setup();
        final ListView networks = (ListView) ctl.get().findViewById(R.id.wifiList_wifiSet);
        TestEnv.waitFor(() -> networks.getAdapter() != null);
        // The session lives in a private field, so it is read through reflection. b(0) must be 0
        // while the screen is open and nonzero once it is destroyed.
        Field f = SetCameraWifiActivity.class.getDeclaredField("cameraSession");
        f.setAccessible(true);
        c session = (c) f.get(ctl.get());
        assertEquals(0, session.b(0));
        // The back action finishes the screen.
        click(ctl.get().findViewById(R.id.left_layout));
        assertTrue(ctl.get().isFinishing());
        // Finishing alone does not run the lifecycle callbacks here, so the controller drives the
        // activity through to destroy before the second check.
        ctl.pause().stop().destroy();
        assertTrue("the channel is still open", session.b(0) != 0);
    }
}
