/*
 * Collects a role applicant's real name, phone, ID number and area of expertise, plus up to three
 * work images, and submits them as a role application. Each text field is filled by opening
 * ChangeNicknameActivity with a tag and a request code. onActivityResult stores the returned
 * string and shows it in the matching EditText. On submit, upUserInfo validates the input, builds
 * requestBody, and then either calls submitInfo directly or first runs uploadImages. Each finished
 * image in that run reports to onImageUploaded, which attaches the URL list and submits once the
 * ready count reaches the list size.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.api.user.RoleApplication;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.UpReviewInfoOutBody;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.ImageUploader;
import com.norretor.gardenbee.ui.adapter.ImageGridAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.LogUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.photo.MyGridView;

import java.util.ArrayList;
import java.util.List;

//提交审核资料
public class ReviewUserInfoActivity extends BaseActivity implements ImageGridAdapter.OnAddClickListener, ImageGridAdapter.OnDeleteListener {
    private final String logTag = "ReviewUserInfo";

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    @BindView(R.id.et_userName_reviewInfo)
    EditText et_name;//姓名
    @BindView(R.id.et_phone_reviewInfo)
    EditText et_phone;//电话
    @BindView(R.id.et_ID_card_reviewInfo)
    EditText et_ID_card;//身份证号
    @BindView(R.id.et_goodAt_reviewInfo)
    EditText et_goodAt;//擅长领域
    @BindView(R.id.et_work_introduce_reviewInfo)
    EditText et_work_introduce;//作品介绍

    @BindView(R.id.gridView_images_reviewInfo)
    MyGridView myGridView;
    private ImageGridAdapter imageAdapter;

    /**
     * Request codes tell onActivityResult which field a returned result belongs to; the image
     * picker uses 513, so none of these may equal it.
     */
    private final int REQUEST_LOCAL_NAME = 1001;
    private final int REQUEST_PHONE = 1002;
    private final int REQUEST_ID_CARD = 1003;
    private final int REQUEST_GOOD_AT = 1004;

    private String roleName = "";//角色

    /**
     * upUserInfo checks and sends these fields, not the text in the matching EditTexts, so they
     * only change through onActivityResult.
     */
    private String name, phone, idCard, goodAt;//姓名，电话，身份证号，擅长领域
    /**
     * Passed to the grid adapter at setup, and every change here is followed by
     * notifyDataSetChanged so the grid redraws from this list.
     */
    private ArrayList<ImageOrVideoItem> imagePaths = new ArrayList<>();//作品图片
    //项目证书url集合
    private List<String> certificateUrls = new ArrayList<>();

    /**
     * Counts images made ready in the current upload run; onImageUploaded compares it with
     * imagePaths.size().
     */
    private int uploadedCount = 0;// 上传计数器

    private LoadingDialog loadingDialog;//加载框
    /**
     * Built in upUserInfo before any upload starts, so both onImageUploaded and submitInfo can use
     * it.
     */
    private UpReviewInfoOutBody requestBody;
    private ImageUploader imageUploader;//图片上传器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_user_info);
        ButterKnife.bind(this);
        // getStringExtra gives null when the caller sent no "roleName" extra.
        roleName = getIntent().getStringExtra("roleName");
        loadingDialog = new LoadingDialog(this);
        setupTitleBar();
        setupImageGrid();//九宫格图片
    }


    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupImageGrid() {
        // The cap of 3 matches the limits enforced in onAddClick and openPhotoPicker.
        imageAdapter = new ImageGridAdapter(this, imagePaths)
                .setMaxCount(3)
                .setAddListener(this)
                .setDeleteListener(this);
        myGridView.setAdapter(imageAdapter);
    }


    /**
     * All four rows open the same editing screen; the "tag" extra picks which value it edits, and
     * the request code routes the result back to the right field.
     */
    @OnClick(R.id.ll_user_really_name_reviewInfo)
    void getName() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("tag", "reallyName");
        startActivityForResult(intent, REQUEST_LOCAL_NAME);
    }

    @OnClick(R.id.ll_phone_reviewInfo)
    void getPhone() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("tag", "phone");
        startActivityForResult(intent, REQUEST_PHONE);
    }

    @OnClick(R.id.ll_ID_card_reviewInfo)
    void getID_card() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("tag", "ID_card");
        startActivityForResult(intent, REQUEST_ID_CARD);
    }

    @OnClick(R.id.ll_good_at_reviewInfo)
    void getGoodAt() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("tag", "goodAt");
        startActivityForResult(intent, REQUEST_GOOD_AT);
    }

    @OnClick(R.id.tv_upInfo_reviewInfo)
    void upUserInfo() {
        String workIntroduce = et_work_introduce.getText().toString().trim();
        // The text is trimmed first, so "  abc " becomes "abc" (3 characters) and stops submission
        // before any other check runs.
        if (workIntroduce.length() < 5) {
            ToastUtils.show("作品介绍不能少于5个字符");
            return;
        }
        // The fields are checked in order, and only the first empty one is reported.
        if (StringUtils.isEmpty(name))
            ToastUtils.show("名称不能为空");
        else if (StringUtils.isEmpty(phone))
            ToastUtils.show("电话不能为空");
        else if (StringUtils.isEmpty(idCard))
            ToastUtils.show("身份证号不能为空");
        else if (StringUtils.isEmpty(goodAt))
            ToastUtils.show("擅长方面不能为空");
        else {
            requestBody = new UpReviewInfoOutBody(roleName, name, phone, idCard, goodAt, workIntroduce);
            requestBody.setUser_uuid(CurrentUser.getSelf(this).getUid());
            // With images, submission waits until every image is ready. Without images it goes out
            // at once and no loading dialog is shown.
            if (!ListUtils.isEmpty(imagePaths)) {// 上传图片
                uploadImages();
            } else {
                submitInfo();
            }
        }
    }

    //上传图片
    private void uploadImages() {
        if (imageUploader == null)
            imageUploader = new ImageUploader();
        loadingDialog.showLoading("正在上传图片");
        // Reset per run so counts from an earlier attempt do not carry over.
        uploadedCount = 0;
        certificateUrls.clear();
        for (int i = 0; i < imagePaths.size(); i++) {
            final int index = i;
            final String imagePath = imagePaths.get(i).getImagePath();
            if (imagePath.startsWith("http://")) {//是网络图片
                certificateUrls.add(imagePath);
                onImageUploaded();
            } else {//是本地图片（需要上传）
                // Each local image uploads on its own new thread, so the order of entries in
                // certificateUrls follows completion order, not grid order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logLong(logTag, "upLoadImg: 要上传的第" + index + "张图片地址为： " + imagePath);
                        imageUploader.upload(imagePath, new ImageUploader.ImageUploadCallback() {
                            @Override
                            public void onResult(String url) {
                                // A null URL means the upload failed. The dialog is hidden and the
                                // counter does not advance, so this run never reaches submitInfo,
                                // and a new tap restarts the whole run.
                                if (url != null) {
                                    LogUtils.logLong(logTag, "上传第" + index + "张图片成功,返回url为： " + url.toString());
                                    certificateUrls.add(url);
                                    onImageUploaded();
                                } else {
                                    LogUtils.logLong(logTag, "上传第" + index + "张图片失败,返回url为：" + url);
                                    loadingDialog.hideLoading();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    // 处理单张图片就绪（已上传或本身为网络图片）后的逻辑
    private void onImageUploaded() {
        // Called once per ready image, whether it was uploaded or already remote.
        uploadedCount++;
        Log.d(logTag, "imgNumHaveUp: " + uploadedCount);
        Log.d(logTag, "imgSize: " + imagePaths.size());
        // 检查是否所有图片都已经上传完成
        if (uploadedCount == imagePaths.size()) {
            // 在这里处理所有图片都上传成功后的逻辑
            requestBody.setCertificate(certificateUrls);
            submitInfo();
        }
    }

    /**
     * Sends requestBody. On success, a ConfirmDialog is built whose cancel listener finishes the
     * activity. On failure, the loading dialog is hidden and the server message is shown in a
     * toast.
     */
    private void submitInfo() {
        new RoleApplication().submitApplication(requestBody, new ApiCallbacks.ApiCallback<InBody>() {

            @Override
            public void onSuccess(InBody response) {
                Log.d("TAG", "succeed: 资料提交成功");
                loadingDialog.hideLoading();
                ConfirmDialog confirmDialog = new ConfirmDialog(ReviewUserInfoActivity.this);
                confirmDialog.setMessage("资料提交成功，工作人员会尽快审核!");
                confirmDialog.setCancelListener(new ConfirmDialog.DialogCancelListener() {
                    @Override
                    public void onCancel() {
                        ReviewUserInfoActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                loadingDialog.hideLoading();
                ToastUtils.showLong("资料提交失败:" + errorMsg);
                Log.d("TAG", "failed: 资料提交失败！" + errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data are dropped entirely, including the super call.
        if (data != null) {
            switch (requestCode) {
                // The extra keys read back differ per field: "newName" for the real name, then
                // "phone", "ID_card" and "goodAt".
                case REQUEST_LOCAL_NAME:
                    this.name = data.getStringExtra("newName");
                    if (!StringUtils.isEmpty(name)) {
                        et_name.setText(this.name);
                    }
                    break;
                case REQUEST_PHONE:
                    this.phone = data.getStringExtra("phone");
                    if (!StringUtils.isEmpty(phone)) {
                        et_phone.setText(this.phone);
                    }
                    break;
                case REQUEST_ID_CARD:
                    this.idCard = data.getStringExtra("ID_card");
                    if (!StringUtils.isEmpty(idCard)) {
                    }
                    et_ID_card.setText(this.idCard);
                    break;
                case REQUEST_GOOD_AT:
                    this.goodAt = data.getStringExtra("goodAt");
                    if (!StringUtils.isEmpty(goodAt)) {
                        et_goodAt.setText(this.goodAt);
                    }
                    break;

                // 513 is the picker's request code. Its "images" extra is a JSON array string,
                // parsed into items and appended to the grid list.
                case 513:
                    if (data != null) {
                        String json = data.getStringExtra("images");
                        List<ImageOrVideoItem> selectedPhotos = JSONObject.parseArray(json, ImageOrVideoItem.class);
                        if (!ListUtils.isEmpty(selectedPhotos)) {
                            imagePaths.addAll(selectedPhotos);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAddClick() {//点击添加图片
        if (imagePaths.size() >= 3) {
            ToastUtils.show("图片数量已达上限！");
        } else {
            openPhotoPicker();
        }
    }

    @Override
    public void onDelete(int position) {//删除图片
        // position comes from the adapter; removing an item shifts every later item down by one.
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
    }

    //打开图片选择页，准备选取图片
    public void openPhotoPicker() {
        Intent intent = new Intent(this, PickPhotoActivity.class);
        // Only the remaining slots are offered, e.g. with 1 image already chosen the picker may
        // return at most 2.
        int maxImageCount = 3 - imagePaths.size();
        intent.putExtra("max", maxImageCount);
        startActivityForResult(intent, 513);
    }
}
