/*
 * Runs the media pickers against Robolectric's own media store, which the tests fill with tiny
 * image and video files. The plain picker returns the chosen photos as JSON under "images". The
 * publish picker takes a max and a showVideo flag, allows one video or up to max photos but never
 * both, and returns under "publish_images". Its first tile opens the recorder, and a photo taken
 * there is passed straight back. Clicks on views bound by ButterKnife need the main looper to run
 * between taps, so the helpers here idle it and reopen the click gate.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.testutil.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** 选图: 本机图库(Robolectric 的媒体库)里的图片和视频, 选中的按调用者读取的形式返回; 录像。 */
@RunWith(RobolectricTestRunner.class)
public class PickMediaTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        // Both pickers are opened as a logged-in user.
        TestEnv.loggedInUser("13800000071", "花友");
    }

    /** Puts a file into the phone's gallery and answers its path. */
    static String addToGallery(Uri table, String name, String mime, byte[] data, long durationMs) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        if (durationMs > 0) {
            v.put(MediaStore.Video.Media.DURATION, durationMs);
        }
        Uri uri = resolver.insert(table, v);
        Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        c.moveToFirst();
        File f = new File(c.getString(0));
        c.close();
        // The media store's directory may not exist yet on the test filesystem, and without it the
        // FileOutputStream would fail.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f.getAbsolutePath();
    }

    /**
     * ButterKnife's click listeners drop a click until the main looper has run once after the
     * last one; a looper reset between tests can leave them off.
     */
    static void resetClicks() throws Exception {
        // Sets the listener class's static enabled flag back to true by reflection, because the
        // flag is private and shared by all listeners.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Clicks a view bound by ButterKnife (attached or not) and lets the main looper run, as between two taps. */
    static void click(View v) throws Exception {
        v.performClick();
        // Idling the main looper runs whatever the click posted, such as finishing with a result,
        // before the click gate is reset.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        resetClicks();
    }

    /** Taps the grid cell at that position as the user does. */
    static void tapCell(GridView grid, int position) {
        // Builds a fresh cell from the adapter with no convertView and clicks it. This exercises
        // the cell's own click handler rather than the grid's item-click path.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    private static List<ImageOrVideoItem> resultItems(android.app.Activity picker) {
        // The plain picker finishes with result code 513, not RESULT_OK; the callers read the
        // images extra only under that code.
        assertEquals(513, shadowOf(picker).getResultCode());
        return JSON.parseArray(shadowOf(picker).getResultIntent().getStringExtra("images"), ImageOrVideoItem.class);
    }

    @Test
    public void chosenPhotosAreReturnedAsImagesJson() throws Exception {
        String rose = addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "rose.jpg", "image/jpeg", new byte[]{1}, 0);
        String lily = addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "lily.png", "image/png", new byte[]{2}, 0);
        addToGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "garden.mp4", "video/mp4", new byte[]{3}, 5000);
        // as ReviewUserInfoActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity.class).putExtra("max", 3);
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridView_photo);
        // The plain picker lists images only. Count 3 is the camera tile at 0 plus the two photos
        // at 1 and 2; the video inserted above is left out.
        assertEquals(3, grid.getAdapter().getCount()); // the camera tile and the two photos, no video
        tapCell(grid, 1);
        tapCell(grid, 2);
        // The next button's label counts the selected photos, here 2.
        assertEquals("下一步(2)", ((TextView) picker.findViewById(R.id.tv_next_pickImages)).getText().toString());
        click(picker.findViewById(R.id.tv_next_pickImages));

        List<ImageOrVideoItem> items = resultItems(picker);
        assertEquals(2, items.size());
        for (ImageOrVideoItem item : items) {
            assertEquals("image", item.getType());
            // The grid's order of the two photos is not asserted, so each returned path only has
            // to be one of the two.
            assertTrue(item.getImagePath().equals(rose) || item.getImagePath().equals(lily));
        }
    }

    @Test
    public void videoGoesAloneAndPhotosUpToTheMax() throws Exception {
        addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "image/jpeg", new byte[]{1}, 0);
        addToGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "image/jpeg", new byte[]{1}, 0);
        addToGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4", new byte[]{3}, 65000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity_for_publish.class)
                .putExtra("max", 1).putExtra("showVideo", true);
        PickPhotoActivity_for_publish picker = Robolectric.buildActivity(PickPhotoActivity_for_publish.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridView_photo);
        // With showVideo the grid holds the recorder tile at 0, then two images and the video in
        // an order the test doesn't fix.
        assertEquals(4, grid.getAdapter().getCount()); // the recorder tile first
        int video = -1;
        List<Integer> images = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView duration = (TextView) cell.findViewById(R.id.tv_duration_pick_phone);
            // Only video cells show a duration, so that visibility tells the video's position
            // apart from the image positions.
            if (duration.getVisibility() == View.VISIBLE) {
                video = i;
                // 65000 ms is 65 seconds, shown as minutes and seconds: 01:05.
                assertEquals("01:05", duration.getText().toString());
            } else {
                images.add(i);
            }
        }
        tapCell(grid, images.get(0));
        tapCell(grid, images.get(1));
        // With max 1 the second photo is refused with a toast and stays unselected.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        tapCell(grid, video);
        // A selected photo blocks the video, since a publish holds either photos or one video.
        assertEquals("图片和视频不能一起发送", ShadowToast.getTextOfLatestToast());
        tapCell(grid, images.get(0)); // deselect: now the video may go
        tapCell(grid, video);
        click(picker.findViewById(R.id.tv_next_pickImages));

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<ImageOrVideoItem> items = JSON.parseArray(
                shadowOf(picker).getResultIntent().getStringExtra("publish_images"), ImageOrVideoItem.class);
        assertEquals(1, items.size());
        assertEquals("video", items.get(0).getType());
        // The duration is returned as the raw milliseconds string, not the formatted label.
        assertEquals("65000", items.get(0).getDuration());
    }

    @Test
    public void photoTakenInTheRecorderComesBackThroughThePublishPicker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPhotoActivity_for_publish.class).putExtra("showVideo", true);
        PickPhotoActivity_for_publish picker = Robolectric.buildActivity(PickPhotoActivity_for_publish.class, intent).setup().get();
        // Position 0 is the recorder tile, which starts RecordVideoActivity instead of selecting
        // anything.
        tapCell((GridView) picker.findViewById(R.id.gridView_photo), 0); // the recorder tile
        Intent record = shadowOf(picker).getNextStartedActivity();
        RecordVideoActivity camera = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        camera.findViewById(R.id.tv_takePhoto_record).performClick();
        // The recorder answers result code 101 with the path of the file it wrote, and the picker
        // is fed the same code below.
        assertEquals(101, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).exists());

        // Hands the recorder's result back to the picker as Android would. The picker then
        // finishes at once with RESULT_OK and the photo as its only item.
        shadowOf(picker).receiveResult(record, 101, shadowOf(camera).getResultIntent());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<ImageOrVideoItem> items = JSON.parseArray(
                shadowOf(picker).getResultIntent().getStringExtra("publish_images"), ImageOrVideoItem.class);
        assertEquals("image", items.get(0).getType());
        assertEquals(path, items.get(0).getImagePath());
    }
}
