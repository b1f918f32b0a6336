/*
 * Drives MainActivity's zone tabs in Robolectric, with data written into Store through TestEnv and
 * UserRoutes, and checks both the views and the tables afterwards. Each UI test calls open()
 * first, finds a tab's fragment among ZoneFragment's children with fragment() or list(), and
 * forces a tall layout with item() to reach bound rows. TestEnv.waitFor polls until asynchronous
 * loads land. The fields me, author and main are shared; main is set only by open(), so every
 * helper that reads it must run after that call. The collect test skips the UI and calls
 * CollectLoader and DataSyncer directly.
 */
package com.norretor.gardenbee.ui.fragment.zonefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.CollectLoader;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.ui.activity.MainActivity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.ui.activity.SearchUserActivity;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.DataSyncer;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.Store;
import apistub.UserRoutes;

/**
 * The zone feeds on the main screen: tabs, paging, praise, opening a dynamic, follows and blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneFeedTest {
    private JSONObject me;
    private JSONObject author;
    /**
     * Set by open(). It is null until then.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        me = TestEnv.loggedInUser("13800000001", "我");
        synchronized (Store.class) {
            author = UserRoutes.newUser("13800000002", "花友");
        }
    }

    @Test
    public void hotTabPagesAndOtherTabsLoadWhenShown() throws Exception {
        // Twelve shares plus one care question further down: the hot tab's first page holds 10,
        // and after load-more it holds 13. That means the hot feed counts the care_problem dynamic
        // as well.
        for (int i = 0; i < 12; i++) {
            TestEnv.dynamic(author, "dynamics", "分享" + i);
        }
        TestEnv.dynamic(author, "care_problem", "叶子黄了怎么办");
        open();
        final RecyclerView hot = list(ZoneFragment_hot.class);
        TestEnv.waitFor(() -> hot.getAdapter().getItemCount() == 10);
        item(hot, 9); // all laid out: the list is at its end
        // The RecyclerView's parent is the refresh layout, which handles the drag.
        pullUp((ViewGroup) hot.getParent());
        TestEnv.waitFor(() -> hot.getAdapter().getItemCount() == 13);

        // 养护问题 tab: its feed loads only when the tab is first shown
        clickTitle("养护问题");
        // list() waits until the tab's fragment exists and has a view, because the tab is created
        // only after clickTitle.
        final RecyclerView question = list(ZoneFragment_question.class);
        TestEnv.waitFor(() -> question.getAdapter().getItemCount() == 1);
        assertEquals("叶子黄了怎么办", ((TextView) item(question, 0).findViewById(R.id.tv_content_dynamicItem)).getText().toString());

        // its author blocked: a refresh that comes back empty empties the tab
        synchronized (Store.class) {
            // A block with ban_dynamics 1 under the key me ">" author, which leaves the author's
            // question out of the next result.
            JSONObject s = new JSONObject();
            s.put("ban_dynamics", 1);
            Store.table("screens").put(me.getString("user_uuid") + ">" + author.getString("user_uuid"), s);
        }
        ((ZoneFragment_question) fragment(ZoneFragment_question.class)).refreshDynamics();
        TestEnv.waitFor(() -> question.getAdapter().getItemCount() == 0);
    }

    @Test
    public void praiseFromTheFeedIsCountedOnceAndUndone() throws Exception {
        String id = TestEnv.dynamic(author, "dynamics", "月季开了");
        open();
        final RecyclerView hot = list(ZoneFragment_hot.class);
        TestEnv.waitFor(() -> hot.getAdapter().getItemCount() == 1);
        final ImageView praise = (ImageView) item(hot, 0).findViewById(R.id.iv_praise_dynamicItem);
        praise.performClick();
        // The praised state is read from the resource the icon was inflated from: icon_praise_pre
        // means praised and icon_praise_1 means not praised.
        TestEnv.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.icon_praise_pre);
        synchronized (Store.class) {
            // The count is stored as a string, so the expected value is "1" rather than 1.
            assertEquals("1", Store.table("dynamics").get(id).getString("like_total_num"));
            assertEquals(1, likeNotices());
        }
        praise.performClick();
        TestEnv.waitFor(() -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.icon_praise_1);
        synchronized (Store.class) {
            assertEquals("0", Store.table("dynamics").get(id).getString("like_total_num"));
            assertEquals(0, likeNotices());
        }
    }

    @Test
    public void feedItemOpensDetailAuthorAndMentionedUser() throws Exception {
        // The raw content holds &nbsp; entities and a <user> tag. The expected display text is "和
        // @小明 一起种", where each entity becomes a space and the tag becomes its inner text "@小明".
        String id = TestEnv.dynamic(author, "dynamics", "和&nbsp;<user id = u77 name = 小明>@小明</user>&nbsp;一起种");
        open();
        final RecyclerView hot = list(ZoneFragment_hot.class);
        TestEnv.waitFor(() -> hot.getAdapter().getItemCount() == 1);
        View item = item(hot, 0);

        item.findViewById(R.id.ll_dynamic).performClick();
        TestEnv.advance(10); // butterknife takes one click per frame
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetail_image_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("dynamicId"));

        item.findViewById(R.id.tv_nickName_dynamicItem).performClick();
        TestEnv.advance(10);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author.getString("user_uuid"), home.getStringExtra("userId"));

        // the @name shows as a link; a tap on it opens that user's home
        MentionTextView content = (MentionTextView) item.findViewById(R.id.tv_content_dynamicItem);
        String text = content.getText().toString();
        assertEquals("和 @小明 一起种", text);
        // In "和 @小明 一起种" the @ is at index 2, so the range 2 to 5 covers exactly the three
        // characters "@小明".
        int at = text.indexOf("@小明");
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(at, at + 3, ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(at, ((Spanned) content.getText()).getSpanStart(spans[0]));
        // The span is clicked directly, because a ClickableSpan has no view of its own to click.
        // The resulting intent carries the id and name from the tag.
        spans[0].onClick(content);
        Intent mentioned = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), mentioned.getComponent().getClassName());
        assertEquals("u77", mentioned.getStringExtra("userId"));
        assertEquals("小明", mentioned.getStringExtra("userName"));
    }

    @Test
    public void attentionTabListsFollowedUsersAndLeavesOutBlockedOnes() throws Exception {
        // The follow and the block are written straight into their tables, keyed the same way:
        // owner id, ">", other id.
        JSONObject blocked;
        synchronized (Store.class) {
            blocked = UserRoutes.newUser("13800000003", "讨厌鬼");
            JSONObject f = new JSONObject();
            f.put("user_uuid", me.getString("user_uuid"));
            f.put("follow_uuid", author.getString("user_uuid"));
            Store.table("follows").put(me.getString("user_uuid") + ">" + author.getString("user_uuid"), f);
            JSONObject s = new JSONObject();
            s.put("user_uuid", me.getString("user_uuid"));
            s.put("screen_user_uuid", blocked.getString("user_uuid"));
            s.put("ban_dynamics", 1);
            Store.table("screens").put(me.getString("user_uuid") + ">" + blocked.getString("user_uuid"), s);
        }
        TestEnv.dynamic(author, "dynamics", "关注的人发的");
        TestEnv.dynamic(blocked, "dynamics", "被屏蔽的人发的");
        // Three dynamics: one by the followed author, one by the blocked user and one by me. The
        // hot tab should show two of them, and the attention tab only the author's.
        TestEnv.dynamic(me, "dynamics", "我自己发的");
        open();
        final RecyclerView hot = list(ZoneFragment_hot.class);
        TestEnv.waitFor(() -> hot.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            // "屏蔽" occurs only in the blocked user's text ("被屏蔽的人发的"), so this substring check
            // detects whether that dynamic leaked in.
            assertFalse(((TextView) item(hot, i).findViewById(R.id.tv_content_dynamicItem)).getText().toString().contains("屏蔽"));
        }
        clickTitle("关注");
        final RecyclerView attention = list(ZoneFragment_attention.class);
        TestEnv.waitFor(() -> attention.getAdapter().getItemCount() == 1);
        assertEquals("关注的人发的", ((TextView) item(attention, 0).findViewById(R.id.tv_content_dynamicItem)).getText().toString());

        // unfollowed: a refresh shows the empty state and no items
        synchronized (Store.class) {
            // Removing every follow makes the next attention load come back with no items.
            Store.table("follows").clear();
        }
        ZoneFragment_attention tab = (ZoneFragment_attention) fragment(ZoneFragment_attention.class);
        tab.refresh();
        TestEnv.waitFor(() -> attention.getAdapter().getItemCount() == 0);
        // The empty state is the layout that leads to finding people, as the next test uses it.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.layout_to_attention_zoneFragment).getVisibility());
    }

    @Test
    public void emptyAttentionTabLeadsToFindingPeople() throws Exception {
        open();
        clickTitle("关注");
        final Fragment attention = fragment(ZoneFragment_attention.class);
        final View toFollow = attention.getView().findViewById(R.id.layout_to_attention_zoneFragment);
        TestEnv.waitFor(() -> toFollow.getVisibility() == View.VISIBLE);
        attention.getView().findViewById(R.id.tv_to_attention_somebody_zoneFragment).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchUserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void collectOncePerUserAndSyncedToTheCollectList() throws Exception {
        final String id = TestEnv.dynamic(author, "dynamics", "值得收藏");
        final String uid = me.getString("user_uuid");
        // The callback writes into this holder: "ok" on success and the server message on failure,
        // so waitFor can match either result.
        final String[] answer = new String[1];
        ApiCallbacks.ApiCallback<InBody> cb = new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody body) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(String code, String msg) {
                answer[0] = msg;
            }
        };
        CollectLoader collect = new CollectLoader();
        collect.addCollection(uid, author.getString("user_uuid"), id, cb);
        TestEnv.waitFor(() -> "ok".equals(answer[0]));
        // Cleared before each call so that waitFor cannot pass on the previous answer.
        answer[0] = null;
        collect.addCollection(uid, author.getString("user_uuid"), id, cb);
        // A second collect of the same dynamic by the same user is refused with "已经收藏过了".
        TestEnv.waitFor(() -> "已经收藏过了".equals(answer[0]));

        // the start screen's sync fills the phone's collect list from the server
        new DataSyncer(RuntimeEnvironment.getApplication(), uid).sync();
        final CollectDao dao = CollectDao.getInstance(RuntimeEnvironment.getApplication());
        TestEnv.waitFor(() -> dao.isCollected(id));

        answer[0] = null;
        collect.delCollection(uid, author.getString("user_uuid"), id, cb);
        TestEnv.waitFor(() -> "ok".equals(answer[0]));
        answer[0] = null;
        collect.delCollection(uid, author.getString("user_uuid"), id, cb);
        // Deleting again fails with "还没有收藏", and the server table is left empty.
        TestEnv.waitFor(() -> "还没有收藏".equals(answer[0]));
        synchronized (Store.class) {
            assertTrue(Store.table("collections").isEmpty());
        }
    }

    // ---- helpers ----

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted work such as tab setup and the first feed requests run before the test looks
        // for views.
        TestEnv.advance(10);
    }

    /**
     * Looks only one level down, in the child fragments of ZoneFragment. If there is no match it
     * throws AssertionError, which list() catches so it can keep polling.
     */
    private Fragment fragment(Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZoneFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(child)) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private RecyclerView list(Class<? extends Fragment> cls) throws Exception {
        final Fragment[] f = new Fragment[1];
        TestEnv.waitFor(() -> {
            try {
                f[0] = fragment(cls);
                return f[0].getView() != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        return (RecyclerView) f[0].getView().findViewById(R.id.recycleView_zoneFragment);
    }

    /** The bound item view at a position (laid out on demand). */
    private View item(RecyclerView list, int position) {
        // A 480 by 100000 exact size makes every item fit on screen, so
        // findViewHolderForAdapterPosition returns a bound holder for any position, even the
        // tenth, and the list sits at its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickTitle(String title) {
        View indicator = main.findViewById(R.id.magic_indicator);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The search can also return views whose text only contains the title, so the exact text
        // is compared before clicking.
        indicator.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(title)) {
                v.performClick();
                TestEnv.advance(10);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** A finger dragged up over the list's end: the refresh layout's load-more. */
    private void pullUp(ViewGroup refreshLayout) {
        // A press at y 400, a short move up to 360, then a drag up to 100 and a release: 300 px of
        // upward travel in total.
        touch(refreshLayout, MotionEvent.ACTION_DOWN, 100, 400);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 100, 360);
        touch(refreshLayout, MotionEvent.ACTION_MOVE, 100, 100);
        touch(refreshLayout, MotionEvent.ACTION_UP, 100, 100);
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Counts only notices whose message_type is "like". The caller must hold the Store.class lock.
     */
    private int likeNotices() {
        int n = 0;
        for (JSONObject notice : Store.table("notices").values()) {
            if ("like".equals(notice.getString("message_type"))) {
                n++;
            }
        }
        return n;
    }
}
