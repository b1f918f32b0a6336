/*
 * Robolectric tests of private chat built on RongIM. openChat asks RongIM to start a chat and
 * resolves the started intent through the package manager, which shows it maps to
 * ConversationActivity. It then builds that activity by hand. Inside the chat screen, views are
 * found by type and text through the all, find and texts helpers. The first test sends a message
 * and checks the conversation list of a new MainActivity. The second puts a rich card into the
 * conversation first and checks that tapping it starts the detail screen with the dynamic's id.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.ui.fragment.news.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apistub.Store;
import apistub.UserRoutes;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/** 私信: 会话页发出的消息出现在消息页的会话列表中; 点推荐的园艺圈消息打开详情页。 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private JSONObject friend;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        // The friend's nickname has System.nanoTime appended, so a match in the checks cannot come
        // from another test's user.
        TestEnv.loggedInUser("13800000021", "我");
        synchronized (Store.class) {
            friend = UserRoutes.newUser("13800000022", "花友" + System.nanoTime());
        }
    }

    /** Opens the chat with the friend the way the app does (RongIM's implicit intent). */
    private ConversationActivity openChat(MainActivity main) {
        RongIM.getInstance().startPrivateChat(main, friend.getString("user_uuid"), friend.getString("nickname"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent is implicit, so it is resolved against the manifest before the activity is
        // built from it.
        ResolveInfo target = main.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void sentMessageShowsInConversationList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConversationActivity chat = openChat(main);
        assertTrue(texts(chat.titleBar).contains(friend.getString("nickname")));
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        // The count is taken before sending, so exactly one new row is expected.
        int before = messages.getAdapter().getCount();
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("你好, 月季开了");
        // Every Button that shows the send label is clicked; the loop does not stop at the first.
        for (View v : all(chat.getWindow().getDecorView())) {
            if (v instanceof Button && "发送".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        // The sent message appears asynchronously, so the test waits until the adapter has grown
        // by exactly one.
        TestEnv.waitFor(() -> messages.getAdapter().getCount() == before + 1);
        chat.finish();

        // A new MainActivity, so its conversation list is loaded after the message was sent.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_news).performClick();
        // Runs the pending work of the tab switch, which adds the news fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // 园艺圈标签也用 R.id.viewpager: 取消息页自己的
        View news = null;
        // If several NewsFragments exist, the last one wins. If there is none, news stays null and
        // the lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                news = f.getView();
            }
        }
        // find returns the first ListView in depth-first order under that viewpager.
        ListView conversations = find(news.findViewById(R.id.viewpager), ListView.class);
        assertTrue(conversations.getAdapter().getCount() >= 1);
        // Row 0 is built fresh from the adapter, and both the message and the friend's nickname
        // must appear in its texts.
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertTrue(texts(row).contains("你好, 月季开了"));
        assertTrue(texts(row).contains(friend.getString("nickname"))); // named, not by id
    }

    @Test
    public void tapOnRecommendedDynamicOpensDetail() throws Exception {
        // 详情页的"推荐"发出的园艺圈卡片
        RichContentMessage card = RichContentMessage.obtain("Bob的园艺圈", "我的月季", "");
        // The card's extra carries the dynamic's id after "dynamic_image="; the detail intent must
        // get "d42" from it.
        card.setExtra("dynamic_image=d42");
        // Sent before the chat is opened, so the card is already in the history when the list
        // loads.
        RongIM.getInstance().sendMessage(Message.obtain(friend.getString("user_uuid"),
                Conversation.ConversationType.PRIVATE, card), null, null, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConversationActivity chat = openChat(main);
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        // The card is the newest message, so the last position is used for both the check and the
        // tap.
        int last = messages.getAdapter().getCount() - 1;
        assertTrue(texts(messages.getAdapter().getView(last, null, messages)).get(0).startsWith("Bob的园艺圈"));
        // Passes the row's view, its position and its id, so the list's item listener runs as it
        // would for a tap.
        messages.performItemClick(messages.getAdapter().getView(last, null, messages), last, last);

        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetail_image_Activity.class.getName(), detail.getComponent().getClassName());
        // The id must arrive as the "dynamicId" extra of the started detail intent.
        assertEquals("d42", detail.getStringExtra("dynamicId"));
    }

    /**
     * Pre-order search that includes the root. When no view of the type exists, it fails the test.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Root first, then every descendant in pre-order, hidden views included.
     */
    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Only non-empty texts are kept, so get(0) in a check never lands on an empty TextView.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
