/*
 * Tests the splash screen's choice of where the app starts, based on the stored login and the
 * server's answer for that user. Without a stored user it goes straight to login and finishes.
 * With a known user it first replaces the stored info with the server's, then opens the main
 * screen after a delay. A disabled account gets a dialog and no navigation. A stored id the server
 * does not know leads to login. Time is moved forward with TestEnv.advance to pass the delay.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The splash decides where the app starts: login, the main screen, or a disabled account's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    /**
     * Uses peek, which leaves the intent queued, so next() can be called repeatedly and returns
     * null while nothing has started.
     */
    private static String next(StartActivity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void noStoredUserOpensLogin() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginAndRegister2Activity.class.getName(), next(a));
        // No phone is passed on to the login screen when no user is stored.
        assertNull(shadowOf(a).getNextStartedActivity().getStringExtra("userPhone"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void storedUserOpensMainAfterTheDelay() throws Exception {
        final JSONObject user = TestEnv.loggedInUser("13800000001", "小园");
        // Held by reference, so the wait below can tell when the server's reply has replaced the
        // stored object.
        final Object stored = CurrentUser.getSelf(RuntimeEnvironment.getApplication()).getUserInfo();
        final StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the server's answer replaces the stored info, then the delay starts
        TestEnv.waitFor(() -> CurrentUser.getSelf(a).getUserInfo() != stored);
        assertEquals("小园", CurrentUser.getSelf(a).getUserInfo().getNickname());
        // Nothing starts before the delay has passed.
        assertNull(next(a));
        // 1500 ms past the reply is enough for the splash to open the main screen.
        TestEnv.advance(1500);
        assertEquals(MainActivity.class.getName(), next(a));
        assertEquals(user.getString("user_uuid"), CurrentUser.getSelf(a).getUid());
    }

    @Test
    public void disabledAccountShowsTheDialogAndStays() throws Exception {
        JSONObject user = TestEnv.loggedInUser("13800000002", "停用的");
        synchronized (apistub.Store.class) {
            // Status "-1" is what this test uses for a disabled account; the user object is edited
            // under the Store.class lock like other stub data.
            user.put("status", "-1");
        }
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("已被停用"));
        // Even 3000 ms later the splash has started nothing and stays open behind the dialog.
        TestEnv.advance(3000);
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void userUnknownToTheServerOpensLogin() throws Exception {
        PreferenceUtils prefs = new PreferenceUtils(RuntimeEnvironment.getApplication());
        // A user id and IM token the stub server does not know.
        prefs.putValue("user_id", "u404");
        prefs.putValue("im_token", "im-u404");
        final StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves time forward 1000 ms per poll until some activity starts, so the test does not
        // depend on the exact delay.
        TestEnv.waitFor(() -> {
            TestEnv.advance(1000);
            return next(a) != null;
        });
        assertEquals(LoginAndRegister2Activity.class.getName(), next(a));
    }
}
