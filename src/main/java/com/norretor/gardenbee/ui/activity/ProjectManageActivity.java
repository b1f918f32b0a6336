/*
 * Edits one project, either a new one or an existing one passed in the intent, and saves it to the
 * server. The form and the picture grid are filled from the passed project, if any. The grid's add
 * and delete actions change the shared pics list that the adapter shows. Saving checks the form,
 * then uploadPics walks pics one entry at a time, using each URL as it is or uploading each local
 * file, and submit finally sends either an add or an update. Success from save or delete goes
 * through done and closes the screen; failure goes through failed and keeps it open.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.project.AddProject;
import com.norretor.gardenbee.api.project.DeleteProject;
import com.norretor.gardenbee.api.project.UpdateProject;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.project.Project;
import com.norretor.gardenbee.entity.project.ProjectAddResultInBody;
import com.norretor.gardenbee.entity.project.ProjectOutBody;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.ImageUploader;
import com.norretor.gardenbee.ui.adapter.ImageGridAdapter;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或管理（修改、删除）一个项目。extras："title"；管理时带 "projectInfo"（Serializable 的 Project），
 * 没有它就是添加。保存时先把新选的本地图片逐张上传，再提交项目。
 */
public class ProjectManageActivity extends BaseActivity implements ImageGridAdapter.OnAddClickListener, ImageGridAdapter.OnDeleteListener {

    /**
     * Upper limit on pictures. It is given to the grid adapter and used in onAddClick to work out
     * how many more pictures the picker may return.
     */
    private static final int maxPicCount = 9;

    private MyTitleBar titleBar;
    private EditText et_name;
    private EditText et_area;
    private EditText et_address;
    private EditText et_startTime;
    private EditText et_endTime;
    private GridView gv_pics;
    private Button btn_save;
    private Button btn_delete;

