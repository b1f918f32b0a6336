/*
 * Drives the image and video dynamic detail screens, the comment thread screen and the friend
 * picker against the stub server's Store. A logged-in user ("我") and a second user ("花匠") are set
 * up, and the second user owns most of the dynamics. Dynamics come from TestEnv.dynamic, comments
 * from seedComment, and picture files from fileUrl, which stores small byte bodies on the stub
 * server so saved downloads can be checked. Each test opens a screen, clicks through it and waits
 * on TestEnv for replies. It then checks both the visible text and the Store tables (dynamics,
 * comments, notices, collections, follows) under the Store.class lock.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.dialog.PictureShowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import apistub.ApiServer;
import apistub.Multipart;
import apistub.Notices;
import apistub.Store;
import apistub.UserRoutes;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

/** A dynamic's detail screens, comments and replies, deleting, recommending, saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    /**
     * The logged-in user's record as TestEnv.loggedInUser returns it.
     */
    private JSONObject me;
    /**
     * A second user created directly in the stub store; it owns most test dynamics.
     */
    private JSONObject author;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        me = TestEnv.loggedInUser("13800000001", "我");
        synchronized (Store.class) {
            author = UserRoutes.newUser("13800000002", "花匠");
        }
    }

    @Test
    public void imageDetailShowsDynamicCommentsAndLikers() throws Exception {
        // Two picture URLs make the page counter read 1/2, and the like is added straight into
        // like_list so the praise count starts at 1.
        String id = TestEnv.dynamic(author, "share", "今天的月季", fileUrl("a.jpg"), fileUrl("b.jpg"));
        synchronized (Store.class) {
            JSONObject liker = new JSONObject();
            liker.put("user_uuid", me.getString("user_uuid"));
            liker.put("nickname", "我");
            Store.table("dynamics").get(id).getJSONArray("like_list").add(liker);
        }
        seedComment(id, author, "谢谢大家", null);
        DynamicDetail_image_Activity a = openImage(id);

        assertEquals("花匠", text(a, R.id.tv_nickName_dynamicDetail));
        assertEquals("今天的月季", text(a, R.id.tv_content_dynamicDetail));
        assertEquals("1/2", text(a, R.id.tv_pageNum_dynamicDetail));
        assertEquals("1", text(a, R.id.tv_praiseNum_dynamicDetail));
        // Opening the detail counts one read, shown here and also stored in the dynamic's read
        // field, checked below.
        assertEquals("1", text(a, R.id.tv_readNum_dynamicDetail));
        assertEquals("评论 1", text(a, R.id.tv_commentTab_commentFragment));
        View row = commentRow(a, 0);
        assertEquals("谢谢大家", ((TextView) row.findViewById(R.id.tv_content_commentList_item)).getText().toString());
        // The liker list is built only when the praise tab is chosen, hence the wait for its view
        // to exist.
        a.findViewById(R.id.tv_praiseTab_commentFragment).performClick();
        TestEnv.waitFor(() -> a.findViewById(R.id.listView_likerList) != null);
        ListView likers = (ListView) a.findViewById(R.id.listView_likerList);
        assertEquals(1, likers.getAdapter().getCount());
        synchronized (Store.class) {
            assertEquals(1, Store.table("dynamics").get(id).getIntValue("read"));
        }
    }

    @Test
    public void praisesCollectsAndFollowsFromDetail() throws Exception {
        String id = TestEnv.dynamic(author, "share", "点赞收藏关注");
        DynamicDetail_image_Activity a = openImage(id);
        a.findViewById(R.id.ll_to_praise_dynamicDetail).performClick();
        TestEnv.waitFor(() -> "1".equals(text(a, R.id.tv_praiseNum_dynamicDetail)));
        // Each toggle waits for its count to change and then advances 100 before the next click,
        // so the three requests go out one after another.
        TestEnv.advance(100);
        a.findViewById(R.id.ll_to_collect_dynamicDetail).performClick();
        TestEnv.waitFor(() -> "1".equals(text(a, R.id.tv_collectNum_dynamicDetail)));
        TestEnv.advance(100);
        a.findViewById(R.id.iv_attentionState_dynamicDetail).performClick();
        String me = this.me.getString("user_uuid");
        // The follow is checked through the local friend list, which the client fills once the
        // follow reply arrives.
        TestEnv.waitFor(() -> GlobalBeans.getSelf().getFriendListDbManager().exists(author.getString("user_uuid")));
        synchronized (Store.class) {
            assertEquals(me, Store.table("dynamics").get(id).getJSONArray("like_list").getJSONObject(0).getString("user_uuid"));
            // Collections and follows are keyed "follower>target" in the stub store.
            assertTrue(Store.table("collections").containsKey(me + ">" + id));
            assertTrue(Store.table("follows").containsKey(me + ">" + author.getString("user_uuid")));
        }
    }

    @Test
    public void commentWithMentionThenReply() throws Exception {
        JSONObject bob;
        synchronized (Store.class) {
            bob = UserRoutes.newUser("13800000003", "Bob");
        }
        // Bob must be in the local friend list for the typed @Bob to be turned into a user tag.
        GlobalBeans.getSelf().getFriendListDbManager().insert(bob.getString("user_uuid"), "Bob", null, "");
        String id = TestEnv.dynamic(author, "share", "求助：叶子发黄");
        DynamicDetail_image_Activity a = openImage(id);

        a.findViewById(R.id.ll_comment_dynamicDetail).performClick();
        // sendComment types into the CommentDialog that the click just opened.
        sendComment(a, "浇水少些 @Bob");
        TestEnv.waitFor(() -> "评论 1".equals(text(a, R.id.tv_commentTab_commentFragment)));
        TestEnv.waitFor(() -> notices("aite").size() == 1);
        JSONObject comment = comments().getJSONObject(0);
        // The mention is stored as markup: @Bob becomes a user element carrying Bob's uuid, padded
        // with &nbsp;. Posting also creates a comment notice for the dynamic's author and an aite
        // notice for Bob.
        assertEquals("浇水少些 &nbsp;<user id = " + bob.getString("user_uuid") + " name = Bob>@Bob</user>&nbsp;",
                comment.getString("content"));
        assertEquals(author.getString("user_uuid"), notices("comment").getJSONObject(0).getString("user_uuid"));
        assertEquals(bob.getString("user_uuid"), notices("aite").getJSONObject(0).getString("user_uuid"));

        // Replying through the row's comment icon links the new comment to the first one through
        // p_comment_uuid.
        commentRow(a, 0).findViewById(R.id.iv_comment_commentList_item).performClick();
        sendComment(a, "谢谢");
        TestEnv.waitFor(() -> "评论 2".equals(text(a, R.id.tv_commentTab_commentFragment)));
        JSONObject reply = comments().getJSONObject(1);
        assertEquals(comment.getString("comment_uuid"), reply.getString("p_comment_uuid"));
        assertEquals("谢谢", reply.getString("content"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        String id = TestEnv.dynamic(author, "share", "无字");
        DynamicDetail_image_Activity a = openImage(id);
        a.findViewById(R.id.ll_comment_dynamicDetail).performClick();
        // Whitespace alone counts as empty: the client shows a toast and nothing is stored.
        sendComment(a, "  ");
        TestEnv.advance(500);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments().size());
    }

    @Test
    public void commentThreadPraiseAndDeleteOwnReply() throws Exception {
        String id = TestEnv.dynamic(author, "share", "多肉");
        // the hot feed lists the dynamic before its comments come; it hears of the deletion too
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the hot feed lists the single dynamic, before any comments exist.
        TestEnv.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recycleView_zoneFragment))
                .getAdapter().getItemCount() == 1);
        // Four comments are seeded: a root, two replies to it from the user, and the author's
        // reply to the user's first. The row's third child reads 共4条回复>, and the thread screen
        // lists the three below the root.
        String root = seedComment(id, author, "有问题问我", null);
        String mine = seedComment(id, me, "怎么浇水", root);
        seedComment(id, author, "一周一次", mine);
        String last = seedComment(id, me, "好的", root);
        DynamicDetail_image_Activity a = openImage(id);
        ViewGroup replies = (ViewGroup) commentRow(a, 0).findViewById(R.id.ll_commentShow_commentList_item);
        TextView all = (TextView) replies.getChildAt(2);
        assertEquals("共4条回复>", all.getText().toString());
        all.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, started).setup().get();
        assertEquals("有问题问我", text(c, R.id.tv_content_commentDetail));
        ListView list = (ListView) c.findViewById(R.id.listView_commentDetail);
        assertEquals(3, list.getAdapter().getCount());

        c.findViewById(R.id.iv_praise_commentDetail).performClick();
        TestEnv.waitFor(() -> "1".equals(text(c, R.id.tv_praiseNum_commentDetail)));
        synchronized (Store.class) {
            assertTrue(Store.table("comments").get(root).getJSONArray("liker_uuids").contains(me.getString("user_uuid")));
        }

        // Clicking the third reply, the user's own 好的, asks for confirmation; confirming removes
        // it from Store and the list drops to two.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_content_commentDetail_item).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 2);
        synchronized (Store.class) {
            assertFalse(Store.table("comments").containsKey(last));
        }
    }

    @Test
    public void ownerDeletesDynamicFromMoreMenu() throws Exception {
        // The dynamic belongs to the logged-in user, so the more menu offers 删除.
        String id = TestEnv.dynamic(me, "share", "删掉这条");
        seedComment(id, author, "路过", null);
        DynamicDetail_image_Activity a = openImage(id);
        a.findViewById(R.id.iv_more_fake_titleBar).performClick();
        clickSheetItem("删除");
        TestEnv.waitFor(a::isFinishing);
        ShadowActivity sa = shadowOf(a);
        // The detail finishes with result code 515 and the deleted id in delDynamicId; the stored
        // dynamic and its one comment are both gone.
        assertEquals(515, sa.getResultCode());
        assertEquals(id, sa.getResultIntent().getStringExtra("delDynamicId"));
        synchronized (Store.class) {
            assertFalse(Store.table("dynamics").containsKey(id));
            assertEquals(0, Store.table("comments").size());
        }
    }

    @Test
    public void moreMenuReportsAndAvatarOpensHome() throws Exception {
        String id = TestEnv.dynamic(author, "share", "举报我");
        DynamicDetail_image_Activity a = openImage(id);
        a.findViewById(R.id.iv_more_fake_titleBar).performClick();
        clickSheetItem("举报");
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportOrFeedbackActivity.class.getName(), report.getComponent().getClassName());
        // The report screen is told what to report through the tag and dynamic_id extras.
        assertEquals("dynamic", report.getStringExtra("tag"));
        assertEquals(id, report.getStringExtra("dynamic_id"));

        a.findViewById(R.id.iv_avatar_dynamicDetail).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(author.getString("user_uuid"), home.getStringExtra("userId"));
    }

    @Test
    public void recommendsDynamicToFriend() throws Exception {
        // A local friend whose second name, 阿美, is what the picker hands back as "name".
        GlobalBeans.getSelf().getFriendListDbManager().insert("u-friend", "Amy", "阿美", "");
        String id = TestEnv.dynamic(author, "share", "好看的花", fileUrl("c.jpg"));
        DynamicDetail_image_Activity a = openImage(id);
        a.findViewById(R.id.iv_more_fake_titleBar).performClick();
        clickSheetItem("推荐");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The friend picker is started for a result with code 273 and tag recommend.
        assertEquals(273, pick.requestCode);
        assertEquals("recommend", pick.intent.getStringExtra("tag"));

        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class, pick.intent).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.listView_friendList);
        // Picking the first row sets the picker's result to that friend's name and uuid.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chosen = shadowOf(friends).getResultIntent();
        assertEquals("阿美", chosen.getStringExtra("name"));
        assertEquals("u-friend", chosen.getStringExtra("uuid"));

        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        // The returned result opens a popup; its send button posts a RichContentMessage to the
        // friend, with an extra of dynamic_image= followed by the dynamic id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_send_recommendDynamic).performClick();
        TestEnv.waitFor(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        Conversation chat = RongIMClient.getInstance().getConversationList().get(0);
        assertEquals("u-friend", chat.getTargetId());
        assertEquals("dynamic_image=" + id, ((RichContentMessage) chat.getLatestMessage().getContent()).getExtra());

        // a second recommendation reuses the popup and goes to the friend picked this time
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "阿兰").putExtra("uuid", "u-friend2"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_send_recommendDynamic).performClick();
        TestEnv.waitFor(() -> "u-friend2".equals(RongIMClient.getInstance().getConversationList().get(0).getTargetId()));
    }

    @Test
    public void videoDetailShowsAndComments() throws Exception {
        // A video URL plus a thumbnail; the video detail opens with the same dynamicId extra as
        // the image detail.
        String id = TestEnv.dynamic(author, "share", "视频里的花园", "http://video.example/v.mp4", fileUrl("thumb.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetail_Video_Activity.class)
                .putExtra("dynamicId", id);
        DynamicDetail_Video_Activity a = Robolectric.buildActivity(DynamicDetail_Video_Activity.class, intent).setup().get();
        TestEnv.waitFor(() -> a.findViewById(R.id.tv_commentTab_commentFragment) != null);
        assertEquals("视频里的花园", text(a, R.id.tv_content_videoDynamic));
        assertEquals("花匠", text(a, R.id.tv_nickName_dynamicDetail));

        a.findViewById(R.id.ll_comment_dynamicDetail).performClick();
        sendComment(a, "拍得好");
        TestEnv.waitFor(() -> "评论 1".equals(text(a, R.id.tv_commentTab_commentFragment)));
        assertEquals("拍得好", comments().getJSONObject(0).getString("content"));
    }

    @Test
    public void savesPictureShownFullScreen() throws Exception {
        String id = TestEnv.dynamic(author, "share", "存图", fileUrl("rose.jpg"));
        DynamicDetail_image_Activity a = openImage(id);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager_dynamicDetail);
        // Tapping the first page opens the PictureShowDialog fragment tagged bigPicture, and
        // long-pressing its page offers 保存图片.
        pager.getChildAt(0).performClick();
        TestEnv.advance(100);
        PictureShowDialog big = (PictureShowDialog) a.getSupportFragmentManager().findFragmentByTag("bigPicture");
        ((ViewPager) big.getView()).getChildAt(0).performLongClick();
        clickSheetItem("保存图片");
        TestEnv.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至".length()));
        // The file lands under the public Pictures directory and holds the bytes that fileUrl
        // stored, the name without its extension.
        assertTrue(saved.getPath().startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertEquals("rose", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    // ---- helpers

    private DynamicDetail_image_Activity openImage(String id) throws Exception {
        // Builds the image detail for one dynamic and waits until the comment fragment's tab
        // exists, which marks the detail as loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetail_image_Activity.class)
                .putExtra("dynamicId", id);
        DynamicDetail_image_Activity a = Robolectric.buildActivity(DynamicDetail_image_Activity.class, intent).setup().get();
        TestEnv.waitFor(() -> a.findViewById(R.id.tv_commentTab_commentFragment) != null);
        return a;
    }

    /**
     * Inserts a comment directly into Store and returns its id. With no parentId, p_user_uuid is
     * the dynamic's owner and p_user_nickname is null; with a parent, both come from the parent
     * comment, so the parent must be seeded first.
     */
    private String seedComment(String dynamicId, JSONObject user, String content, String parentId) {
        synchronized (Store.class) {
            JSONObject c = new JSONObject();
            String id = Store.nextId("c");
            c.put("comment_uuid", id);
            c.put("dynamics_uuid", dynamicId);
            c.put("user_uuid", user.getString("user_uuid"));
            c.put("user_nickname", user.getString("nickname"));
            c.put("content", content);
            c.put("create_datetime", Notices.now());
            JSONObject parent = parentId == null ? null : Store.table("comments").get(parentId);
            c.put("p_comment_uuid", parentId);
            c.put("p_user_uuid", parent == null ? Store.table("dynamics").get(dynamicId).getString("user_uuid") : parent.getString("user_uuid"));
            c.put("p_user_nickname", parent == null ? null : parent.getString("user_nickname"));
            Store.table("comments").put(id, c);
            return id;
        }
    }

    /** A file the stub server serves, holding the name without its extension. */
    private String fileUrl(String name) {
        Multipart.Part part = new Multipart.Part();
        part.name = "file";
        part.fileName = name;
        // The name must contain a dot; the body is the text before the first one, so "rose.jpg"
        // stores the bytes of "rose".
        part.data = name.substring(0, name.indexOf('.')).getBytes();
        return ApiServer.storeFile(part);
    }

    private void sendComment(FragmentActivity a, String text) {
        // The dialog is added as a fragment after the click, so time is advanced before it is
        // looked up by the tag "comment".
        TestEnv.advance(100);
        CommentDialog dialog = (CommentDialog) a.getSupportFragmentManager().findFragmentByTag("comment");
        assertNotNull(dialog);
        ((EditText) dialog.getView().findViewById(R.id.et_content_commentDialog)).setText(text);
        dialog.getView().findViewById(R.id.tv_send_commentDialog).performClick();
    }

    /**
     * Builds the row view at the given position without recycling, so its child views can be
     * clicked.
     */
    private View commentRow(Activity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.listView_commentFragment);
        return list.getAdapter().getView(position, null, list);
    }

    private void clickSheetItem(String label) {
        // Advances before the click so the sheet is showing, and after it so the chosen item's
        // work runs.
        TestEnv.advance(100);
        TestEnv.clickInDialog(label);
        TestEnv.advance(100);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONArray comments() {
        synchronized (Store.class) {
            // Copies the table's values into a new array while the lock is held, so callers get a
            // snapshot.
            return new JSONArray(new java.util.ArrayList<Object>(Store.table("comments").values()));
        }
    }

    /**
     * Collects the notices whose message_type equals kind, such as comment or aite.
     */
    private static JSONArray notices(String kind) {
        JSONArray out = new JSONArray();
        synchronized (Store.class) {
            for (JSONObject n : Store.table("notices").values()) {
                if (kind.equals(n.getString("message_type"))) {
                    out.add(n);
                }
            }
        }
        return out;
    }
}
