/*
 * Lets the user pick one item from a grid of local media loaded by MediaLoader, or capture a new
 * photo or video, and sends the choice straight back to the caller as JSON. Intent extras set the
 * selection limit, whether videos are listed and whether a camera entry is shown. The adapter
 * reports selection changes and camera taps through a listener, and any selection change submits
 * at once, so there is no next button. Captured media come back through onActivityResult and leave
 * by the same returnResult path. The pending photo file path is kept across recreation in saved
 * state.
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

//拍照：拍照后肯定不需要预览、直接完成
public class PickPhotoActivity_for_design extends BaseActivity {
    private final String tag="PickPhoto";

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.gridView_photo)
    GridView gridView;
    @BindView(R.id.tv_next_pickImages)
    TextView tv_next;

    MediaLoader mediaLoader;
    PickPhotoAdapter adapter;
    /**
     * Read from the "max" extra in onCreate; 1 stays when the caller passes none, and the adapter
     * receives it as its selection limit.
     */
    int maxCount = 1;//最大凭条图片数
    List<ImageOrVideoItem> items;
    /**
     * Target file for the camera app's output; it must survive recreation because onActivityResult
     * for request 100 reads it, hence the save and restore around it.
     */
    private File cameraFile;

    private boolean showVideo = false;//是否显示视频图片
    /**
     * Read from the "takeCamera" extra and passed as the adapter's last argument in initGrid.
     */
    private boolean takeCamera = true;//是否显示拍照或者拍视频入口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        ButterKnife.bind(this);

        // Restores the pending camera file so a result from the camera app can still be resolved
        // after the activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }

        mediaLoader = new MediaLoader(this);

        // Extras are read before initGrid because the adapter is built with maxCount, showVideo
        // and takeCamera.
        maxCount = getIntent().getIntExtra("max", maxCount);
        showVideo = getIntent().getBooleanExtra("showVideo", false);
        takeCamera = getIntent().getBooleanExtra("takeCamera", true);

        setupTitleBar();

        initGrid();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The next button is hidden because every selection change already returns a result.
        tv_next.setVisibility(View.GONE);
    }

    private void initGrid() {
        // showVideo decides whether the loader includes videos.
        items = mediaLoader.loadItems(false, showVideo);
        adapter = new PickPhotoAdapter(this, items, maxCount, new PickPhotoAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int count) {
                PickPhotoActivity_for_design.this.onCountChanged(count);
            }

            @Override
            public void onCameraClick() {
                // The camera entry opens the in-app recorder when videos are shown, otherwise the
                // system camera.
                if (showVideo) {
                    recordVideo();
                } else {
                    takePhoto();
                }
            }

            @Override
            public void onVideoChecked(boolean checked,int count) {
                // onCountChanged ignores its argument, so any call just submits.
                PickPhotoActivity_for_design.this.onCountChanged(count);
            }
        }, takeCamera);
        // Checkboxes are hidden; a single selection change already submits through onCountChanged.
        adapter.setShowCheckBox(false);
        gridView.setAdapter(adapter);
    }

    protected void onCountChanged(int count) {
        //选择了就直接返回结果
        submitSelection();
    }


    /**
     * 调用摄像头拍照
     */
    private void takePhoto() {
        // A null file means there is nowhere to write the photo; the method logs and starts no
        // capture.
        cameraFile = CacheCenter.createCameraFile(this);
        if (cameraFile == null) {
            LogUtils.logError(tag, "不能拍照，因为存储卡不存在。");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the image to this file rather than into the result intent, which
        // is why the path is later taken from cameraFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // Request 100 marks a system-camera capture in onActivityResult.
        startActivityForResult(intent, 100);
    }

    private void recordVideo() {
        Intent intent = new Intent(this, RecordVideoActivity.class);
        // Request 102 marks the recorder; its result code, not RESULT_OK, tells whether it
        // produced a photo (101) or a video (102).
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped only for request 100; requests 101 and 102 pass with any
        // result code, since the recorder signals its outcome through the code. Example: request
        // 102 with result code 102 continues; request 100 with RESULT_CANCELED returns here.
        if (resultCode != RESULT_OK && requestCode != 101&&requestCode!=102) {
            return;
        }
        String path = null;
        ImageOrVideoItem item=new ImageOrVideoItem();
        switch (requestCode) {
            case 100:// 拍照获取
                // cameraFile was set by takePhoto or restored in onCreate, so the path is known
                // although the camera returns no data.
                path = cameraFile.getAbsolutePath();
                item.setImagePath(path);
                item.setType("image");
                LogUtils.logDebug(tag, "photo taken :{}", path);
                break;
            case 101:
            case 102:
                if (data != null) {
                    // The branch depends on resultCode: 101 carries a photo under "path", 102 a
                    // video under "url"; any other code leaves path null and nothing is returned.
                    if(resultCode==101) {
                        path = data.getStringExtra("path");
                        item.setImagePath(path);
                        item.setType("image");
                    }else if(resultCode==102){
                        path=data.getStringExtra("url");
                        item.setVideo_url(path);
                        item.setType("video");
                    }
                }
                break;
        }
        // A null path, from missing data or an unknown result code, keeps the activity open.
        if (path != null){
            ArrayList<ImageOrVideoItem> result = new ArrayList<>(1);
            // 如果返回了图片路径
            result.add(item);
            // 其他的都认为OK了。
            returnResult(result);
        }
    }

    //返回已选内容，未选择时提示并关闭
    protected void submitSelection() {
        // With an empty selection it toasts and finishes without setting a result.
        ArrayList<ImageOrVideoItem> result = adapter.getSelectedItems();
        if (!result.isEmpty()) {
            returnResult(result);
        } else {
            ToastUtils.show("没有选择内容");
            finish();
        }
    }

    // 向前一个界面返回数据
    private void returnResult(ArrayList<ImageOrVideoItem> result) {
        // The action string only labels the result intent.
        Intent data = new Intent("com.hcb.carclub.pick.images");
        // The list is serialized with fastjson; the caller reads it from the "images" extra.
        data.putExtra("images", JSONObject.toJSONString(result));
        // Result code 513 is used instead of RESULT_OK, so the caller must test for 513.
        setResult(513, data);
        finish();
    }
}
