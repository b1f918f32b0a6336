/*
 * The "Mine" tab shows the current user's avatar, nickname, level, post, follow, fan and draft
 * counts, plus entries to related screens. onCreateView binds the views, fills in the name and
 * avatar from the cached CurrentUser, and sets up the title bar. Each onResume fetches the
 * personal center for uid, refreshes the views, and writes the result back into CurrentUser and
 * CurrentLvAndExp. The click handlers start activities and pass uid to the screens that list one
 * user's data.
 */
package com.norretor.gardenbee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.MineUserInfo;
import com.norretor.gardenbee.entity.userInfo.MineUserInfoInBody;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.api.user.PersonalCenter;
import com.norretor.gardenbee.ui.activity.MyCollectionActivity;
import com.norretor.gardenbee.ui.activity.MyDraftBoxActivity;
import com.norretor.gardenbee.ui.activity.MyDynamicActivity;
import com.norretor.gardenbee.ui.activity.MyFansOrAttentionActivity;
import com.norretor.gardenbee.ui.activity.MyLevelActivity;
import com.norretor.gardenbee.ui.activity.MyProjectListActivity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.ui.activity.PointExchangeActivity;
import com.norretor.gardenbee.ui.activity.SettingActivity;
import com.norretor.gardenbee.ui.activity.ShieldManagerActivity;
import com.norretor.gardenbee.ui.activity.UserInfoActivity;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.grade.GradeHelper;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.squareup.picasso.Picasso;

/**
 * 我的Tab
 */
