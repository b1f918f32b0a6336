/*
 * Shared setup and helpers for the Robolectric tests. start must run first in every test: it
 * starts and clears ApiServer, nulls the static singleton fields by reflection, and calls
 * GlobalBeans.initForMainUI. Later calls such as loggedInUser, dynamic and settle then work on
 * that test's GlobalBeans and server data. loggedInUser and dynamic write to Store under its class
 * lock, as the tests themselves do. waitFor is the polling loop the other waits build on, and
 * settle and advance drive the same main looper. TestGardenBeeApplication calls settle after each
 * test.
 */
package com.norretor.gardenbee.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.network.HttpProvider;
import com.norretor.gardenbee.utils.PreferenceUtils;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

import apistub.AccountRoutes;
import apistub.ApiServer;
import apistub.Notices;
import apistub.Store;
import apistub.UserRoutes;
import okhttp3.OkHttpClient;

/**
 * What the Robolectric tests share: the stub API server on the app's configured address, a fresh
 * process state for each test, a stored user, and waiting on the main looper.
 */
public class TestEnv {

    /** Starts the stub server (once), empties it, and gives the app fresh singletons. */
    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer.start(app.getString(R.string.api_base_url));
        ApiServer.reset();
        // Singletons outlive a test inside Robolectric's sandbox: rebuild them on this test's app.
        for (Class<?> c : new Class<?>[]{CurrentUser.class, CurrentLvAndExp.class, CollectDao.class,
                FriendDao.class, ScreenUserDao.class, ExchangeAddressDao.class}) {
            // Each class keeps its singleton under one of these two names. The name a class lacks
            // throws NoSuchFieldException, which is ignored.
            for (String name : new String[]{"self", "instance"}) {
                try {
                    // The field is static, so the target object passed is null, and null is
                    // stored.
                    field(c, name).set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        // Comes after the clearing loop, so it runs with the singleton fields already empty.
        GlobalBeans.initForMainUI(app);
        // ButterKnife ignores clicks until a posted runnable re-enables them; one click on a view
        // that never ran its posts would leave every later test's clicks ignored
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
    }

    /** A user on the server, stored on the phone as logged in (uid and IM token). */
    public static JSONObject loggedInUser(String phone, String nickname) {
        JSONObject user;
        // The new user and the nameSelf call are made as one step under Store's lock.
        synchronized (apistub.Store.class) {
            user = UserRoutes.newUser(phone, nickname);
            AccountRoutes.nameSelf(user.getString("user_uuid"));
        }
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils prefs = new PreferenceUtils(app);
        // The same uid goes into the preferences and into CurrentUser, so code that reads either
        // one sees this user.
        prefs.putValue("user_id", user.getString("user_uuid"));
        prefs.putValue("im_token", "im-" + user.getString("user_uuid"));
        // as after a login: the user's id and info are kept on the phone
        GlobalBeans.getSelf().getCurrentUser().setUid(user.getString("user_uuid"))
                .setUserInfo(user.toJavaObject(UserInfo.class));
        return user;
    }

    /** A dynamic published by a user, stored as the publish screen stores it; returns its id. */
    public static String dynamic(JSONObject user, String type, String content, String... images) {
        synchronized (Store.class) {
            JSONObject d = new JSONObject();
            // nextId gives a fresh key with prefix "d", used both as the table key and as
            // dynamics_uuid.
            String id = Store.nextId("d");
            d.put("dynamics_uuid", id);
            d.put("user_uuid", user.getString("user_uuid"));
            d.put("nickname", user.getString("nickname"));
            d.put("avatar", user.getString("avatar"));
            d.put("content", content);
            d.put("type", type);
            // The cast passes the images as separate elements. With no images given, the list is
            // empty.
            d.put("image_list", new JSONArray(Arrays.<Object>asList((Object[]) images)));
            d.put("like_list", new JSONArray());
            d.put("comment_list", new JSONArray());
            // Both counts are stored as strings starting at "0", not as numbers.
            d.put("like_total_num", "0");
            d.put("comment_total_num", "0");
            d.put("create_datetime", Notices.now());
            Store.table("dynamics").put(id, d);
            return id;
        }
    }

    /** Clicks the view showing that text in the latest dialog (an action sheet); it must react. */
    public static void clickInDialog(String label) {
        // Searches only the window of the latest dialog; dialogs opened earlier are not searched.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in dialog", v);
        // performClick returns true only when a click listener ran, so a label that has no handler
        // fails here.
        assertTrue(label, v.performClick());
    }

    private static View find(View v, String label) {
        // Depth-first, first match wins, and the text must equal the label exactly.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms give the 10 s. The condition is checked after each idle, and the
        // sleep gives network threads time to post their answers.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met within 10 s");
    }

    /**
     * Runs the main looper until the app has handled the answer to every request it made: no
     * request is in flight and nothing is due on the looper (10 s at most).
     */
    public static void settle() throws Exception {
        GlobalBeans beans = GlobalBeans.getSelf();
        // Null until GlobalBeans has been set up. In that case there are no requests to wait for.
        if (beans == null) {
            return;
        }
        // Reads Volley's private set of unfinished requests through HttpProvider's private queue
        // field. A request leaves this set when it finishes.
        final Set<?> requests = (Set<?>) field(RequestQueue.class, "mCurrentRequests")
                .get(field(HttpProvider.class, "queue").get(beans.getHttpProvider()));
        final OkHttpClient upload = (OkHttpClient) field(HttpProvider.class, "uploadClient")
                .get(beans.getHttpProvider());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Volley changes this set while holding its lock, so the check takes the same lock
                // to read it.
                synchronized (requests) {
                    // an upload's answer is posted to the looper before its call counts as done
                    return requests.isEmpty() && upload.dispatcher().runningCallsCount() == 0
                            && shadowOf(Looper.getMainLooper()).isIdle();
                }
            }
        });
    }

    /**
     * Makes a declared, possibly private, field accessible. For a static field, pass null as the
     * object to get or set.
     */
    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Lets the main looper's clock run on by ms, running what falls due. */
    public static void advance(long ms) {
        // Unlike waitFor it never sleeps, so it does not wait for answers coming from other
        // threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
