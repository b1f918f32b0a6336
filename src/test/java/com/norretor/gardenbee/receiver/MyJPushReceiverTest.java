/*
 * Tests the push path from end to end. It logs a user in and runs StartActivity until it starts
 * MainActivity. It then calls JPushInterface.deliverNotification, which returns whether the push
 * was delivered to this device, and finally sends the notification's PendingIntent. Started
 * intents pile up on the application's shadow, so they are drained before the push. That leaves
 * only the intent the notification sends.
 */
package com.norretor.gardenbee.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.ui.activity.MainActivity;
import com.norretor.gardenbee.ui.activity.NoticeActivity;
import com.norretor.gardenbee.ui.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** 推送: 启动时设置的别名收到推送后显示通知, 点开通知进入 NoticeActivity 的对应标签。 */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    @Test
    public void openedPushLandsOnNoticeTab() throws Exception {
        JSONObject me = TestEnv.loggedInUser("13800000011", "我");
        Application app = RuntimeEnvironment.getApplication();
        // 启动页进入主页时以用户 id 设置推送别名
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each poll moves the clock 500 ms so the splash delay can fall due. peek leaves the
        // intent queued for the drain below.
        TestEnv.waitFor(() -> {
            TestEnv.advance(500);
            Intent next = shadowOf(start).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Empties the queue of started activities, so the later peek can see only what the
        // notification opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // 发给别的用户的推送不会到这台设备
        assertFalse(JPushInterface.deliverNotification(app, "someone-else", "园艺蜂", "x", "{\"message_type\":\"push_like\"}"));
        // Only the matching alias delivers, so exactly one notification is expected.
        assertTrue(JPushInterface.deliverNotification(app, me.getString("user_uuid"), "园艺蜂",
                "Bob 评论了你", "{\"message_type\":\"push_comment\"}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);

        // The target is started through the application, so the application's shadow is polled for
        // it.
        shown.contentIntent.send();
        TestEnv.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && NoticeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        // A comment push maps to tab index 1 with that title. The -1 default makes a missing extra
        // fail the test.
        assertEquals(1, opened.getIntExtra("tagIndex", -1));
        assertEquals("评论和@", opened.getStringExtra("title"));
        // The activity is opened from a notification, outside any activity, and so carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
