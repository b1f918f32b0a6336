/*
 * Exercises the draft box against the stub server's Store. Drafts are either saved through the
 * publish screen or seeded straight into the "drafts" table. The box is then opened, its rows are
 * rebuilt from the ListView adapter, and each outcome is read back from Store. Every Store access
 * holds the Store.class lock. The tests cover three paths: publishing a draft from the editor,
 * deleting a checked draft, and refusing to publish a draft without pictures, both one at a time
 * and as a checked batch.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apistub.AccountRoutes;
import apistub.Store;

/** 草稿箱: 发布页存的草稿列在草稿箱里, 打开编辑后发布, 草稿随之消失; 勾选删除; 没有图片的草稿不能发布。 */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxTest {
    /**
     * The logged-in user's uuid, stamped on seeded drafts as their owner.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        uid = TestEnv.loggedInUser("13800000073", "种花人").getString("user_uuid");
        synchronized (Store.class) {
            // AccountRoutes.nameSelf is called with the new uid while the Store lock is held.
            AccountRoutes.nameSelf(uid);
        }
    }

    /** Opens the draft box as MineFragment does (no extras) and waits for its first page. */
    private MyDraftBoxActivity openDraftBox() throws Exception {
        MyDraftBoxActivity box = Robolectric.buildActivity(MyDraftBoxActivity.class).setup().get();
        // Waits until the table is empty (nothing will be listed) or at least one row shows, so
        // tests with seeded drafts don't read the list before its first page arrives.
        TestEnv.waitFor(() -> countDrafts() == 0 || rows(box).size() > 0);
        return box;
    }

    /**
     * Builds every row fresh through adapter.getView with no recycled view, so the rows follow the
     * adapter's current data without a layout pass; a null adapter yields an empty list.
     */
    private static List<View> rows(MyDraftBoxActivity box) {
        ListView list = (ListView) box.findViewById(R.id.listView_myDraftBox);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.tv_content_draftBoxItem)).getText().toString();
    }

    /**
     * Reads the server-side draft count under the Store lock; it serves both as a wait condition
     * and in assertions.
     */
    private static int countDrafts() {
        synchronized (Store.class) {
            return Store.table("drafts").size();
        }
    }

    /**
     * Inserts a draft directly under a fresh id from Store.nextId; calling it with no images gives
     * an empty image_list, which is how the picture-less case is built.
     */
    private void seedDraft(String content, String... images) {
        synchronized (Store.class) {
            JSONObject d = new JSONObject();
            String id = Store.nextId("draft");
            d.put("draft_uuid", id);
            d.put("user_uuid", uid);
            d.put("content", content);
            d.put("type", "dynamics");
            d.put("address", "");
            d.put("image_list", new JSONArray(new ArrayList<Object>(java.util.Arrays.asList((Object[]) images))));
            d.put("update_datetime", "2024-05-01 10:00:00");
            Store.table("drafts").put(id, d);
        }
    }

    @Test
    public void savedDraftIsListedThenPublishedFromTheEditor() throws Exception {
        // Puts one JPEG in the media store so pickFirst has a picture to select.
        PickMediaTest.addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "rose.jpg", "image/jpeg", new byte[]{5, 6}, 0);
        PublishActivity publish = PublishTest.openPublish(null);
        ((EditText) publish.findViewById(R.id.et_content_publish)).setText("还没想好");
        PublishTest.pickFirst(publish);
        // Saving the draft finishes the publish screen and leaves exactly one row in the drafts
        // table.
        publish.findViewById(R.id.tv_saveDraft_publish).performClick();
        TestEnv.waitFor(publish::isFinishing);
        assertEquals(1, countDrafts());

        MyDraftBoxActivity box = openDraftBox();
        List<View> rows = rows(box);
        assertEquals(1, rows.size());
        assertEquals("还没想好", content(rows.get(0)));
        // Tapping a row starts PublishActivity, and the started intent is then used to build that
        // editor.
        PickMediaTest.click(rows.get(0).findViewById(R.id.rl_draft_box_item));
        Intent edit = shadowOf(box).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());

        PublishActivity editor = PublishTest.openPublish(edit);
        EditText text = (EditText) editor.findViewById(R.id.et_content_publish);
        assertEquals("还没想好", text.getText().toString());
        // The reopened editor shows the draft's text and two grid cells for a draft saved with one
        // picture.
        assertEquals(2, ((GridView) editor.findViewById(R.id.gridView_publish)).getAdapter().getCount());
        text.setText("想好了");
        // Publishing from the editor turns the draft into a dynamic whose image was uploaded under
        // the stub server's files/ path, and removes the draft.
        editor.findViewById(R.id.my_title_bar).findViewById(R.id.right_layout).performClick();
        TestEnv.waitFor(editor::isFinishing);

        synchronized (Store.class) {
            JSONObject d = Store.newestFirst("dynamics").get(0);
            assertEquals("想好了", d.getString("content"));
            assertTrue(d.getJSONArray("image_list").getString(0).startsWith(apistub.ApiServer.baseUrl() + "files/"));
        }
        assertEquals(0, countDrafts());
        // the draft box hears of the change and empties
        TestEnv.waitFor(() -> rows(box).isEmpty());
        assertEquals(View.VISIBLE, box.findViewById(R.id.layout_noDraft).getVisibility());
    }

    @Test
    public void checkedDraftsAreDeleted() throws Exception {
        seedDraft("第一条", "http://img.example/1.jpg");
        seedDraft("第二条", "http://img.example/2.jpg");
        MyDraftBoxActivity box = openDraftBox();
        assertEquals(2, rows(box).size());
        box.findViewById(R.id.my_title_bar).findViewById(R.id.right_layout).performClick(); // edit mode
        // Rows are rebuilt after the mode switch, and the second row's text is captured first so
        // the test knows which draft should survive.
        View first = rows(box).get(0);
        String keep = content(rows(box).get(1));
        PickMediaTest.click(first.findViewById(R.id.iv_checkBox_draftItem));
        PickMediaTest.click(box.findViewById(R.id.tv_delete_myDraft_choose));
        // Waits for both the server table and the on-screen list to drop to one.
        TestEnv.waitFor(() -> countDrafts() == 1 && rows(box).size() == 1);
        assertEquals(keep, content(rows(box).get(0)));
    }

    @Test
    public void draftWithoutPicturesIsNotPublished() throws Exception {
        seedDraft("只有字");
        MyDraftBoxActivity box = openDraftBox();
        // Republishing a single draft asks for confirmation; confirming a draft with no pictures
        // only shows the toast and leaves both drafts and dynamics unchanged.
        PickMediaTest.click(rows(box).get(0).findViewById(R.id.tv_rePublish_draftBoxItem));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        PickMediaTest.click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("发布园艺圈必须有图片或视频", ShadowToast.getTextOfLatestToast());
        assertEquals(1, countDrafts());
        synchronized (Store.class) {
            assertTrue(Store.table("dynamics").isEmpty());
        }

        // publishing it with the checked drafts still ends the batch
        box.findViewById(R.id.my_title_bar).findViewById(R.id.right_layout).performClick(); // edit mode
        // A batch publish over the same checked picture-less draft still reports 操作完成 but keeps
        // the draft.
        PickMediaTest.click(rows(box).get(0).findViewById(R.id.iv_checkBox_draftItem));
        PickMediaTest.click(box.findViewById(R.id.tv_publish_myDraft_choose));
        TestEnv.waitFor(() -> "操作完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, countDrafts());
    }
}
