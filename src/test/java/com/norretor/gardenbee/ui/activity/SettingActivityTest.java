/*
 * Tests the settings screen reached from the mine tab against the local API stub. Logout is
 * confirmed in a dialog, and the test checks that it clears the stored session, opens login, and
 * sends the next splash to login too. The version check reads a release seeded into the stub's
 * versions table, shows it in a dialog and opens its download link. The agreement entry opens a
 * web view whose loaded text is checked. Dialog clicks are delivered through the main looper, so
 * the looper is idled after each one.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apistub.Store;

/**
 * Settings, opened from the mine tab: logout, version check and the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Built fresh in setUp for each test, after a user is logged in.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        TestEnv.loggedInUser("13700000001", "设置者");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        settings.findViewById(R.id.btn_setting_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the button's click to its listener through the main looper
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginAndRegister2Activity.class.getName(), next.getComponent().getClassName());
        PreferenceUtils prefs = new PreferenceUtils(settings);
        // getValue gives back the default "null" for both keys, so logout left no user id and no
        // IM token behind.
        assertEquals("null", prefs.getValue("user_id", "null"));
        assertEquals("null", prefs.getValue("im_token", "null"));
        // The current user no longer has an id after logout.
        assertNull(CurrentUser.getSelf(settings).getUid());
        // the splash now sends the user to login
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginAndRegister2Activity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckOffersTheServersNewerVersion() throws Exception {
        // Seeds a release the check will offer; the dialog text is "发现新版本 " plus the version, a
        // newline, then the description.
        synchronized (Store.class) {
            JSONObject v = new JSONObject();
            v.put("version", "2.0");
            v.put("url", "http://127.0.0.1:18090/files/gardenbee-2.0.apk");
            v.put("description", "新增屏蔽管理");
            Store.table("versions").put("2.0", v);
        }
        settings.findViewById(R.id.ll_setting_version).performClick();
        // The check is asynchronous, so the test waits until a dialog exists.
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0\n新增屏蔽管理", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the positive button's posted click, which starts the download intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        // The download is a plain VIEW intent on the release's url, left for another app to
        // handle.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18090/files/gardenbee-2.0.apk", download.getDataString());
    }

    @Test
    public void agreementOpensFromSettings() {
        settings.findViewById(R.id.tv_setting_protocol).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        GardenBeeProtocolActivity protocol = Robolectric.buildActivity(GardenBeeProtocolActivity.class, intent).setup().get();
        WebView web = (WebView) protocol.findViewById(R.id.webView);
        // The agreement is loaded into the web view as inline data with a base URL, so the check
        // reads that data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("园艺蜂用户协议"));
    }
}
