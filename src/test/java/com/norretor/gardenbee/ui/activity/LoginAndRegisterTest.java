/*
 * Walks phone login end to end against the in-process server stub: step one checks the phone and
 * an image captcha, and step two asks for an SMS code and logs in. The stub keeps its data in
 * Store tables, and the app's network calls fill those tables on another thread. Every read of
 * Store is therefore taken under the Store.class lock, and each test polls with TestEnv.waitFor
 * until the app's asynchronous answer lands. A successful login must open MainActivity, save the
 * user id and IM token in preferences, and later push the token to the server's user record.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.utils.CaptchaGenerator;
import com.norretor.gardenbee.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.Store;
import apistub.UserRoutes;

/**
 * Login by phone: the splash's login screen, step one (phone and image captcha), step two (SMS code).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegisterTest {

    /**
     * A well-formed eleven-digit number, so only the captcha decides the outcome of step one.
     */
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    /** Step one with the phone and the image code; returns what it started. */
    private static Intent stepOne(String phone, boolean rightCode) {
        // No button is pressed in this helper: whatever the activity has started once both fields
        // are filled is returned, or null if it started nothing.
        LoginAndRegister1Activity one = Robolectric.buildActivity(LoginAndRegister1Activity.class).setup().get();
        ((EditText) one.findViewById(R.id.et_loginAndRegister1_Phone)).setText(phone);
        // The correct code is read from the CaptchaGenerator singleton. A wrong one is built by
        // swapping its first character for "x", so it keeps the same length and differs only in
        // content.
        String code = CaptchaGenerator.getInstance().getCode();
        ((EditText) one.findViewById(R.id.et_loginAndRegister1_code)).setText(rightCode ? code : "x" + code.substring(1));
        return shadowOf(one).getNextStartedActivity();
    }

    /**
     * Returns null until the stub has stored an SMS code for that phone, which is why callers poll
     * it.
     */
    private static String smsCode(String phone) {
        synchronized (Store.class) {
            JSONObject c = Store.table("captchas").get(phone);
            return c == null ? null : c.getString("code");
        }
    }

    @Test
    public void logInFromTheSplashLoginScreen() throws Exception {
        // the splash opens step two with no phone: its phone line leads to step one
        LoginAndRegister2Activity first = Robolectric.buildActivity(LoginAndRegister2Activity.class).setup().get();
        // The splash's entry has no userPhone extra, so step two offers the phone line as the way
        // back to step one.
        first.findViewById(R.id.tv_loginAndRegister2_phone).performClick();
        assertEquals(LoginAndRegister1Activity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Intent toStepTwo = stepOne(PHONE, true);
        // Step one hands the phone to step two through the userPhone extra.
        assertEquals(PHONE, toStepTwo.getStringExtra("userPhone"));
        final LoginAndRegister2Activity two = Robolectric.buildActivity(LoginAndRegister2Activity.class, toStepTwo).setup().get();
        two.findViewById(R.id.tv_loginAndRegister2_getCode).performClick();
        // Requesting the code is asynchronous; the code only exists once the server stub has
        // written it.
        TestEnv.waitFor(() -> smsCode(PHONE) != null);
        ((EditText) two.findViewById(R.id.et_loginAndRegister2_code)).setText(smsCode(PHONE));
        two.findViewById(R.id.btn_loginAndRegister2_login).performClick();
        // Login also completes on another thread, so the test waits for a start without consuming
        // it, then reads it below.
        TestEnv.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        final JSONObject user;
        synchronized (Store.class) {
            // findByPhone returns the user object the stub stores, so the later wait sees im_token
            // appear on it when the server is updated.
            user = UserRoutes.findByPhone(PHONE);
        }
        PreferenceUtils prefs = new PreferenceUtils(two);
        assertEquals(user.getString("user_uuid"), prefs.getValue("user_id", "null"));
        // The stub issues "im-" followed by the user's uuid as the IM token, so both preferences
        // derive from the same uuid.
        assertEquals("im-" + user.getString("user_uuid"), prefs.getValue("im_token", "null"));
        // SaveToken stores the IM token with the user on the server
        TestEnv.waitFor(() -> {
            synchronized (Store.class) {
                return user.getString("im_token") != null;
            }
        });
    }

    @Test
    public void wrongPhoneOrImageCodeShowsTheDialog() {
        // A five-digit number fails the phone check before the captcha is looked at, so no step
        // two is started.
        assertNull(stepOne("12345", true));
        assertEquals("请输入正确的手机号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(stepOne(PHONE, false));
        assertEquals("图形验证码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Intent intent = new Intent().putExtra("userPhone", PHONE);
        final LoginAndRegister2Activity two = Robolectric.buildActivity(LoginAndRegister2Activity.class, intent).setup().get();
        two.findViewById(R.id.tv_loginAndRegister2_getCode).performClick();
        TestEnv.waitFor(() -> smsCode(PHONE) != null);
        // Picks whichever of two six-digit codes differs from the one issued, so the entry can
        // never match by chance.
        String wrong = smsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) two.findViewById(R.id.et_loginAndRegister2_code)).setText(wrong);
        two.findViewById(R.id.btn_loginAndRegister2_login).performClick();
        TestEnv.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code neither opens the main screen nor creates a user record on the server.
        assertNull(shadowOf(two).getNextStartedActivity());
        synchronized (Store.class) {
            assertNull(UserRoutes.findByPhone(PHONE));
        }
    }

    @Test
    public void qqLoginWithoutQqReportsFailure() {
        Activity one = Robolectric.buildActivity(LoginAndRegister1Activity.class).setup().get();
        one.findViewById(R.id.iv_loginByQq).performClick();
        // QQ is not available under Robolectric, so authorisation fails at once. The screen stays
        // open and starts nothing.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(one).getNextStartedActivity());
        assertTrue(!one.isFinishing());
    }
}
