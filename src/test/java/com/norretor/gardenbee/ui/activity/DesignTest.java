/*
 * Drives the design editor under Robolectric from launch to saved image. The editor starts a photo
 * picker for a result as soon as it is set up, and the test hands back one copied PNG as the
 * picked image. It then opens the plant sticker list, taps the first entry and saves the canvas,
 * waiting on TestEnv wherever the work is asynchronous. Order matters: the sticker list fills only
 * after the server reply, and the saved file is found only through the toast text that carries its
 * path. A second test shows that cancelling the picker finishes the editor.
 */
package com.norretor.gardenbee.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.testutil.TestEnv;
import com.norretor.gardenbee.utils.ACacheUtil;
import com.norretor.gardenbee.widget.SingleTouchView;
import com.norretor.gardenbee.widget.SliceLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The garden design editor as the main screen's "设计" item opens it: a background photo from the
 * picker, a sticker from the server's plant images, and the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {

    /**
     * Runs before each test, so every activity is built after TestEnv is started and a user is
     * logged in.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        TestEnv.loggedInUser("13900000011", "设计师");
    }

    /**
     * Clicks, then advances TestEnv by 50 before the caller asserts, giving work queued by the
     * click time to run.
     */
    private static void click(View v) {
        v.performClick();
        TestEnv.advance(50);
    }

    @Test
    public void placesAPlantStickerOnThePhotoAndSavesThePicture() throws Exception {
        final DesignActivity design = Robolectric.buildActivity(DesignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignActivity.class)).setup().get();
        // 先选背景照片
        ShadowActivity.IntentForResult pick = shadowOf(design).getNextStartedActivityForResult();
        // The editor opened the picker by itself during setup; the test checks that it asks for
        // exactly one image ("max" 1) under request code 513.
        assertEquals(PickPhotoActivity_for_design.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(513, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("max", 0));
        // The picked image must be a real file on disk, so a stub PNG is copied into the
        // activity's cache dir; REPLACE_EXISTING stops a leftover file from failing the copy.
        File photo = new File(design.getCacheDir(), "garden.png");
        Files.copy(Paths.get("stubs/design/household.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result carries the picked images as a JSON array string under "images", each entry
        // holding imagePath and type.
        Intent result = new Intent().putExtra("images", "[{\"imagePath\":\"" + photo.getAbsolutePath() + "\",\"type\":\"image\"}]");
        shadowOf(design).receiveResult(pick.intent, 513, result);
        // Unlike the cancelled case below, a result with data keeps the editor open.
        assertTrue(!design.isFinishing());

        // 植物贴图：服务器的列表，原始 JSON 存进缓存
        click(design.findViewById(R.id.layout_choose_plant));
        assertEquals("植物", ((TextView) design.findViewById(R.id.tv_choose_type)).getText().toString());
        final RecyclerView images = (RecyclerView) design.findViewById(R.id.recycleView_choose);
        // The adapter fills asynchronously from the server list and should hold four entries; the
        // raw JSON is separately cached in ACacheUtil under the key "植物".
        TestEnv.waitFor(() -> images.getAdapter().getItemCount() == 4);
        TestEnv.waitFor(() -> ACacheUtil.get(design).getAsString("植物") != null);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition(0) would return null.
        images.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 1000, 300);
        click(images.findViewHolderForAdapterPosition(0).itemView);

        // Tapping the first plant adds exactly one SingleTouchView to the canvas, whose bitmap
        // name is that plant's name.
        final SliceLayout canvas = (SliceLayout) design.findViewById(R.id.fl_image_container);
        TestEnv.waitFor(() -> canvas.getChildCount() == 1);
        assertEquals("绿萝", ((SingleTouchView) canvas.getChildAt(0)).getBitmapName());
        // The chosen-image list has one entry per sticker on the canvas, here one.
        click(design.findViewById(R.id.btn_imgShowList));
        assertEquals(1, ((ListView) design.findViewById(R.id.listView_design_img_Choosed)).getAdapter().getCount());

        // 保存：整幅画写成图片文件
        click(design.findViewById(R.id.btn_design_save));
        // String.valueOf keeps the wait from failing while no toast exists yet; the fixed prefix
        // is then stripped to get the written file's path.
        TestEnv.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        String path = ShadowToast.getTextOfLatestToast().toString().substring("图片已保存至".length());
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void cancellingThePhotoPickerClosesTheEditor() {
        DesignActivity design = Robolectric.buildActivity(DesignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesignActivity.class)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(design).getNextStartedActivityForResult();
        assertNotNull(pick);
        // A RESULT_CANCELED reply with null data makes the editor finish itself.
        shadowOf(design).receiveResult(pick.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(design.isFinishing());
    }
}
