/*
 * Shows a grid of local media where the user ticks up to a maximum number of items, with a counter
 * on the next button, and returns the selection to the caller as JSON under "publish_images".
 * Selection changes only update the counter; submitting happens when next is tapped. The camera
 * entry opens the in-app recorder, and a photo or video it returns is sent back at once as the
 * only item.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.ui.adapter.PickPhotoAdapter;
import com.norretor.gardenbee.utils.MediaLoader;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PickPhotoActivity_for_publish extends BaseActivity {
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.gridView_photo)
    GridView gridView;
    @BindView(R.id.tv_next_pickImages)
    TextView tv_next;

    MediaLoader mediaLoader;
    PickPhotoAdapter adapter;
    /**
     * From the "max" extra, 1 if absent; passed to the adapter as the selection limit.
     */
    int maxCount = 1;//最大凭条图片数
    List<ImageOrVideoItem> items;

    /**
     * Controls both whether the loader lists videos and, as the adapter's last argument, whether
     * the camera entry appears.
     */
    private boolean showVideo = false;//是否显示视频图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        ButterKnife.bind(this);

        mediaLoader = new MediaLoader(this);

        maxCount = getIntent().getIntExtra("max", maxCount);
        showVideo = getIntent().getBooleanExtra("showVideo", false);

        setupTitleBar();

        initGrid();
    }

    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initGrid() {
        items = mediaLoader.loadItems(false, showVideo);
        // With showVideo the camera entry shows and opens the in-app recorder (request 102).
        adapter = new PickPhotoAdapter(this, items, maxCount, new PickPhotoAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int count) {
                // Only refreshes the label; nothing is returned until next is tapped.
                PickPhotoActivity_for_publish.this.updateNextText(count);
            }

            @Override
            public void onCameraClick() {
                startActivityForResult(new Intent(PickPhotoActivity_for_publish.this, RecordVideoActivity.class), 102);
            }

            @Override
            public void onVideoChecked(boolean checked,int count) {
                PickPhotoActivity_for_publish.this.updateNextText(count);
            }
        },showVideo);
        gridView.setAdapter(adapter);
    }

    // 录制页面返回的视频 (结果码 102, "url") 或照片 (结果码 101, "path") 作为选中的一项返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 with data counts; any other result code, including RESULT_CANCELED,
        // leaves the picker open.
        if (requestCode == 102 && data != null && (resultCode == 101 || resultCode == 102)) {
            ImageOrVideoItem item = new ImageOrVideoItem();
            // For a video the same "url" value fills both the image path and the video URL.
            // Example: result code 102 yields type "video" with imagePath equal to video_url; code
            // 101 yields type "image" with a null video URL.
            item.setImagePath(data.getStringExtra(resultCode == 102 ? "url" : "path"));
            item.setVideo_url(resultCode == 102 ? item.getImagePath() : null);
            item.setType(resultCode == 102 ? "video" : "image");
            ArrayList<ImageOrVideoItem> result = new ArrayList<>();
            result.add(item);
            returnResult(result);
        }
    }

    @OnClick(R.id.tv_next_pickImages)
    void next() {
        submitSelection();
    }

    protected void updateNextText(int count) {
        // Example: three ticked items show "下一步(3)".
        tv_next.setText("下一步(" + count + ")");
    }

    //点击下一步的时调用
    protected void submitSelection() {
        // An empty selection toasts and finishes with no result set.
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
        Intent data = new Intent();
        data.putExtra("publish_images", JSONObject.toJSONString(result));
        // Unlike the design picker, this returns RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }
}
