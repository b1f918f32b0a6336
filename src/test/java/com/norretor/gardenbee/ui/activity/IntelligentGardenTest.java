/*
 * Drives the garden dashboard through Robolectric with the stub environment from TestEnv, then
 * follows the activities it starts. The one test checks that the panels for a present device show
 * and the empty panel is hidden. It then opens device management from the title bar's right
 * layout, and the camera screen from the video button. Started activities are read back from the
 * dashboard's shadow, in the order they were launched.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.norretor.gardenbee.hardware.ui.activity.CameraManageTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.hardware.ui.activity.CameraManageActivity;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The smart-garden dashboard, as the main screen's "花园" item opens it, and device management.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentGardenTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    /**
     * Builds the dashboard with an explicit Intent and runs it through setup(), so the views
     * checked below are already inflated and visible.
     */
    private static IntelligentGardenActivity openDashboard() {
        return Robolectric.buildActivity(IntelligentGardenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligentGardenActivity.class)).setup().get();
    }

    /**
     * Pops the next recorded start, so calling this twice returns successive launches and never
     * the same one again.
     */
    private static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void dashboardShowsArmPanelsOpensDeviceManagementAndCameras() {
        IntelligentGardenActivity garden = openDashboard();
        assertEquals(View.GONE, garden.findViewById(R.id.layout_no_ARM).getVisibility());
        assertEquals(View.VISIBLE, garden.findViewById(R.id.layout_have_ARM).getVisibility());

        click(garden.findViewById(R.id.right_layout));
        Intent next = nextStarted(garden);
        assertEquals(DeviceManagementActivity.class.getName(), next.getComponent().getClassName());
        // The Intent the dashboard recorded is replayed to build the real device-management
        // screen, so the two screens are tested as linked.
        DeviceManagementActivity devices = Robolectric.buildActivity(DeviceManagementActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, devices.findViewById(R.id.layout_deviceManagement_no_arm).getVisibility());
        click(devices.findViewById(R.id.tv_deviceManagement_connect_arm));
        // With no connectable device in the test environment, the connect action only toasts and
        // starts nothing.
        assertEquals("未找到可连接的智能设备", ShadowToast.getTextOfLatestToast());

        // The dashboard is still usable after the management start was consumed; this second start
        // is read fresh.
        click(garden.findViewById(R.id.btn_video));
        assertEquals(CameraManageActivity.class.getName(), nextStarted(garden).getComponent().getClassName());
    }
}
