/*
 * Drives the publish screen end to end against the local API stub and checks the result the way
 * the app itself would read it back. Each test logs one user in, opens the publish activity as the
 * main screen does, fills in text, attaches media through the picker and optionally a place from
 * the map screen, then taps the title bar's action. The user's own dynamics are then listed with
 * the same request the app uses. Uploaded files are downloaded again and compared byte for byte.
 * The stub's Store is shared state, so every direct read or write takes the Store.class lock.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.DynamicListRequest;
import com.norretor.gardenbee.api.dynamic.PublishRequest;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.entity.zone.NoticeEditor;
import com.norretor.gardenbee.entity.zone.NoticeStubInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import apistub.AccountRoutes;
import apistub.Store;

/** 发布园艺圈: 文字、类型、图库里的图片或视频、地点; 发布后在"我的动态"里, 图片是上传后的地址。 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Id of the user logged in by setUp; myDynamics lists this user's dynamics.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Must run before loggedInUser, so each test starts from what TestEnv.start prepares and
        // then logs one user in.
        TestEnv.start();
        uid = TestEnv.loggedInUser("13800000072", "种花人").getString("user_uuid");
        // Store is only touched while holding the Store.class lock, the same lock every test here
        // takes for the stub's data.
        synchronized (Store.class) {
            AccountRoutes.nameSelf(uid);
        }
    }

    /** Opens the publish screen: with no intent, as the main screen's 发布 does. */
    static PublishActivity openPublish(Intent intent) {
        // A null intent means the real navigation is replayed: main screen, tap publish, capture
        // the started intent and check its target. A given intent skips the main screen.
        if (intent == null) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tv_main_publish).performClick();
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        }
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test clicks them.
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    /** Taps the grid's add cell; answers the publish picker's intent. */
    static Intent tapAdd(PublishActivity publish) {
        // The add cell is always the adapter's last position. With one picture the count is 2, so
        // position 1 is built and its image view clicked.
        GridView grid = (GridView) publish.findViewById(R.id.gridView_publish);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid)
                .findViewById(R.id.iv_image_publish_gridView).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is read once.
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(PickPhotoActivity_for_publish.class.getName(), pick.getComponent().getClassName());
        return pick;
    }

    /** Picks the gallery's first item in the publish picker and brings it back. */
    static void pickFirst(PublishActivity publish) throws Exception {
        Intent pick = tapAdd(publish);
        Activity picker = Robolectric.buildActivity(PickPhotoActivity_for_publish.class, pick).setup().get();
        // Position 1 is the first gallery item, because position 0 is taken by the recorder tile.
        PickMediaTest.tapCell((GridView) picker.findViewById(R.id.gridView_photo), 1); // 0: the recorder tile
        PickMediaTest.click(picker.findViewById(R.id.tv_next_pickImages));
        // Delivers the picker's result code and intent to the publish screen as if the picker had
        // finished, matched to the request that started it.
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The publish action is the right-hand area of the title bar, not a button in the form.
     */
    private static void tapPublish(PublishActivity publish) {
        publish.findViewById(R.id.my_title_bar).findViewById(R.id.right_layout).performClick();
    }

    /**
     * The request answers through a callback, so results are collected into a final list and a
     * one-element flag array that the anonymous class can write. On failure the list stays empty
     * and the caller's size check fails.
     */
    private List<DynamicVO> myDynamics() throws Exception {
        final List<DynamicVO> got = new ArrayList<>();
        final boolean[] done = {false};
        // Page 0 with 10 items is enough for these tests, which hold at most one dynamic.
        new DynamicListRequest().getTaDynamics(uid, 0, 10, new ApiCallbacks.ApiCallback<DynamicInBody>() {
            @Override
            public void onSuccess(DynamicInBody body) {
                got.addAll(body.getDynamics_list());
                done[0] = true;
            }

            @Override
            public void onFailure(String code, String msg) {
                done[0] = true;
            }
        });
        // Returns once either callback has run.
        TestEnv.waitFor(() -> done[0]);
        return got;
    }

    /**
     * Reads the whole response body into memory in 1 KB chunks.
     */
    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void publishedPictureWithPlaceIsInMyDynamics() throws Exception {
        // Four arbitrary bytes, not a real JPEG: the exact byte comparison at the end shows the
        // file is uploaded unchanged.
        byte[] photo = {10, 20, 30, 40};
        PickMediaTest.addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "rose.jpg", "image/jpeg", photo, 0);
        PublishActivity publish = openPublish(null);
        ((EditText) publish.findViewById(R.id.et_content_publish)).setText("月季开了");
        // This type button is what makes the stored type "care_skills" below.
        publish.findViewById(R.id.rb_skill_publish).performClick();
        pickFirst(publish);
        GridView grid = (GridView) publish.findViewById(R.id.gridView_publish);
        assertEquals(2, grid.getAdapter().getCount()); // the picture and the add cell

        // Tapping the location row starts the map screen; its intent is then used to build that
        // screen.
        publish.findViewById(R.id.ll_location_publish).performClick();
        Intent place = shadowOf(publish).getNextStartedActivity();
        MapLocationActivity map = Robolectric.buildActivity(MapLocationActivity.class, place).setup().get();
        ListView pois = (ListView) map.findViewById(R.id.listView_map);
        // The place list fills in asynchronously, so the test waits until it has an adapter.
        TestEnv.waitFor(() -> pois.getAdapter() != null);
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);
        // 101 is the result code the map screen sets for a chosen place; the same code is handed
        // back to the publish screen.
        assertEquals(101, shadowOf(map).getResultCode());
        String address = shadowOf(map).getResultIntent().getStringExtra("address");
        assertEquals("武林广场地铁站", address); // the nearest POI to the configured location
        shadowOf(publish).receiveResult(place, 101, shadowOf(map).getResultIntent());
        assertEquals(address, ((TextView) publish.findViewById(R.id.tv_location_publish)).getText().toString());

        tapPublish(publish);
        // The publish screen finishes itself once publishing is done, so this marks completion.
        TestEnv.waitFor(publish::isFinishing);
        List<DynamicVO> mine = myDynamics();
        assertEquals(1, mine.size());
        DynamicVO d = mine.get(0);
        assertEquals("月季开了", d.getContent());
        assertEquals("care_skills", d.getType());
        assertEquals(address, d.getAddress());
        // The stored image address points at the stub's files route, so it is the uploaded copy
        // and not the gallery path.
        assertTrue(d.getImgUrls().get(0).startsWith(apistub.ApiServer.baseUrl() + "files/"));
        assertArrayEquals(photo, fetch(d.getImgUrls().get(0)));
    }

    @Test
    public void recordedVideoGoesUpThroughTheVideoUpload() throws Exception {
        PublishActivity publish = openPublish(null);
        Intent pick = tapAdd(publish);
        Activity picker = Robolectric.buildActivity(PickPhotoActivity_for_publish.class, pick).setup().get();
        // Position 0 is the recorder tile, which starts the recording screen instead of selecting
        // media.
        PickMediaTest.tapCell((GridView) picker.findViewById(R.id.gridView_photo), 0); // the recorder tile
        Intent record = shadowOf(picker).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        // The first click starts recording and relabels the button; the second click stops it and
        // sets result 102.
        recorder.findViewById(R.id.tv_record_record).performClick();
        assertEquals("停止", ((TextView) recorder.findViewById(R.id.tv_record_record)).getText().toString());
        recorder.findViewById(R.id.tv_record_record).performClick();
        assertEquals(102, shadowOf(recorder).getResultCode());
        // Robolectric's recorder writes no file: put there the clip a phone's camera would
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        FileOutputStream file = new FileOutputStream(shadowOf(recorder).getResultIntent().getStringExtra("url"));
        file.write(clip);
        file.close();
        // Results must flow in order: the recorder's result goes to the picker first, since the
        // picker's own result is built from it and then goes to the publish screen.
        shadowOf(picker).receiveResult(record, 102, shadowOf(recorder).getResultIntent());
        shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView grid = (GridView) publish.findViewById(R.id.gridView_publish);
        assertEquals(1, grid.getAdapter().getCount()); // a video goes alone: no add cell
        tapPublish(publish);
        TestEnv.waitFor(publish::isFinishing);
        List<DynamicVO> mine = myDynamics();
        // No type button was tapped, so the dynamic gets the default type "dynamics".
        assertEquals("dynamics", mine.get(0).getType());
        String url = mine.get(0).getImgUrls().get(0);
        // The ".mp4" ending shows the clip went through the video upload, not the picture upload.
        assertTrue(url.endsWith(".mp4"));
        assertArrayEquals(clip, fetch(url));
    }

    @Test
    public void dynamicWithoutPictureOrVideoIsRefused() throws Exception {
        PublishActivity publish = openPublish(null);
        ((EditText) publish.findViewById(R.id.et_content_publish)).setText("只有字");
        tapPublish(publish);
        // The screen checks this before any request: a toast appears and the screen stays open.
        assertEquals("发布园艺圈必须有图片或视频", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        // the server refuses it too
        final String[] refusal = {null};
        // The same text-only dynamic is sent straight through the request with an empty image
        // list, to check the server refuses it too.
        NoticeEditor editor = new NoticeEditor().setIsDel("0").setContent("只有字").setImgList(new ArrayList<String>());
        new PublishRequest().publish(editor, new ApiCallbacks.ApiCallback<NoticeStubInBody>() {
            @Override
            public void onSuccess(NoticeStubInBody body) {
            }

            @Override
            public void onFailure(String code, String msg) {
                refusal[0] = msg;
            }
        });
        // Waits only for onFailure; onSuccess leaves refusal null.
        TestEnv.waitFor(() -> refusal[0] != null);
        assertEquals("发布园艺圈必须有图片或视频", refusal[0]);
        synchronized (Store.class) {
            // Neither the screen nor the direct request stored anything.
            assertTrue(Store.table("dynamics").isEmpty());
        }
    }
}
