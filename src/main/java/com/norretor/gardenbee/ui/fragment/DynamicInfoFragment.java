/*
 * Shows one zone post, passed in as a DynamicVO, in full: the author's avatar and nickname, a
 * follow button, the relative creation time, the like, read and collection counts, the text with
 * mention parsing, and the location. onCreateView binds the views, builds the helpers in
 * initServices, and then calls fillData, which reads the "dynamic" argument stored by newInstance
 * and fills every view. The follow button goes through toggleAttention, which calls FollowManager
 * and keeps the local friend table and the followed flag in step, then notifies an optional
 * ActionCallback. Tapping the avatar or the nickname opens the author's personal home page.
 */
package com.norretor.gardenbee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.callback.ActionCallback;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

/**
 * 动态详情->动态详情.
 */
public class DynamicInfoFragment extends Fragment {
    @BindView(R.id.iv_avatar_dynamicDetail)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickName_dynamicDetail)
    TextView tv_nickName;
    @BindView(R.id.iv_attentionState_dynamicDetail)
    ImageView iv_attentionState;
    @BindView(R.id.tv_createTime_dynamicDetail)
    TextView tv_createTime;
    @BindView(R.id.layout_praise_area_dynamic_detail)
    LinearLayout layout_praise;
    @BindView(R.id.tv_praiseNum_dynamicDetail)
    TextView tv_praiseNum;
    @BindView(R.id.layout_collect_area_dynamic_detail)
    LinearLayout layout_collect;
    @BindView(R.id.tv_collectNum_dynamicDetail)
    TextView tv_collectNum;
    @BindView(R.id.layout_read_area_dynamic_detail)
    LinearLayout layout_read;
    @BindView(R.id.tv_readNum_dynamicDetail)    TextView tv_readNum;
    @BindView(R.id.layout_content_dynamicDetail)    LinearLayout layout_content;
    @BindView(R.id.tv_content_dynamicDetail)
    MentionTextView tv_content;
    @BindView(R.id.ll_location_dynamicDetail)
    LinearLayout layout_location;
    @BindView(R.id.tv_address_dynamicDetail)
    TextView tv_location;

    private FollowLoader zoneApi;
    private FollowManager attentionApi;
    private CurrentUser currentUser;
    /**
     * Cached follow state, first taken from whether the author's id is in the local friend table.
     * It changes only when a follow or unfollow request completes, and it decides which branch
     * toggleAttention takes.
     */
    private boolean followed;
    private GlobalBeans globalBeans;
    // 关注状态变化的监听.
    private ActionCallback attentionListener;
    /**
     * Set in fillData from the fragment arguments; the click handlers read the author id and
     * nickname from it.
     */
    private DynamicVO dynamicVO;

    private ConfirmDialog dialog;
    private FriendDao friendListDbManager;


    /**
     * Stores the post as a Serializable under the key "dynamic", which is the key fillData reads
     * back; a fragment built any other way has no arguments for fillData to read.
     */
    public static DynamicInfoFragment newInstance(DynamicVO dynamicVO) {
        DynamicInfoFragment fragment = new DynamicInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("dynamic", dynamicVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_info, container, false);
        // Binding has to come before fillData, because fillData writes straight into the @BindView
        // fields.
        ButterKnife.bind(this, view);

        initServices();

        // 设置文字内容可以点击.
        tv_content.setMovementMethod(new LinkMovementMethod());
        // Both the movement method and the parser are set before fillData assigns the content
        // text.
        tv_content.setParserConverter(new Parser(getContext()));

        fillData();
        return view;
    }

    /**
     * Must run before fillData, which uses friendListDbManager; it also provides currentUser and
     * the dialog that toggleAttention uses.
     */
    private void initServices() {
        globalBeans = GlobalBeans.getSelf();
        currentUser = globalBeans.getCurrentUser();
        dialog = new ConfirmDialog(getContext());
        friendListDbManager = globalBeans.getFriendListDbManager();
        zoneApi = new FollowLoader();
        attentionApi = new FollowManager(getContext());
    }

    /**
     * 设置数据填充被显示的动态数据.
     */
    private void fillData() {
        dynamicVO = (DynamicVO) getArguments().getSerializable("dynamic");
        // The follow state comes from the local friend table, not from the server.
        followed = friendListDbManager.exists(dynamicVO.getUserId());

        // 头像(空则用默认).
        if (! StringUtils.isEmpty(dynamicVO.getUserAvatar())) {
            // If the load fails, Picasso shows the same default avatar that an empty avatar URL
            // gets.
            Picasso.with(getContext()).load(dynamicVO.getUserAvatar()).error(R.drawable.icon_headportrait_man).into(iv_avatar);
        } else {
            iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }
        // 昵称(空则用"匿名用户").
        tv_nickName.setText(TextUtils.isEmpty(dynamicVO.getUserNick())
                ? "匿名用户"
                : friendListDbManager.getNote(dynamicVO.getUserId(), dynamicVO.getUserNick())
        );

        // 关注状态.
        updateAttentionState();
        // 创建时间.
        tv_createTime.setText(DateUtils2.getRelativeTime(dynamicVO.getTimeStr()));
        // 点赞数.
        setPraiseNum(dynamicVO.getLikeNum());
        // 阅读数.
        tv_readNum.setText("" + dynamicVO.getRead());
        // 收藏数.
        setCollectNum(dynamicVO.getCollection());
        // 设置文本：文本空则区域消失.
        if (TextUtils.isEmpty(dynamicVO.getContent())) {
            layout_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(dynamicVO.getContent());
        }

        // 位置.
        updateLocation();
    }

    private void updateAttentionState() {
        // The button is hidden on the viewer's own post. Otherwise the pressed image means
        // "followed" and the plain image means "not followed".
        if (currentUser.isCurUser(dynamicVO.getUserId())) {
            // 不显示自己的关注.
            iv_attentionState.setVisibility(View.GONE);
        } else {
            if (followed) {
                iv_attentionState.setImageResource(R.drawable.button_focus_pre_1);
            } else {
                iv_attentionState.setImageResource(R.drawable.button_focus_1);
            }
        }
    }

    private void updateLocation() {
        // The location row is hidden both when the address is empty and when it equals the literal
        // "添加定位", the add-location prompt text.
        if (StringUtils.isEmpty(dynamicVO.getAddress()) || "添加定位".equals(dynamicVO.getAddress())) {
            layout_location.setVisibility(View.GONE);
        } else {
            layout_location.setVisibility(View.VISIBLE);
            tv_location.setText(dynamicVO.getAddress());
        }
    }

    /**
     * 点赞数设置. 为"0"时隐藏点赞区域.
     * @param praiseNum 点赞数.
     */
    public void setPraiseNum(String praiseNum) {
        // This is an exact string match: "0" hides the like area, but "00" or " 0" would show it.
        // The number is written to the view even when the area is hidden.
        if (praiseNum.equals("0")) {
            layout_praise.setVisibility(View.GONE);
        } else {
            layout_praise.setVisibility(View.VISIBLE);
        }
        tv_praiseNum.setText(praiseNum);
    }

    public void setCollectNum(int collectNum) {

        // Zero or a negative count hides the collect area; a count of 3 shows the area with the
        // text "3".
        if (collectNum <= 0) {
            layout_collect.setVisibility(View.GONE);
        } else {
            layout_collect.setVisibility(View.VISIBLE);
        }
        tv_collectNum.setText(collectNum + "");
    }


    // 关注/取消按钮点击.
    @OnClick(R.id.iv_attentionState_dynamicDetail)
    void changeAttention() {
        toggleAttention();
    }
    /**
     * The image switches before the request is sent and is switched back in onText if the request
     * fails. followed, the friend table and the listener change only in onComplete.
     */
    private void toggleAttention() {
        if (!followed) {
            // 还未关注，点击关注.
            iv_attentionState.setImageResource(R.drawable.button_focus_pre_1);
            attentionApi.follow(dynamicVO.getUserId(), new TextCallback() {
                @Override
                public void onText(String text) {
                    ToastUtils.showLong("关注失败：" + text);
                    iv_attentionState.setImageResource(R.drawable.button_focus_1);
                }

                @Override
                public void onComplete() {
                    ToastUtils.showLong("关注成功");
                    // On success the author is added to the local table with a null third
                    // argument, so the next fillData finds them through exists().
                    friendListDbManager.insert(dynamicVO.getUserId(), dynamicVO.getUserNick(),
                            null, dynamicVO.getUserAvatar());
                    followed = true;
                    if (attentionListener != null) {
                        attentionListener.onStart();
                    }
                }
            });
        } else {
            // 已关注，点击取消关注.
            dialog.show("确定不再关注此人?");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    iv_attentionState.setImageResource(R.drawable.button_focus_1);
                    attentionApi.unfollow(dynamicVO.getUserId(), new TextCallback() {
                        @Override
                        public void onText(String text) {
                            ToastUtils.showLong("取消关注失败：" + text);
                            iv_attentionState.setImageResource(R.drawable.button_focus_pre_1);
                        }

                        @Override
                        public void onComplete() {
                            ToastUtils.showLong("取消关注");
                            // Removing the row keeps the friend table in step with followed =
                            // false.
                            friendListDbManager.delete(dynamicVO.getUserId());
                            followed = false;
                            if (attentionListener != null) {
                                attentionListener.onStop();
                            }

                        }
                    });
                }
                @Override
                public void onCancel() {  }
            });  // end of dialog confirm.

        }
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setAttentionListener(ActionCallback actionCallback) {
        this.attentionListener = actionCallback;
    }

    /**
     * 头像点击监听.
     */
    @OnClick(R.id.iv_avatar_dynamicDetail)
    void toHome1() {
        openPersonalHome(dynamicVO.getUserId(), dynamicVO.getUserNick());
    }
    /**
     * 昵称点击监听.
     */
    @OnClick(R.id.tv_nickName_dynamicDetail)
    void toHome2() {
        // The avatar and the nickname lead to the same page.
        openPersonalHome(dynamicVO.getUserId(), dynamicVO.getUserNick());
    }
    /**
     * 打开某用户的个人主页.
     */
    private void openPersonalHome(String userId, String userName) {
        // Passes the author's id and name under the keys "userId" and "userName", the same keys
        // MineFragment uses for the same activity.
        Intent intent = new Intent(getContext(), PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }
}
