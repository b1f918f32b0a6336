/*
 * Collects a garden-circle post and sends it either as a published post or as a draft. The post
 * holds text, a type from the radio group, an address, and either up to nine images or one video.
 * Both the publish path and the draft path first walk the shared items list through uploadFrom,
 * which uploads local files one at a time and keeps remote addresses as they are. The collected
 * URLs then go to buildEditor and on to the request. The draft field, read once from the intent,
 * decides whether saving adds or updates a draft and whether publishing also announces a draft
 * change.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.NoticeDraftRequest;
import com.norretor.gardenbee.api.dynamic.PublishRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.MyDraft;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.video.VideoPostInBody;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.entity.zone.NoticeEditor;
import com.norretor.gardenbee.entity.zone.NoticeStubInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.ImageUploader;
import com.norretor.gardenbee.net.VideoUploader;
import com.norretor.gardenbee.ui.adapter.ImageGridAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发布园艺圈：文字、类型、图片（最多9张）或一段视频、所在位置；也可存为草稿。
 * 带 "draft"（MyDraft）打开时编辑这条草稿，发布后服务器删除它。
 */
public class PublishActivity extends BaseActivity {
    /**
     * onActivityResult tells the picker and map replies apart by these request codes, so they must
     * stay distinct.
     */
    private static final int REQUEST_PICK = 100;
    private static final int REQUEST_LOCATION = 101;
    /**
     * MapLocationActivity 以 101 作为结果码返回地址
     */
    private static final int RESULT_LOCATION = 101;
    /**
     * Upper bound for images in one post; the quota passed to the picker is also derived from it.
     */
    private static final int MAX_IMAGES = 9;

    private MyTitleBar titleBar;
    private RadioGroup rg_type;
    private EditText et_content;
    private TextView tv_location;

