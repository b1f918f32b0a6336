/*
 * Robolectric tests that drive the add-camera screens end to end. Each test starts from the camera
 * list and opens every next screen from the intent the previous one started. They check toasts,
 * the intent sent to LiveActivity, and what ends up stored in CameraDao. setUp starts the test
 * environment, takes the DAO the app itself uses and makes WifiManager report a fixed SSID. Step 2
 * shows that SSID, and the added camera is stored under it. The device each search finds comes
 * from what TestEnv.start sets up.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.norretor.gardenbee.hardware.ui.activity.CameraManageTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding a camera: by Wi-Fi set-up (steps 1 to 3) and by a LAN search (AddCameraActivity), from
 * the camera list's add button, with the phone on Wi-Fi "GardenBee-Home".
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {

    /**
     * Taken from GlobalBeans, so the test reads the same rows the activities write.
     */
    private CameraDao dao;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        dao = GlobalBeans.getSelf().getCameraDbManager();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // This SSID is what step 2 must display and what the added camera is stored under.
        shadowOf(info).setSSID("GardenBee-Home");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Step 1, opened by the camera list's add button. */
    private static AddCameraStep1Activity openStep1() {
        // Each screen is built from the intent the previous one started, so the extras passed
        // along are exercised too.
        CameraManageActivity manage = Robolectric.buildActivity(CameraManageActivity.class).setup().get();
        click(manage.findViewById(R.id.right_layout));
        // getNextStartedActivity removes the intent it returns, so a later call gives the next one
        // or null.
        return Robolectric.buildActivity(AddCameraStep1Activity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addByWifiSetUp() throws Exception {
        AddCameraStep1Activity step1 = openStep1();
        click(step1.findViewById(R.id.btn_next_step1_state1));
        AddCameraStep2Activity step2 = Robolectric.buildActivity(AddCameraStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        assertEquals("GardenBee-Home", ((TextView) step2.findViewById(R.id.tv_wifiName_addCamera_step2)).getText().toString());

        click(step2.findViewById(R.id.btn_join_step2));
        // An empty password shows a toast and starts nothing; the null check confirms no intent
        // was queued.
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step2).getNextStartedActivity());

        EditText pwd = (EditText) step2.findViewById(R.id.et_wifiPwd_addCamera_step2);
        pwd.setText("home-pass");
        shadowOf(step2).setCurrentFocus(pwd); // 输入密码时焦点在输入框
        click(step2.findViewById(R.id.btn_join_step2));

        final AddCameraStep3Activity step3 = Robolectric.buildActivity(AddCameraStep3Activity.class,
                shadowOf(step2).getNextStartedActivity()).setup().get();
        final ListView found = (ListView) step3.findViewById(R.id.listView_step3);
        // Step 3 fills its list after setup, so the test waits until exactly one device is listed
        // before reading rows.
        TestEnv.waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals("编码： SIMCAM00000000000001", CameraManageTest.rowText(found, 0, R.id.tv_uid_cameraInfo_item));
        // Clicking the row both stores the camera and starts LiveActivity with its uid.
        found.performItemClick(null, 0, 0);

        Intent live = shadowOf(step3).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("SIMCAM00000000000001", live.getStringExtra("dev_uid"));
        // The camera is stored under the phone's current SSID, with the name and address checked
        // below.
        CameraInfo stored = dao.findCameraInSsid("SIMCAM00000000000001", "GardenBee-Home");
        assertEquals("Camera", stored.getName());
        assertEquals("192.168.1.100", stored.getIp());
    }

    @Test
    public void addByLanSearchAndNotTwice() throws Exception {
        AddCameraStep1Activity step1 = openStep1();
        // Step 1's second button leads to the LAN search screen. The intent is kept so the same
        // screen can be opened twice.
        click(step1.findViewById(R.id.btn_next_step1_state2));
        Intent next = shadowOf(step1).getNextStartedActivity();
        AddCameraActivity add = Robolectric.buildActivity(AddCameraActivity.class, next).setup().get();
        click(add.findViewById(R.id.btn_next_step1_state2));
        ListView found = (ListView) add.findViewById(R.id.listView_step3);
        // Here the list is already filled right after the click, with no wait.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("SIMCAM00000000000001", shadowOf(add).getNextStartedActivity().getStringExtra("dev_uid"));
        assertTrue(dao.existsByUid("SIMCAM00000000000001"));

        // A second screen from the same intent finds the same device again, which exercises the
        // duplicate path.
        AddCameraActivity again = Robolectric.buildActivity(AddCameraActivity.class, next).setup().get();
        click(again.findViewById(R.id.btn_next_step1_state2));
        ((ListView) again.findViewById(R.id.listView_step3)).performItemClick(null, 0, 0);
        // A device already stored gets a toast instead of a new row or a started screen.
        assertEquals("该设备已经在设备列表中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        // One row under this ssid confirms the duplicate was not inserted.
        assertEquals(1, dao.findBySsid("GardenBee-Home").size());
    }
}
