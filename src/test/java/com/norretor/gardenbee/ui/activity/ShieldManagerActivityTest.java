/*
 * Tests block management against the stub server. setUp seeds another user blocked by the
 * logged-in user on all three ban flags, one of that user's dynamics, and a record blocking that
 * dynamic; the local ScreenUserDao is also told the other user is blocked. Each test finds its
 * tab's list, waits for the server's rows, and acts through the row's dialogs. It then checks both
 * the screen and the stub's tables. Store keys join the blocker's id with ">" and the blocked id.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.ui.fragment.shield.ShieldDynamicFragment;
import com.norretor.gardenbee.ui.fragment.shield.ShieldUserFragment;
import com.norretor.gardenbee.utils.database.ScreenUserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;
import apistub.Store;
import apistub.UserRoutes;

/**
 * Block management (from the mine tab): the blocked users and dynamics the server holds for the
 * user, changing a user's block type, unblocking.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldManagerActivityTest {

    /**
     * Id of the logged-in user, who owns every block record.
     */
    private String me;
    /**
     * Id of the blocked user seeded in setUp.
     */
    private String other;
    /**
     * Built after the seeding, so its lists load the seeded rows.
     */
    private ShieldManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        me = TestEnv.loggedInUser("13500000001", "我").getString("user_uuid");
        // New users and block records are written under the Store.class lock, like every other
        // Store access here.
        synchronized (Store.class) {
            other = UserRoutes.newUser("13500000002", "吵闹的邻居").getString("user_uuid");
            JSONObject s = new JSONObject();
            s.put("user_uuid", me);
            s.put("screen_user_uuid", other);
            s.put("ban_dynamics", 1);
            s.put("ban_message", 1);
            s.put("ban_follow", 1);
            // Block records are keyed blocker + ">" + blocked; screen() reads the same key.
            Store.table("screens").put(me + ">" + other, s);
            JSONObject d = new JSONObject();
            d.put("dynamics_uuid", "d1");
            d.put("user_uuid", other);
            d.put("nickname", "吵闹的邻居");
            d.put("content", "看我的新盆景");
            d.put("image_list", JSONArray.parseArray("[\"" + ApiServer.baseUrl() + "files/d1.jpg\"]"));
            Store.table("dynamics").put("d1", d);
            JSONObject sd = new JSONObject();
            sd.put("user_uuid", me);
            sd.put("dynamics_uuid", "d1");
            // A blocked dynamic is keyed the user's id + ">" + the dynamic's id.
            Store.table("screened_dynamics").put(me + ">d1", sd);
        }
        // Marks the user as blocked locally as well, so unblocking can be seen to clear the local
        // record.
        ScreenUserDao.getInstance(RuntimeEnvironment.getApplication()).addScreenUser(other);
        activity = Robolectric.buildActivity(ShieldManagerActivity.class).setup().get();
    }

    /**
     * Finds a tab by its fragment class rather than its position, and fails the test if no
     * fragment of that class is attached.
     */
    private ListView list(Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.listView_shield);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns null once the server has removed the block record.
     */
    private JSONObject screen() {
        synchronized (Store.class) {
            return Store.table("screens").get(me + ">" + other);
        }
    }

    @Test
    public void changeABlockedUsersBlockType() throws Exception {
        final ListView users = list(ShieldUserFragment.class);
        // Rows come from the server asynchronously.
        TestEnv.waitFor(() -> users.getAdapter().getCount() == 1);
        View row = users.getAdapter().getView(0, null, users);
        assertEquals("吵闹的邻居", text(row, R.id.tv_nickName_shieldUser));
        // The option text lists each active ban followed by a space, so all three flags set give
        // three words, each with a trailing space.
        assertEquals("园艺圈 互动 关注 ", text(row, R.id.tv_option_shieldUser));

        // A null view is enough here, since only the position reaches the list's item listener.
        users.performItemClick(null, 0, 0);
        // The row opens a choice dialog; this entry opens the dialog for choosing which bans
        // apply.
        TestEnv.clickInDialog("设置屏蔽范围");
        Dialog manage = ShadowDialog.getLatestDialog();
        // The second option is the message ban; toggling it and sending leaves only the other two
        // words in the label, as awaited below.
        manage.findViewById(R.id.iv_round_2_shieldManage).performClick();
        manage.findViewById(R.id.tv_send_shieldManage).performClick();
        // the server stores the change before its answer reaches the screen: wait for the screen
        TestEnv.waitFor(() -> "园艺圈 关注 ".equals(text(users.getAdapter().getView(0, null, users), R.id.tv_option_shieldUser)));
        // Only the message ban was cleared; the other two flags stay 1.
        assertEquals(0, screen().getIntValue("ban_message"));
        assertEquals(1, screen().getIntValue("ban_dynamics"));
        assertEquals(1, screen().getIntValue("ban_follow"));
    }

    @Test
    public void unblockAUser() throws Exception {
        final ListView users = list(ShieldUserFragment.class);
        TestEnv.waitFor(() -> users.getAdapter().getCount() == 1);
        users.performItemClick(null, 0, 0);
        TestEnv.clickInDialog("解除屏蔽");
        // Unblocking asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> users.getAdapter().getCount() == 0);
        // Both the server's record and the local DAO entry are gone after unblocking.
        assertEquals(null, screen());
        assertFalse(ScreenUserDao.getInstance(activity).isScreenUser(other));
    }

    @Test
    public void listAndUnblockADynamic() throws Exception {
        final ListView dynamics = list(ShieldDynamicFragment.class);
        TestEnv.waitFor(() -> dynamics.getAdapter().getCount() == 1);
        View row = dynamics.getAdapter().getView(0, null, dynamics);
        assertEquals("吵闹的邻居", text(row, R.id.tv_nickName_shieldDynamic));
        assertEquals("看我的新盆景", text(row, R.id.tv_dynamicContent_shieldDynamic));

        // Dynamic rows react to their own click rather than the list's item click used for users.
        row.performClick();
        TestEnv.clickInDialog("解除屏蔽");
        TestEnv.waitFor(() -> dynamics.getAdapter().getCount() == 0);
        synchronized (Store.class) {
            // Unblocking the dynamic removes its block record from the server.
            assertTrue(Store.table("screened_dynamics").isEmpty());
        }
    }
}
