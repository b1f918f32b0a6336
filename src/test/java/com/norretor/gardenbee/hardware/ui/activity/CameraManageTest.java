/*
 * Drives the camera screens end to end under Robolectric. A camera stored through the DAO and one
 * put into the stub server's table appear in two separate lists, and the stored one is then
 * renamed and deleted, with each change checked back in the DAO. Swipe-menu actions are fired by
 * calling the list's private listener through reflection. Taps made through click are followed by
 * idling the main looper, so posted work runs before the asserts. The list picks up DAO changes
 * only after a pause and resume, so the tests cycle the controller after each change.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenuListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import apistub.Store;

/**
 * Managing cameras: the stored ones from CameraDao, the public ones from the server, rename (in
 * the settings screen the swipe menu opens) and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraManageTest {

    /**
     * The same camera store the activities read, so rows inserted here show up in the screens.
     */
    private CameraDao dao;

    /**
     * TestEnv.start runs before the DAO is fetched from GlobalBeans, so each test starts from the
     * environment it sets up.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        dao = GlobalBeans.getSelf().getCameraDbManager();
    }

    /** The swipe menu's item "index" on row "position", as a click in the opened menu calls it. */
    static void menuClick(SwipeMenuListView list, int position, int index) throws Exception {
        // Reads the library's private listener by field name, so a library that renames the field
        // makes this throw NoSuchFieldException. The menu argument is passed as null, so the
        // listener must work without it.
        Field f = SwipeMenuListView.class.getDeclaredField("menuItemClickListener");
        f.setAccessible(true);
        ((SwipeMenuListView.OnMenuItemClickListener) f.get(list)).onMenuItemClick(position, null, index);
    }

    /** A tap, then the main looper runs what it posted (dialog buttons, ButterKnife's re-enable). */
    public static void click(View v) {
        // Shared with LiveAndCameraWifiTest through a static import.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the adapter for a fresh row with no convertView, so it reads what the adapter binds
     * now, even for a list that was never laid out. The view behind id must be a TextView, or the
     * cast throws.
     */
    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsRenamesAndDeletesACamera() throws Exception {
        // Stored camera with a 20-character uid, status "onLine" and the Wi-Fi name that the Wi-Fi
        // test also uses.
        dao.insertCamera(new CameraInfo("SIMCAM00000000000001", "admin", "Camera", "192.168.1.100", "onLine", "GardenBee-Home", ""));
        // The stub server's table is changed under the Store class lock, which the other tests
        // also take around their Store writes.
        synchronized (Store.class) {
            // fastjson turns the entity into a JSONObject, so the public record carries the same
            // field names as a stored camera.
            JSONObject pub = (JSONObject) JSON.toJSON(new CameraInfo("PUBLIC0000000042", "pw", "公园", "", "onLine", "", ""));
            Store.table("cameras").put("p1", pub);
        }
        ActivityController<CameraManageActivity> ctl = Robolectric.buildActivity(CameraManageActivity.class).setup();
        final CameraManageActivity manage = ctl.get();
        final ListView publicList = (ListView) manage.findViewById(R.id.listView_publicCamera);
        // The public list gets its adapter only once the server answer arrives, so the row reads
        // must wait for it.
        TestEnv.waitFor(() -> publicList.getAdapter() != null);
        assertEquals("示例摄像头1： 公园", rowText(publicList, 0, R.id.name_CameraItem));
        // The uid is cut down in the row: of "PUBLIC0000000042" only the first eight characters
        // "PUBLIC00" are kept, followed by six dots.
        assertEquals("摄像机编号： PUBLIC00......", rowText(publicList, 0, R.id.deviceUid_CameraItem));
        SwipeMenuListView mine = (SwipeMenuListView) manage.findViewById(R.id.camera_list_CameraManage);
        assertEquals("Camera", rowText(mine, 0, R.id.name_CameraItem));
        // The stored status "onLine" is shown as the text asserted here, not as the raw value.
        assertEquals("已联机", rowText(mine, 0, R.id.onlineState_CameraItem));

        // 设置 → 改名
        menuClick(mine, 0, 0);
        // Menu item 0 starts SetCameraActivity, and the started intent carries the row's uid.
        Intent set = shadowOf(manage).getNextStartedActivity();
        assertEquals("SIMCAM00000000000001", set.getStringExtra("uid"));
        SetCameraActivity setting = Robolectric.buildActivity(SetCameraActivity.class, set).setup().get();
        ((TextView) setting.findViewById(R.id.et_name_setCamera)).setText("后院");
        // Saving writes the new name straight to the DAO and closes the settings screen.
        click(setting.findViewById(R.id.btn_save_setCamera));
        assertTrue(setting.isFinishing());
        assertEquals("后院", dao.findByUid("SIMCAM00000000000001").getName());
        // The list shows the new name only after the activity resumes, so the controller is
        // cycled.
        ctl.pause().resume();
        assertEquals("后院", rowText(mine, 0, R.id.name_CameraItem));

        // 删除
        menuClick(mine, 0, 1);
        // Menu item 1 only opens a confirmation dialog; the delete happens on its positive button,
        // after which the list and the DAO are both empty.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, mine.getAdapter().getCount());
        assertNull(dao.findByUid("SIMCAM00000000000001"));
    }

    @Test
    public void aCameraRemovedElsewhereLeavesTheList() throws Exception {
        dao.insertCamera(new CameraInfo("SIMCAM00000000000001", "admin", "Camera", "", "onLine", "GardenBee-Home", ""));
        ActivityController<CameraManageActivity> ctl = Robolectric.buildActivity(CameraManageActivity.class).setup();
        ListView mine = (ListView) ctl.get().findViewById(R.id.camera_list_CameraManage);
        assertEquals(1, mine.getCount());
        // The row is removed behind the screen's back, through the DAO and not the UI.
        dao.deleteCamera("SIMCAM00000000000001");
        // The resume reloads the list from the DAO, so the removed camera drops out.
        ctl.pause().resume();
        assertEquals(0, mine.getCount());
    }

    @Test
    public void anEmptyNameIsRefusedAndAddingNeedsWifi() throws Exception {
        dao.insertCamera(new CameraInfo("SIMCAM00000000000001", "admin", "Camera", "", "onLine", "GardenBee-Home", ""));
        // The intent is built by hand with the uid and current name, as the settings screen
        // expects them.
        Intent set = new Intent().putExtra("uid", "SIMCAM00000000000001").putExtra("name", "Camera");
        SetCameraActivity setting = Robolectric.buildActivity(SetCameraActivity.class, set).setup().get();
        ((TextView) setting.findViewById(R.id.et_name_setCamera)).setText(" ");
        click(setting.findViewById(R.id.btn_save_setCamera));
        assertEquals("名称不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals("Camera", dao.findByUid("SIMCAM00000000000001").getName());

        // 没有连上 WIFI 时不进入添加流程
        CameraManageActivity manage = Robolectric.buildActivity(CameraManageActivity.class).setup().get();
        // right_layout is the add action. With no Wi-Fi connected in the test environment, it
        // shows a toast and starts nothing.
        click(manage.findViewById(R.id.right_layout));
        assertEquals("请连接上无线网络！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manage).getNextStartedActivity());
    }
}
