/*
 * Lets the user pick images, and optionally videos, from a grid filled by MediaLoader, with at
 * most maxCount selections. The grid's camera cell either starts the photo camera with output to
 * cameraFile (request 100) or opens RecordVideoActivity (request 102), depending on showVideo. A
 * camera or recording result, or the selection confirmed with the next button, is sent back as a
 * JSON list of ImageOrVideoItem under the "images" extra with result code 513. cameraFile is saved
 * in and restored from the instance state, so a photo result can still be handled after the
 * activity is recreated.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.cache.CacheCenter;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.ui.adapter.PickPhotoAdapter;
import com.norretor.gardenbee.utils.LogUtils;
import com.norretor.gardenbee.utils.MediaLoader;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片，也可选择视频
 */
public class PickPhotoActivity extends BaseActivity {
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.gridView_photo)
    GridView gridView;
    @BindView(R.id.tv_next_pickImages)
    TextView tv_next;

    List<ImageOrVideoItem> items;
    PickPhotoAdapter photoAdapter;
    MediaLoader mediaScanner;
    private File cameraFile;
    private final String logTag = "PickPhoto";
    /**
     * Limit on selectable items passed to the adapter; the "max" intent extra overrides the
     * default of 1.
     */
    int maxCount = 1;
    private boolean showVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        ButterKnife.bind(this);
        mediaScanner = new MediaLoader(this);
        // Restores the path saved in onSaveInstanceState, so case 100 in onActivityResult can find
        // the photo after recreation.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        maxCount = getIntent().getIntExtra("max", maxCount);
        showVideo = getIntent().getBooleanExtra("showVideo", false);
        initTitleBar();
        initGrid();
    }

    private void initTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initGrid() {
        // With showVideo false only images are loaded; the same flag later decides what the camera
        // cell starts.
        items = mediaScanner.loadItems(false, showVideo);
        photoAdapter = new PickPhotoAdapter(this, items,
                maxCount, new PickPhotoAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int count) {
                updateNextText(count);
            }

            @Override
            public void onCameraClick() {
                if (showVideo) {
                    recordVideo();
                } else {
                    takePhoto();
                }
            }

            @Override
            public void onVideoChecked(boolean checked, int selectedCount) {
                updateNextText(selectedCount);
            }
        }, true);
        gridView.setAdapter(photoAdapter);

    }

    @OnClick(R.id.tv_next_pickImages)
    void next() {
        submitSelection();
    }

    /**
     * Example: after three items are selected the button reads "下一步(3)".
     */
    protected void updateNextText(int count) {
        tv_next.setText("下一步(" + count + ")");
    }


    private void takePhoto() {
        // A null file means no camera is started; only an error is logged and the user stays on
        // the grid.
        cameraFile = CacheCenter.createCameraFile(this);
        if (cameraFile == null) {
            LogUtils.logError(logTag, "不能拍照，因为存储卡不存在。");
        } else {
            Intent i = new Intent();
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(i, 100);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    private void recordVideo() {
        Intent i = new Intent(this, RecordVideoActivity.class);
        startActivityForResult(i, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回拍照或录像的结果
        if (resultCode == RESULT_OK || requestCode == 101
                || requestCode == 102) {
            //video的url 和 图片路径，视情况而定
            String url = null;
            ImageOrVideoItem image = new ImageOrVideoItem();
            // The enclosing check admits requests 101 and 102 whatever their resultCode, because
            // the recording page reports image or video in resultCode itself; request 100 is
            // handled only on RESULT_OK.
            switch (requestCode) {
                // Needs cameraFile from takePhoto; the field is kept in the saved instance state
                // across recreation of the activity.
                case 100:
                    //拍照返回
                    url = cameraFile.getAbsolutePath();
                    image.setImagePath(url);
                    image.setType("image");
                    LogUtils.logDebug(logTag, "photo taken :{}", url);
                    break;
                case 101:
                case 102:
                    if (data != null) {
                        // 录制页面通过 resultCode 区分返回的是图片还是视频
                        if (resultCode == 101) {
                            url = data.getStringExtra("path");
                            image.setImagePath(url);
                            image.setType("image");
                        } else if (resultCode == 102) {
                            //视频的字段名不同
                            url = data.getStringExtra("url");
                            image.setVideo_url(url);
                            image.setType("video");
                        }
                    } else {
                        // A recording result without an intent returns nothing and leaves this
                        // activity open.
                        return;
                    }

                    break;
                default:
                    break;
            }
            // url stays null for unknown request codes, or when a recording result code is neither
            // 101 nor 102; in those cases nothing is returned.
            if (url != null) {
                ArrayList<ImageOrVideoItem> list = new ArrayList<>(1);
                list.add(image);
                returnResult(list);
            }
        }
    }

    /**
     * An empty selection shows a toast and finishes without setResult, so the caller receives the
     * default canceled result instead of code 513.
     */
    protected void submitSelection() {
        ArrayList<ImageOrVideoItem> items = photoAdapter.getSelectedItems();
        if (!items.isEmpty()) {
            returnResult(items);
        } else {
            ToastUtils.show("没有选择内容");
            finish();
        }
    }

    /**
     * Callers must check for result code 513, not RESULT_OK, and parse the "images" extra as a
     * fastjson array of ImageOrVideoItem.
     */
    private void returnResult(ArrayList<ImageOrVideoItem> items) {
        Intent d = new Intent("com.hcb.carclub.pick.images");
        d.putExtra("images", JSONObject.toJSONString(items));
        setResult(513, d);
        finish();
    }
}
