/*
 * Shows another user's profile from an OtherUserInfo passed in the "userInfo" extra. It also lets
 * the current user set a note for that person. The note is edited in ChangeNicknameActivity and
 * comes back through onActivityResult. It is then sent to the server, and on result "0" it is
 * copied to the label, the event center, the local friend table and the RongIM user cache. A
 * latest-project card with up to five pictures appears only for users with a non-default role and
 * at least one project.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.user.UpdateNote;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.project.Project;
import com.norretor.gardenbee.entity.userInfo.OtherUserInfo;
import com.norretor.gardenbee.entity.userInfo.UpdateNoteOutBody;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserBasicInfoActivity extends BaseActivity {

    @BindView(R.id.tv_nickName_basicInfo)
    TextView tv_nickName;
    @BindView(R.id.tv_note_basicInfo)
    TextView tv_note;
    @BindView(R.id.tv_roleName_basicInfo)
    TextView tv_roleName;
    @BindView(R.id.tv_sex_basicInfo)
    TextView tv_sex;
    @BindView(R.id.tv_birthday_basicInfo)
    TextView tv_birthday;
    @BindView(R.id.tv_registerTime_basicInfo)
    TextView tv_registerTime;
    @BindView(R.id.rl_note_basicInfo)
    RelativeLayout layout_note;
    @BindView(R.id.ll_laterProject_basicInfo)
    CardView layout_project;
    @BindView(R.id.iv_img_projectItem_1)
    ImageView iv_img_1;
    @BindView(R.id.iv_img_projectItem_2)
    ImageView iv_img_2;
    @BindView(R.id.iv_img_projectItem_3)
    ImageView iv_img_3;
    @BindView(R.id.iv_img_projectItem_4)
    ImageView iv_img_4;
    @BindView(R.id.iv_img_projectItem_5)
    ImageView iv_img_5;
    @BindView(R.id.tv_laterProjectName)
    TextView laterProjectName;

    /**
     * Read from the intent in loadUserInfo and dereferenced at once in bindUserInfo, so the extra
     * must be present.
     */
    private OtherUserInfo userInfo;
    /**
     * Request code sent with the note editor and matched in onActivityResult.
     */
    private final int REQUEST_EDIT_NOTE = 3;
    /**
     * The current user's id, passed as the first argument of UpdateNoteOutBody with the viewed
     * user's uuid second.
     */
    private String uid;
    private FriendDao friendListDb;
    private GlobalBeans globalBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the status and navigation bars are made translucent; this must
        // happen before setContentView lays out the window.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_user_basic_info);
        ButterKnife.bind(this);

        globalBeans =GlobalBeans.getSelf();
        friendListDb = globalBeans.getFriendListDbManager();

        uid = CurrentUser.getSelf(this).getUid();
        // Runs after ButterKnife.bind because bindUserInfo writes to the bound views.
        loadUserInfo();
    }

    private void loadUserInfo() {
        userInfo = (OtherUserInfo) getIntent().getSerializableExtra("userInfo");
        bindUserInfo();
    }

    private void bindUserInfo() {
        // The note row is hidden unless follow is exactly the string "true".
        if(!"true".equals(userInfo.getFollow()))
            layout_note.setVisibility(View.GONE);
        tv_nickName.setText(userInfo.getNickname());
        // An empty note shows the placeholder text in the layout's default color; a real note is
        // shown in dark text.
        if (StringUtils.isEmpty(userInfo.getNote())) {
            tv_note.setText("设置备注");
        } else {
            tv_note.setText(userInfo.getNote());
            tv_note.setTextColor(Color.parseColor("#1a1a1a"));
        }
        // An empty role falls back to the default hobbyist label.
        if (StringUtils.isEmpty(userInfo.getRole_name())) {
            tv_roleName.setText("园艺爱好者");
        } else {
            tv_roleName.setText(userInfo.getRole_name());
        }
        tv_sex.setText(userInfo.getGender());
        tv_birthday.setText(userInfo.getBirthday());
        // Keeps the first ten characters, e.g. the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value;
        // a string shorter than ten characters throws.
        tv_registerTime.setText(userInfo.getCreate_time().substring(0, 10));
        // The project card needs a role that is non-empty and not the default label, plus a
        // non-empty project list; only the first project is shown.
        if (!"园艺爱好者".equals(userInfo.getRole_name()) && !StringUtils.isEmpty(userInfo.getRole_name())
                && !ListUtils.isEmpty(userInfo.getProject())) {
            layout_project.setVisibility(View.VISIBLE);
            fillProjectImages(userInfo.getProject().get(0));
        } else {
            layout_project.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.tv_note_basicInfo)
    void setNote() {
        Intent intent = new Intent(this, ChangeNicknameActivity.class);
        intent.putExtra("tag", "note");
        // The current note, possibly empty or null, is passed under "oldName"; the reply is read
        // from "newName".
        intent.putExtra("oldName", userInfo.getNote());
        startActivityForResult(intent, REQUEST_EDIT_NOTE);
    }

    @OnClick(R.id.tv_seeMoreProject)
    void toProjectList() {
        Intent intent = new Intent(this, MyProjectListActivity.class);
        intent.putExtra("userId", userInfo.getUser_uuid());
        // The title uses the note when set, else the nickname, followed by the "的项目" suffix.
        intent.putExtra("title", (StringUtils.isEmpty(userInfo.getNote()) ? userInfo.getNickname() : userInfo.getNote()) + "的项目");
        startActivity(intent);
    }

    private void fillProjectImages(Project later) {
        // num decides how many of the five image views are shown and filled. With 3 pictures,
        // views 1 to 3 are shown; 4 and 5 keep their layout visibility. Pictures past the fifth
        // are ignored.
        int num = later.getProject_pics().size();
        laterProjectName.setText(later.getProject_name());
        for (int i = 0; i < later.getProject_pics().size(); i++) {
            Log.d("TAG", "fillProjectImage: " + later.getProject_pics().get(i));
        }
        if (num > 0) {
            iv_img_1.setVisibility(View.VISIBLE);
            // Picasso shows stub_image until the picture loads.
            Picasso.with(this).load(later.getProject_pics().get(0)).placeholder(R.drawable.stub_image).into(iv_img_1);
        }
        if (num > 1) {
            iv_img_2.setVisibility(View.VISIBLE);
            Picasso.with(this).load(later.getProject_pics().get(1)).placeholder(R.drawable.stub_image).into(iv_img_2);
        }
        if (num > 2) {
            iv_img_3.setVisibility(View.VISIBLE);
            Picasso.with(this).load(later.getProject_pics().get(2)).placeholder(R.drawable.stub_image).into(iv_img_3);
        }
        if (num > 3) {
            iv_img_4.setVisibility(View.VISIBLE);
            Picasso.with(this).load(later.getProject_pics().get(3)).placeholder(R.drawable.stub_image).into(iv_img_4);
        }
        if (num > 4) {
            iv_img_5.setVisibility(View.VISIBLE);
            Picasso.with(this).load(later.getProject_pics().get(4)).placeholder(R.drawable.stub_image).into(iv_img_5);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent is processed; a null data is ignored whatever the request code.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_EDIT_NOTE:
                    Log.d("TAG", "onActivityResult: ");
                    // Without a "newName" extra, nothing is sent.
                    if (data.getStringExtra("newName") != null) {
                        final String newName = data.getStringExtra("newName");
                        UpdateNoteOutBody buildData = new UpdateNoteOutBody(uid, userInfo.getUser_uuid(), newName);
                        UpdateNote updateNote = new UpdateNote();
                        updateNote.updateNote(buildData, new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody inBody) {
                                // Only result "0" changes anything. The label, the event center,
                                // the friend table and the RongIM cache all get the new note so
                                // other screens show it. Other results leave everything unchanged.
                                if ("0".equals(inBody.getResult())) {
                                    tv_note.setText(newName);
                                    tv_note.setTextColor(Color.parseColor("#1a1a1a"));
                                    ToastUtils.show("设置备注成功");
                                    //变更全局变量
                                    globalBeans.getEventCenter().updateNote(newName);
                                    //修改数据库
                                    friendListDb.updateNote(userInfo.getUser_uuid(), newName);
                                    //修改融云
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfo.getUser_uuid(), newName, Uri.parse(userInfo.getAvatar())));

                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                // A request failure only shows a toast; the displayed note is not
                                // changed.
                                ToastUtils.show("设置备注出错");
                            }
                        });
                    }
                    break;
            }
        }
    }
}