    private ImageGridAdapter gridAdapter;
    /**
     * Single list of media that the grid draws and the upload walks in order; its first element
     * decides whether the post counts as a video post.
     */
    private final ArrayList<ImageOrVideoItem> items = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Non-null only when the screen was opened with a draft; its uuid is copied into every editor
     * built here.
     */
    private MyDraft draft;
    /**
     * Stays null until a draft or the map screen supplies an address, and is sent as it stands.
     */
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        rg_type = (RadioGroup) findViewById(R.id.rg_type_publish);
        et_content = (EditText) findViewById(R.id.et_content_publish);
        tv_location = (TextView) findViewById(R.id.tv_location_publish);
        loadingDialog = new LoadingDialog(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        findViewById(R.id.ll_location_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PublishActivity.this, MapLocationActivity.class), REQUEST_LOCATION);
            }
        });
        findViewById(R.id.tv_saveDraft_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
            }
        });

        // The adapter is given items itself, so removing by the clicked index in the delete
        // listener edits the same list the grid draws; refreshGrid then recomputes the limit.
        gridAdapter = new ImageGridAdapter(this, items)
                .setMaxCount(MAX_IMAGES)
                .setAddListener(new ImageGridAdapter.OnAddClickListener() {
                    @Override
                    public void onAddClick() {
                        pickImages();
                    }
                })
                .setDeleteListener(new ImageGridAdapter.OnDeleteListener() {
                    @Override
                    public void onDelete(int index) {
                        items.remove(index);
                        refreshGrid();
                    }
                });
        ((GridView) findViewById(R.id.gridView_publish)).setAdapter(gridAdapter);

        // Read only after the adapter exists, because showDraft fills items and calls refreshGrid
        // on it.
        draft = (MyDraft) getIntent().getSerializableExtra("draft");
        if (draft != null) {
            showDraft(draft);
        }
    }

    // 把草稿的内容填回界面
    private void showDraft(MyDraft draft) {
        et_content.setText(draft.getContent());
        // Any other stored type leaves the radio group as the layout set it, and getType then
        // reads that state.
        if ("care_skills".equals(draft.getType())) {
            rg_type.check(R.id.rb_skill_publish);
        } else if ("care_problem".equals(draft.getType())) {
            rg_type.check(R.id.rb_problem_publish);
        }
        if (!StringUtils.isEmpty(draft.getAddress())) {
            address = draft.getAddress();
            tv_location.setText(address);
        }
        // Each stored URL becomes one item; a URL that MediaUtils classes as video is kept in both
        // imagePath and video_url, so uploadFrom takes video_url for it.
        if (!ListUtils.isEmpty(draft.getImage_list())) {
            for (String url : draft.getImage_list()) {
                ImageOrVideoItem item = new ImageOrVideoItem();
                item.setImagePath(url);
                if (MediaUtils.isVideo(url)) {
                    item.setVideo_url(url);
                    item.setType("video");
                } else {
                    item.setType("image");
                }
                items.add(item);
            }
        }
        refreshGrid();
    }

    private boolean hasVideo() {
        // Only the first item is checked, because video is offered by the picker only while the
        // list is empty.
        return !items.isEmpty() && "video".equals(items.get(0).getType());
    }

    // 一段视频单独发布，不能再加；否则最多9张图片
    private void refreshGrid() {
        // With a video the limit becomes 1, equal to the single item already there; otherwise it
        // is 9.
        gridAdapter.setMaxCount(hasVideo() ? 1 : MAX_IMAGES);
        gridAdapter.notifyDataSetChanged();
    }

    private void pickImages() {
        Intent intent = new Intent(this, PickPhotoActivity_for_publish.class);
        // Remaining quota: with 3 items already chosen, the picker may return at most 9 - 3 = 6.
        intent.putExtra("max", MAX_IMAGES - items.size());
        // 已经选了图片就只能再选图片
        intent.putExtra("showVideo", items.isEmpty());
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or location result carries no data, so both branches below are skipped.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            String json = data.getStringExtra("publish_images");
            if (json != null) {
                // The picker returns a JSON array of ImageOrVideoItem under publish_images; parsed
                // items are appended after the existing ones, so upload order follows pick order.
                items.addAll(JSONObject.parseArray(json, ImageOrVideoItem.class));
                refreshGrid();
            }
        } else if (requestCode == REQUEST_LOCATION && resultCode == RESULT_LOCATION) {
            address = data.getStringExtra("address");
            tv_location.setText(address);
        }
    }

    /**
     * Maps the checked radio button to the type string that is sent; with neither known button
     * checked the result is dynamics.
     */
    private String getType() {
        int checked = rg_type.getCheckedRadioButtonId();
        if (checked == R.id.rb_skill_publish) {
            return "care_skills";
        } else if (checked == R.id.rb_problem_publish) {
            return "care_problem";
        }
        return "dynamics";
    }

    private NoticeEditor buildEditor(ArrayList<String> urls) {
        NoticeEditor editor = new NoticeEditor();
        // Built fresh for each request from the current screen state, so edits made after a failed
        // attempt are included when the user tries again.
        editor.setIsDel("0");
        editor.setContent(et_content.getText().toString());
        editor.setImgList(urls);
        editor.setType(getType());
        editor.setAddress(address);
        // Needs a logged-in user with user info, whose nickname is sent as the name.
        editor.setName(CurrentUser.getSelf(this).getUserInfo().getNickname());
        if (draft != null) {
            editor.setDraft_uuid(draft.getDraft_uuid());
        }
        return editor;
    }

    private void publish() {
        // 发布园艺圈必须有图片或视频
        if (items.isEmpty()) {
            ToastUtils.showLong("发布园艺圈必须有图片或视频");
            return;
        }
        // The loading dialog stays up through every upload and the request; each failure path, in
        // afterUpload or onFailure, hides it again.
        loadingDialog.showLoading("正在发布...");
        // Starts from index 0 with an empty list every time, so a second attempt uploads local
        // files again rather than reusing URLs from an earlier attempt.
        uploadFrom(0, new ArrayList<String>(), new UploadDone() {
            @Override
            public void onDone(ArrayList<String> urls) {
                new PublishRequest().publish(buildEditor(urls), new ApiCallbacks.ApiCallback<NoticeStubInBody>() {
                    @Override
                    public void onSuccess(NoticeStubInBody body) {
                        loadingDialog.hideLoading();
                        ToastUtils.show("发布成功");
                        EventCenter eventCenter = GlobalBeans.getSelf().getEventCenter();
                        // EVT_NOTICE_CREATE is posted on every success; EVE_DRAFT_CHANGE is posted
                        // only when a draft was being edited.
                        eventCenter.postEvent(EventCenter.EventType.EVT_NOTICE_CREATE, new HashMap<String, Object>());
                        if (draft != null) {
                            eventCenter.postEvent(EventCenter.EventType.EVE_DRAFT_CHANGE, new HashMap<String, Object>());
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        loadingDialog.hideLoading();
                        ToastUtils.show("发布失败! " + msg);
                    }
                });
            }
        });
    }

    private void saveDraft() {
        // A draft needs media or non-blank text; unlike publish, text alone is enough.
        if (items.isEmpty() && StringUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtils.show("草稿内容为空");
            return;
        }
        loadingDialog.showLoading("正在保存...");
        uploadFrom(0, new ArrayList<String>(), new UploadDone() {
            @Override
            public void onDone(ArrayList<String> urls) {
                ApiCallbacks.ApiCallback<InBody> callback = new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(InBody body) {
                        loadingDialog.hideLoading();
                        ToastUtils.show("已保存到草稿箱");
                        GlobalBeans.getSelf().getEventCenter().postEvent(EventCenter.EventType.EVE_DRAFT_CHANGE,
                                new HashMap<String, Object>());
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        loadingDialog.hideLoading();
                        ToastUtils.show("保存失败! " + msg);
                    }
                };
                // Without an opened draft a new one is added; otherwise the editor carries the
                // draft's uuid and the draft is updated.
                if (draft == null) {
                    new NoticeDraftRequest().addDraft(buildEditor(urls), callback);
                } else {
                    new NoticeDraftRequest().updateDraft(buildEditor(urls), callback);
                }
            }
        });
    }

    /**
     * 依次上传第 index 项起的本地图片或视频，网络地址原样保留；全部成功后回调地址列表，
     * 有一项失败就提示并停止。
     */
    private void uploadFrom(final int index, final ArrayList<String> urls, final UploadDone done) {
        // The recursion ends once index passes the last item; with an empty list, done runs at
        // once with no URLs.
        if (index >= items.size()) {
            done.onDone(urls);
            return;
        }
        ImageOrVideoItem item = items.get(index);
        boolean video = "video".equals(item.getType());
        // Video items upload their video_url when it is set and fall back to imagePath otherwise;
        // images always use imagePath.
        String path = video && item.getVideo_url() != null ? item.getVideo_url() : item.getImagePath();
        // A non-local path, such as a URL restored from a draft, is added unchanged and the walk
        // moves to the next item in the same call.
        if (!MediaUtils.isLocalPath(path)) {
            urls.add(path);
            uploadFrom(index + 1, urls, done);
        } else if (video) {
            new VideoUploader().upload2(path, new VideoUploader.UploadListener() {
                @Override
                public void onUploaded(VideoPostInBody inBody) {
                    // Only result "0" with uploadinfo present yields a URL; anything else becomes
                    // null, which afterUpload treats as a failure.
                    String url = "0".equals(inBody.getResult()) && inBody.getUploadinfo() != null
                            ? inBody.getUploadinfo().getVideo_url() : null;
                    afterUpload(url, index, urls, done);
                }
            });
        } else {
            new ImageUploader().upload(path, new ImageUploader.ImageUploadCallback() {
                @Override
                public void onResult(String url) {
                    afterUpload(url, index, urls, done);
                }
            });
        }
    }

    /**
     * Shared continuation for both uploaders. A null URL stops the chain and hides the dialog
     * without ever calling done, so nothing is published or saved. Otherwise the URL is appended
     * in its item's position and the next item starts.
     */
    private void afterUpload(String url, int index, ArrayList<String> urls, UploadDone done) {
        if (url == null) {
            loadingDialog.hideLoading();
            ToastUtils.show("上传失败，请重试");
            return;
        }
        urls.add(url);
        uploadFrom(index + 1, urls, done);
    }

    /**
     * Continuation passed down the upload chain; it is called at most once, with the URLs in the
     * same order as items.
     */
    private interface UploadDone {
        void onDone(ArrayList<String> urls);
    }
}
