/*
 * Shows another user's profile inside a fragment. newInstance stores an OtherUserInfo in the
 * arguments under "userInfo". onCreateView binds the views, fetches the shared GlobalBeans and
 * friend DAO, then reads that object back and fills every label. Clicks on the note, level and
 * project views open other activities. The note editor returns through onActivityResult with
 * request code 3, which sends the new note to the server and, on result "0", updates the label,
 * the event center, the local friend table and the RongIM user cache.
 */
package com.norretor.gardenbee.ui.fragment.personal;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.user.UpdateNote;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.project.Project;
import com.norretor.gardenbee.entity.userInfo.OtherUserInfo;
import com.norretor.gardenbee.entity.userInfo.UpdateNoteOutBody;
import com.norretor.gardenbee.ui.activity.ChangeNicknameActivity;
import com.norretor.gardenbee.ui.activity.IntroduceRuleActivity;
import com.norretor.gardenbee.ui.activity.MyLevelActivity;
import com.norretor.gardenbee.ui.activity.MyProjectListActivity;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.grade.GradeHelper;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 个人信息模块
 */
public class UserBasicInfoFragment extends Fragment {
    /**
     * Up to five thumbnails of the user's first project; fillProjectImages only ever makes these
     * visible, one per picture and in order.
     */
    @BindView(R.id.iv_img_projectItem_1)
    RoundImageView iv_img_1;
    @BindView(R.id.iv_img_projectItem_2)
    RoundImageView iv_img_2;
    @BindView(R.id.iv_img_projectItem_3)
    RoundImageView iv_img_3;
    @BindView(R.id.iv_img_projectItem_4)
    RoundImageView iv_img_4;
    @BindView(R.id.iv_img_projectItem_5)
    RoundImageView iv_img_5;
    @BindView(R.id.tv_laterProjectName)
    TextView laterProjectName;
    /**
     * Card for the first project in the list, shown only when fillUserInfo's role and project
     * checks all pass.
     */
    @BindView(R.id.ll_laterProject_basicInfo)
    CardView layout_project;
    //备注
    @BindView(R.id.rl_note_basicInfo)
    RelativeLayout layout_note;
    @BindView(R.id.tv_nickName_basicInfo)
    TextView tv_nickName;
    /**
     * Shows either the note or the "设置备注" prompt, and is also the click target that opens the note
     * editor.
     */
    @BindView(R.id.tv_note_basicInfo)
    TextView tv_note;
    //角色
    @BindView(R.id.tv_roleName_basicInfo)
    TextView tv_roleName;
    //等级
    @BindView(R.id.tv_level_basicInfo)
    TextView tv_level;
    //性别
    @BindView(R.id.tv_sex_basicInfo)
    TextView tv_sex;
    //生日
    @BindView(R.id.layout_birthDya_basicInfo)
    LinearLayout layout_birthday;
    @BindView(R.id.tv_birthday_basicInfo)
    TextView tv_birthday;
    //注册时间
    @BindView(R.id.tv_registerTime_basicInfo)
    TextView tv_registerTime;

    /**
     * Profile being displayed; readArguments sets it during onCreateView, and every click handler
     * and the note update read it, so they assume the view has been created.
     */
    private OtherUserInfo otherUserInfo;

    private GlobalBeans globalBeans;
    /**
     * Local friend table, given the new note after the server accepts it.
     */
    private FriendDao friendDbManager;