    private Project project;            //管理的项目，添加时为 null
    private List<ImageOrVideoItem> pics = new ArrayList<>();   //已有图片（网址）和新选图片（本地路径）
    private ImageGridAdapter picAdapter;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manage);
        titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        et_name = (EditText) findViewById(R.id.et_projectName);
        et_area = (EditText) findViewById(R.id.et_projectArea);
        et_address = (EditText) findViewById(R.id.et_projectAddress);
        et_startTime = (EditText) findViewById(R.id.et_projectStartTime);
        et_endTime = (EditText) findViewById(R.id.et_projectEndTime);
        gv_pics = (GridView) findViewById(R.id.gv_projectPics);
        btn_save = (Button) findViewById(R.id.btn_saveProject);
        btn_delete = (Button) findViewById(R.id.btn_deleteProject);
        loadingDialog = LoadingDialog.create(this);
        confirmDialog = new ConfirmDialog(this);

        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(StringUtils.isEmpty(title) ? "项目" : title);
        titleBar.setRightLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Add or manage is decided once, here. A non-null project fills the form and shows the
        // delete button, and submit later checks the same field to choose update over add.
        project = (Project) getIntent().getSerializableExtra("projectInfo");
        if (project != null) {
            et_name.setText(project.getProject_name());
            et_area.setText(project.getProject_area());
            et_address.setText(project.getProject_address());
            et_startTime.setText(project.getStart_datetime());
            et_endTime.setText(project.getEnd_datetime());
            if (project.getProject_pics() != null) {
                // Existing pictures become image items whose path is the stored URL. uploadPics
                // later recognizes them by the "http" prefix and sends them back without uploading
                // them.
                for (String url : project.getProject_pics()) {
                    ImageOrVideoItem item = new ImageOrVideoItem();
                    item.setType("image");
                    item.setImagePath(url);
                    pics.add(item);
                }
            }
            btn_delete.setVisibility(View.VISIBLE);
        }
        // The adapter is given the same pics list, so any change made here to pics only needs
        // notifyDataSetChanged to appear on screen.
        picAdapter = new ImageGridAdapter(this, pics)
                .setMaxCount(maxPicCount)
                .setAddListener(this)
                .setDeleteListener(this);
        gv_pics.setAdapter(picAdapter);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(this, PickPhotoActivity.class);
        // Only the remaining slots are offered. For example, with 3 pictures already chosen, the
        // picker gets a max of 6.
        intent.putExtra("max", maxPicCount - pics.size());
        startActivityForResult(intent, 513);
    }

    @Override
    public void onDelete(int index) {
        // index comes from the adapter and is taken as a position in pics, the list both of them
        // share.
        pics.remove(index);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when the request code and the result code both equal the value
        // passed in onAddClick and data is present. Any other result, including a cancel, is
        // ignored.
        if (requestCode == 513 && resultCode == 513 && data != null) {
            // The picker returns the chosen items as a JSON array string under "images". They are
            // appended after the existing items, so the order of pics is also the upload order.
            List<ImageOrVideoItem> items = JSONObject.parseArray(data.getStringExtra("images"), ImageOrVideoItem.class);
            if (items != null) {
                pics.addAll(items);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    private void save() {
        // Only the name and at least one picture are required. The other fields may be empty and
        // are then sent as empty strings.
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showShort("请输入项目名称");
            return;
        }
        if (pics.isEmpty()) {
            ToastUtils.showShort("请至少添加一张项目图片");
            return;
        }
        loadingDialog.show("正在保存...");
        // Starts the chain at the first picture with an empty URL list. The loading dialog stays
        // up until done or failed runs, or until an upload fails.
        uploadPics(0, new ArrayList<String>());
    }

    /**
     * 从第 index 张起逐张处理图片：网址直接用，本地图片先上传；都好了再提交项目
     */
    private void uploadPics(final int index, final List<String> urls) {
        // Recursion ends once every picture has a URL. At that point urls holds one entry per
        // picture, in the same order as pics.
        if (index >= pics.size()) {
            submit(urls);
            return;
        }
        String path = pics.get(index).getImagePath();
        // Entries already on the server are kept as they are. For example, with pics [http URL,
        // local file], index 0 adds the URL, index 1 uploads the file, and index 2 calls submit
        // with two URLs.
        if (path.startsWith("http")) {
            urls.add(path);
            uploadPics(index + 1, urls);
            return;
        }
        // The next picture is handled only inside the upload callback, so uploads run one at a
        // time and urls keeps the order of pics.
        new ImageUploader().upload(path, new ImageUploader.ImageUploadCallback() {
            @Override
            public void onResult(String url) {
                // A null URL stops the chain: the dialog closes and nothing is submitted. The URLs
                // gathered so far are dropped with the list, and pics is unchanged, so the next
                // save starts again from index 0.
                if (url == null) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("图片上传失败");
                    return;
                }
                urls.add(url);
                uploadPics(index + 1, urls);
            }
        });
    }

    private void submit(List<String> urls) {
        ProjectOutBody body = new ProjectOutBody();
        // The owner is always the current user, whichever user's list opened this screen.
        body.setUser_uuid(CurrentUser.getSelf(this).getUid());
        body.setProject_name(et_name.getText().toString().trim());
        body.setProject_area(et_area.getText().toString().trim());
        body.setProject_address(et_address.getText().toString().trim());
        body.setStart_datetime(et_startTime.getText().toString().trim());
        body.setEnd_datetime(et_endTime.getText().toString().trim());
        body.setProject_pics(urls);
        if (project == null) {
            new AddProject().add(body, new ApiCallbacks.ApiCallback<ProjectAddResultInBody>() {
                @Override
                public void onSuccess(ProjectAddResultInBody result) {
                    done("项目已添加");
                }

                @Override
                public void onFailure(String code, String msg) {
                    failed(msg);
                }
            });
        } else {
            // An update also carries the existing project's uuid; an add leaves it unset.
            body.setProject_uuid(project.getProject_uuid());
            new UpdateProject().update(body, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody result) {
                    done("项目已修改");
                }

                @Override
                public void onFailure(String code, String msg) {
                    failed(msg);
                }
            });
        }
    }

    private void confirmDelete() {
        // The delete button is shown only when a project was passed in, so project is non-null
        // when this runs.
        confirmDialog.setMessage("确定要删除该项目吗？");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                loadingDialog.show("正在删除...");
                // On confirm, the delete request is sent while the loading dialog is up. onCancel
                // leaves everything as it was.
                new DeleteProject().delete(project.getProject_uuid(), new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(InBody result) {
                        done("项目已删除");
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        failed(msg);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void done(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        // RESULT_OK is set before finish so that a caller that started this screen for a result
        // can see it. The project list reloads in its onResume in any case.
        setResult(RESULT_OK);
        finish();
    }

    private void failed(String msg) {
        loadingDialog.dismiss();
        // The screen stays open with the form and pictures intact, so the user can try again. An
        // empty server message falls back to a generic one.
        ToastUtils.showShort(StringUtils.isEmpty(msg) ? "操作失败" : msg);
    }
}