public class MineFragment extends Fragment {
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.iv_avatar_mineFragment)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickName_mineFragment)
    TextView tv_nickName;
    @BindView(R.id.iv_level_sign_mineFragment)
    ImageView iv_level_sign;
    @BindView(R.id.tv_level_mineFragment)
    TextView tv_level;
    @BindView(R.id.tv_dynamicNum_mineFragment)
    TextView tv_dynamicNum;
    @BindView(R.id.tv_attentionNum_mineFragment)
    TextView tv_attentionNum;
    @BindView(R.id.tv_fansNum_mineFragment)
    TextView tv_fansNum;
    @BindView(R.id.tv_draftNum_mineFragment)
    TextView tv_draftNum;
    @BindView(R.id.ll_project_mineFragment)
    LinearLayout layout_project;
    /**
     * Created on the first onResume and reused on every later refresh.
     */
    private PersonalCenter mineInfoApi;

    private CurrentUser currentUser;
    private GlobalBeans globalBeans;
    /**
     * Copied from CurrentUser once, in initUserInfo; the loader and every intent that carries a
     * user id use this copy.
     */
    private String uid;
    private CurrentLvAndExp lvAndExp;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);

        initUserInfo();
        initTitleBar();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that changes made in screens opened from this tab, such
        // as an edited profile, appear when the user returns.
        loadUserInfo();
    }

    private void initTitleBar() {
        // 隐藏返回按钮.
        titleBar.setLeftImageVisibility(View.INVISIBLE);
        // 设置按钮点击监听.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSetting();
            }
        });

    }

    /**
     * 当前用户信息初值.
     */
    private void initUserInfo() {
        // 基础信息，包括uid和userInfo（userName, avatar）
        globalBeans = GlobalBeans.getSelf();
        currentUser = globalBeans.getCurrentUser();
        lvAndExp = globalBeans.getCurrentLvAndExp();

        uid = currentUser.getUid();
        // 填充基础信息.
        tv_nickName.setText(currentUser.getUserInfo().getNickname());
        // Shows the cached name and avatar until the server reply replaces them in fillUserInfo.
        Picasso.with(getContext()).load(currentUser.getUserInfo().getAvatar()).into(iv_avatar);

    }

    /**
     * 拉取用户信息.
     */
    private void loadUserInfo() {
        if (mineInfoApi == null) {
            mineInfoApi = new PersonalCenter();
        }
        mineInfoApi.loadPersonalCenter(uid, new ApiCallback<MineUserInfoInBody>() {
            @Override
            public void onSuccess(MineUserInfoInBody apiResult) {

                MineUserInfo info = apiResult.getUserinfo();
                // 填充用户信息.
                fillUserInfo(info);

                Log.d("Test", "succeed: " + info.getDraftTotal());

                // 草稿显示个数.
                if (!"0".equals(info.getDraftTotal())
                        && !StringUtils.isEmpty(info.getDraftTotal())) {
                    tv_draftNum.setVisibility(View.VISIBLE);
                    tv_draftNum.setText(info.getDraftTotal());
                } else {
                    tv_draftNum.setVisibility(View.GONE);
                }

                // 更新currentUser.
                currentUser.setUserInfo(info);
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    private void fillUserInfo(MineUserInfo info) {
        // 角色.
        if (info.getRole_name().equals("园艺师") || info.getRole_name().equals("园艺设计师")) {
            layout_project.setVisibility(View.VISIBLE);
        } else {
            layout_project.setVisibility(View.GONE);
        }
        // 头像/昵称.
        tv_nickName.setText(info.getNickname());
        // An empty avatar URL leaves whatever image is already shown.
        if (! StringUtils.isEmpty(info.getAvatar())) {
            Picasso.with(getContext()).load(info.getAvatar()).into(iv_avatar);
        }
        // 动态数/关注数/粉丝数.
        tv_dynamicNum.setText(info.getDynamics_total());  // 动态总数.
        tv_attentionNum.setText(info.getMyfollow_total());  // 关注总数.
        tv_fansNum.setText(info.getFollowmy_total());  // 粉丝总数.
        // 等级的名称/对应的标志.
        tv_level.setText(GradeHelper.getGradeName(info.getExperience()).substring(2, 8));
        iv_level_sign.setImageResource(GradeHelper.getGradeIcon(info.getExperience()));

        // 积分经验.
        Log.d("TAG", "fillUserInfo: 当前积分： " + info.getInegral());
        Log.d("TAG", "fillUserInfo: 当前经验： " + info.getExperience());
        // Pushes the server's experience and points into the shared CurrentLvAndExp held by
        // GlobalBeans.
        lvAndExp.changeExperience(info.getExperience());
        lvAndExp.changePoints(info.getInegral());
    }

    @OnClick(R.id.ll_userInfo_mineFragment)
    void userInfo() {
        // Both the header row and the avatar open the user's own personal home page.
        toPersonalHome();
    }

    @OnClick(R.id.iv_avatar_mineFragment)
    void userInfo2() {
        toPersonalHome();
    }

    @OnClick(R.id.tv_level_mineFragment)
    void toLevel() {
        startActivity(new Intent(getContext(), MyLevelActivity.class));
    }

    /**
     * 打开编辑资料页.
     */
    @OnClick(R.id.iv_edit_mineFragment)
    void edit() {
        startActivity(new Intent(getContext(), UserInfoActivity.class));
    }

    /**
     * 打开个人主页.
     */
    private void toPersonalHome() {
        // Uses the same extras, "userId" and "userName", that DynamicInfoFragment passes to this
        // activity.
        Intent intent = new Intent(getContext(), PersonalHomeActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("userName", currentUser.getUserInfo().getNickname());
        startActivity(intent);
    }
    /*
     * 按钮点击的东西.
     */
    // 我的动态：打开我的动态列表.
    @OnClick(R.id.ll_dynamic_mineFragment)
    void toDynamicList() {
        Intent intent = new Intent(getContext(), MyDynamicActivity.class);
        intent.putExtra("userId", uid);
        startActivity(intent);
    }
    // 打开我的关注.
    @OnClick(R.id.ll_attention_mineFragment)
    void toAttentionList() {
        // The same activity lists both follows and fans; only the "title" extra differs ("我的关注"
        // here, "我的粉丝" in toFansList).
        Intent intent = new Intent(getContext(), MyFansOrAttentionActivity.class);
        intent.putExtra("title", "我的关注");
        intent.putExtra("userId", uid);
        startActivity(intent);
    }
    // 打开我的粉丝.
    @OnClick(R.id.ll_fans_mineFragment)
    void toFansList() {
        Intent intent = new Intent(getContext(), MyFansOrAttentionActivity.class);
        intent.putExtra("title", "我的粉丝");
        intent.putExtra("userId", uid);
        startActivity(intent);
    }

    // 打开我的收藏.
    @OnClick(R.id.ll_collection_mineFragment)
    void toCollection() {
        startActivity(new Intent(getContext(), MyCollectionActivity.class));
    }

    // 打开我的项目.
    @OnClick(R.id.ll_project_mineFragment)
    void toProject() {
        // The project list gets the user id and a "title" extra, like the follow and fan lists.
        Intent intent = new Intent(getContext(), MyProjectListActivity.class);
        intent.putExtra("userId", uid);
        intent.putExtra("title", "我的项目");
        startActivity(intent);
    }

    // 打开草稿箱.
    @OnClick(R.id.ll_draftBox_mineFragment)
    void toDraftBox() {
        startActivity(new Intent(getContext(), MyDraftBoxActivity.class));
    }

    /**
     * 打开屏蔽管理.
     */
    @OnClick(R.id.ll_sheieldManager_mineFragment)
    void toSheieldManage() {
        startActivity(new Intent(getContext(), ShieldManagerActivity.class));
    }

    // 打开设置
    void toSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    /**
     * 打开积分兑换
     */
    @OnClick(R.id.ll_point_mineFragment)
    void toPoint() {
        startActivity(new Intent(getContext(), PointExchangeActivity.class));
    }

}