    /**
     * Stores info under the "userInfo" key, which readArguments reads back, so both must use the
     * same key; the object must be Serializable to go into the bundle.
     */
    public static UserBasicInfoFragment newInstance(OtherUserInfo info) {
        UserBasicInfoFragment fragment = new UserBasicInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.activity_user_basic_info, container, false);
        // Binding must happen before readArguments, because fillUserInfo writes into the bound
        // views.
        ButterKnife.bind(this, v);
        globalBeans = GlobalBeans.getSelf();
        friendDbManager = globalBeans.getFriendListDbManager();
        readArguments();
        return v;
    }

    /**
     * 读取传话来的数据
     */
    private void readArguments() {
        // The key is present only when the fragment was built through newInstance.
        otherUserInfo = (OtherUserInfo) getArguments().getSerializable("userInfo");
        fillUserInfo();
    }

    /**
     * 设置用户信息展示
     */
    private void fillUserInfo() {
        //不是我关注的用户 毋须备注
        if (!"true".equals(otherUserInfo.getFollow())) {
            // The note row stays visible only when follow is exactly the string "true"; "false",
            // "True" or null all hide it.
            layout_note.setVisibility(View.GONE);
        }
        tv_nickName.setText(otherUserInfo.getNickname());
        // An empty note keeps the placeholder in the layout's default color; a real note uses the
        // darker #1a1a1a, the same color applied after a successful update and reverted by
        // resetNote.
        if (StringUtils.isEmpty(otherUserInfo.getNote())) {
            tv_note.setText("设置备注");
        } else {
            tv_note.setText(otherUserInfo.getNote());
            tv_note.setTextColor(Color.parseColor("#1a1a1a"));
        }
        // A missing role falls back to the default "园艺爱好者" label.
        if(StringUtils.isEmpty(otherUserInfo.getRole_name())){
            tv_roleName.setText("园艺爱好者");
        }else {
            tv_roleName.setText(otherUserInfo.getRole_name());
        }
        // The level name is derived from experience points by GradeHelper, not sent directly.
        tv_level.setText(GradeHelper.getGradeName(otherUserInfo.getExperience()));
        if (StringUtils.isEmpty(otherUserInfo.getGender())) {
            tv_sex.setText("保密");
        } else {
            tv_sex.setText(otherUserInfo.getGender());
        }
        if (!StringUtils.isEmpty(otherUserInfo.getBirthday())) {
            tv_birthday.setText(otherUserInfo.getBirthday());
        } else {
            layout_birthday.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(otherUserInfo.getCreate_time())) {
            // Keeps the first ten characters of the creation time; for a value such as yyyy-MM-dd
            // HH:mm:ss, that is the yyyy-MM-dd part.
            tv_registerTime.setText(otherUserInfo.getCreate_time().substring(0, 10));
        }
        //加载项目
        if (!"园艺爱好者".equals(otherUserInfo.getRole_name())
                && !StringUtils.isEmpty(otherUserInfo.getRole_name())
                && !ListUtils.isEmpty(otherUserInfo.getProject())) {
            // The card appears only when the role is set, the role differs from the default
            // "园艺爱好者", and the project list is non-empty; only project 0 is shown.
            layout_project.setVisibility(View.VISIBLE);
            fillProjectImages(otherUserInfo.getProject().get(0));
        } else {
            layout_project.setVisibility(View.GONE);
        }
    }

    /**
     * 设置备注
     */
    @OnClick(R.id.tv_note_basicInfo)
    void setNote() {
        // Opens the nickname editor in note mode with the current note prefilled; request code 3
        // must match the case in onActivityResult.
        Intent intent = new Intent(getContext(), ChangeNicknameActivity.class);
        intent.putExtra("tag", "note");
        intent.putExtra("oldName", otherUserInfo.getNote());
        startActivityForResult(intent, 3);
    }


    /**
     * 去等级界面
     */
    @OnClick(R.id.tv_level_basicInfo)
    void toLevel() {
        // One's own profile leads to the personal level page; any other user's profile leads to
        // the level rules page.
        if (globalBeans.getCurrentUser().isCurUser(otherUserInfo.getUser_uuid())) {
            startActivity(new Intent(getContext(), MyLevelActivity.class));
        } else {
            startActivity(new Intent(getContext(), IntroduceRuleActivity.class));
        }
    }

    /**
     * 去项目列表
     */
    @OnClick(R.id.layout_user_all_project)
    void toProjectList() {
        Intent intent = new Intent(getContext(), MyProjectListActivity.class);
        intent.putExtra("userId", otherUserInfo.getUser_uuid());
        // The title uses the note when it is set, otherwise the nickname, followed by "的项目".
        intent.putExtra("title", (StringUtils.isEmpty(otherUserInfo.getNote())
                ? otherUserInfo.getNickname()
                : otherUserInfo.getNote()) + "的项目");
        startActivity(intent);
    }

    private void fillProjectImages(Project project) {
        // num counts every picture, but only indexes 0 to 4 are ever loaded; any further pictures
        // are not shown.
        int num = project.getProject_pics().size();
        laterProjectName.setText(project.getProject_name());
        for (int i = 0; i < project.getProject_pics().size(); i++) {
            Log.d("TAG", "fillProjectImage: " + project.getProject_pics().get(i));
        }
        // Each step shows one view and loads one picture over a stub placeholder; for example, num
        // = 3 fills the first three views and leaves the fourth and fifth untouched.
        if (num > 0) {
            iv_img_1.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(project.getProject_pics().get(0))
                    .placeholder(R.drawable.stub_image).into(iv_img_1);
        }
        if (num > 1) {
            iv_img_2.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(project.getProject_pics().get(1))
                    .placeholder(R.drawable.stub_image).into(iv_img_2);
        }
        if (num > 2) {
            iv_img_3.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(project.getProject_pics().get(2))
                    .placeholder(R.drawable.stub_image).into(iv_img_3);
        }
        if (num > 3) {
            iv_img_4.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(project.getProject_pics().get(3))
                    .placeholder(R.drawable.stub_image).into(iv_img_4);
        }
        if (num > 4) {
            iv_img_5.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(project.getProject_pics().get(4))
                    .placeholder(R.drawable.stub_image).into(iv_img_5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null data Intent carrying "newName" triggers a save; resultCode plays no part
        // in the decision.
        if (data != null) {
            switch (requestCode) {
                //设置备注
                case 3:
                    Log.d("TAG", "onActivityResult: ");
                    if (data.getStringExtra("newName") != null) {
                        final String newName = data.getStringExtra("newName");
                        UpdateNoteOutBody updateNoteOutBody = new UpdateNoteOutBody
                                (globalBeans.getCurrentUser().getUid(),
                                        otherUserInfo.getUser_uuid(), newName);
                        // Sends the current user's id, this profile's user id and the new note.
                        // The label and caches change only inside the callback.
                        new UpdateNote().updateNote(updateNoteOutBody, new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody resultData) {
                                // Only result "0" counts as success; any other result leaves
                                // everything unchanged and shows no message.
                                if ("0".equals(resultData.getResult())) {
                                    tv_note.setText(newName);
                                    tv_note.setTextColor(Color.parseColor("#1a1a1a"));
                                    ToastUtils.show("设置备注成功");
                                    // Passes the note to event listeners, the local friend table
                                    // and RongIM's cached display name, so chat screens show the
                                    // note in place of the nickname.
                                    globalBeans.getEventCenter().updateNote(newName);
                                    friendDbManager.updateNote(otherUserInfo.getUser_uuid(), newName);
                                    RongIM.getInstance().
                                            refreshUserInfoCache(new UserInfo(otherUserInfo.getUser_uuid(), newName, Uri.parse(otherUserInfo.getAvatar())));

                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                // On failure only a toast appears, and the label keeps its old
                                // text.
                                ToastUtils.show("设置备注出错");
                            }
                        });
                    }
                    break;
            }
        }

    }

    /**
     * 重置备注
     */
    public void resetNote() {
        // Restores the placeholder text in the lighter #9f9f9f color, undoing the darker color
        // applied for a set note.
        tv_note.setText("设置备注");
        tv_note.setTextColor(Color.parseColor("#9f9f9f"));
    }


    /**
     * 隐藏备注
     */
    public void hideNote() {
        // Changes only visibility; the note text is left as it is.
        layout_note.setVisibility(View.GONE);
    }

    public void showNote() {
        layout_note.setVisibility(View.VISIBLE);
    }
}
