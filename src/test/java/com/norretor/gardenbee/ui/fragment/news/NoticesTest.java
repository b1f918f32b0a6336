/*
 * Runs the notices flow in Robolectric against the tables held in Store. setUp starts TestEnv,
 * logs in the main user and creates a second user, bob. bobPraisesMyDynamic then writes a dynamic
 * owned by the logged-in user, plus a like notice from bob. The first test follows that notice
 * from the unread badges on the main screen into NoticeActivity's praise list, blocks bob from the
 * row's menu, opens the dynamic, and expects every notice to be read. The second test builds the
 * comment-and-@ list directly and expects only its own notices to be marked read.
 */
package com.norretor.gardenbee.ui.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.ui.activity.MainActivity;
import com.norretor.gardenbee.ui.activity.NoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import apistub.Notices;
import apistub.Store;
import apistub.UserRoutes;

/** 消息页: 别人的赞成为未读通知, 在 NoticeActivity 中列出, 读过后不再计数。 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * The logged-in user as TestEnv.loggedInUser returns it; its "user_uuid" is the owner of the
     * dynamic, the receiver of the notices and the blocker in the screens key.
     */
    private JSONObject me;
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        me = TestEnv.loggedInUser("13800000001", "我");
        // Every Store access in these tests holds the Store.class lock, including the polls inside
        // waitFor, so table reads and writes never interleave with other code that locks the same
        // monitor.
        synchronized (Store.class) {
            bob = UserRoutes.newUser("13800000002", "Bob");
        }
    }

    /** Bob praises my dynamic on the server (as the zone/like route records it). */
    private void bobPraisesMyDynamic() {
        // The dynamic goes straight into the "dynamics" table under its own id rather than through
        // the app, so the only notice when a test starts is the one added below.
        synchronized (Store.class) {
            JSONObject dynamic = new JSONObject();
            // The "d" prefix is what the detail intent's dynamicId is later checked against with
            // startsWith("d").
            dynamic.put("dynamics_uuid", Store.nextId("d"));
            dynamic.put("user_uuid", me.getString("user_uuid"));
            dynamic.put("content", "我的月季");
            dynamic.put("type", "1");
            dynamic.put("image_list", new ArrayList<String>());
            Store.table("dynamics").put(dynamic.getString("dynamics_uuid"), dynamic);
            // The last two arguments are left null for a like; the comment test passes a comment
            // id and its text ("c1", "真好看") in those places.
            Notices.add("like", bob, me.getString("user_uuid"), dynamic, null, null);
        }
    }

    @Test
    public void praiseShowsAsUnreadNoticeAndInNoticeActivity() throws Exception {
        bobPraisesMyDynamic();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_news).performClick();
        // 消息页在切换标签的事务执行、页面布局后才有视图
        final TextView[] badge = new TextView[1];
        // The one-element array lets the lambda keep the view it found for the assertions that
        // follow. waitFor repeats both the lookup and the visibility check until they hold.
        TestEnv.waitFor(() -> (badge[0] = (TextView) main.findViewById(R.id.tv_unRead_notice_num_1_1)) != null
                && badge[0].getVisibility() == View.VISIBLE);
        // One like notice gives a count of "1", both on the praise row and on the tab total below.
        assertEquals("1", badge[0].getText().toString());
        // the unread total shows on the 消息 tab too
        TextView total = (TextView) main.findViewById(R.id.tv_main_news_count);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("1", total.getText().toString());

        main.findViewById(R.id.layout_praise_me_allNotice).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
        // Index 0 is the praise list, while the second test uses 1 for comment and @. The default
        // of -1 would show that the extra is missing.
        assertEquals(0, started.getIntExtra("tagIndex", -1));

        // Built from the captured intent, so NoticeActivity sees the same tagIndex the main screen
        // sent.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.personal_notice_list);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) needs these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_nickName_newsItem)).getText().toString());
        assertEquals("我的月季", ((TextView) row.findViewById(R.id.tv_dynamicContent_newsItem)).getText().toString());
        // the row's more: blocking names and blocks Bob, the other user
        row.findViewById(R.id.iv_more_newsItem).performClick();
        // Picks the dialog item whose text names bob. The confirm dialog it opens is then accepted
        // through its positive button.
        TestEnv.clickInDialog("屏蔽Bob");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> {
            synchronized (Store.class) {
                // The screens table is keyed by blocker id, ">" and blocked id, so this key exists
                // only once the block has reached the server.
                return Store.table("screens").containsKey(me.getString("user_uuid") + ">" + bob.getString("user_uuid"));
            }
        });

        row.findViewById(R.id.rl_showView_newsItem).performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(DynamicDetail_image_Activity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("dynamicId").startsWith("d"));

        // 列表读过后, 未读数清零
        synchronized (Store.class) {
            // After the praise list has been shown, every notice in the table must read "1". Here
            // there is only the single like notice.
            for (JSONObject n : Store.table("notices").values()) {
                assertEquals("1", n.getString("is_read"));
            }
        }
    }

    @Test
    public void commentAndAiteListIsItsOwnAndMarksOnlyItselfRead() throws Exception {
        // Three notices end up on one dynamic: the like, a comment "c1" with its text, and an @,
        // which are added in that order.
        bobPraisesMyDynamic();
        synchronized (Store.class) {
            // The only dynamic in the table is the one the helper just wrote.
            JSONObject dynamic = Store.table("dynamics").values().iterator().next();
            Notices.add("comment", bob, me.getString("user_uuid"), dynamic, "c1", "真好看");
            Notices.add("aite", bob, me.getString("user_uuid"), dynamic, null, null);
        }
        // Opened without the main screen. tagIndex 1 selects the comment-and-@ list, and title is
        // the header text it carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class);
        intent.putExtra("tagIndex", 1);
        intent.putExtra("title", "评论和@");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.personal_notice_list);
        // Two rows, not three, because the like notice belongs to the praise list.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // 最新的在前: 先 @ (显示动态内容), 后评论 (显示评论内容)
        assertEquals("我的月季", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reply_content_newsItem)).getText().toString());
        assertEquals("真好看", ((TextView) list.getChildAt(1).findViewById(R.id.tv_reply_content_newsItem)).getText().toString());
        synchronized (Store.class) {
            for (JSONObject n : Store.table("notices").values()) {
                // Showing this list marks only the comment and @ notices as read. The like notice
                // stays at "0" because its list was never opened.
                assertEquals("like".equals(n.getString("message_type")) ? "0" : "1", n.getString("is_read"));
            }
        }
    }
}
