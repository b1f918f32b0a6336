/*
 * Shows a user's profile page, for either the signed-in user or someone else, and picks the mode
 * by comparing the "userId" extra with the logged-in uid. onCreate reads the extras, initData
 * builds the helpers and shows a loading dialog, and loadUserInfo requests the profile. Only when
 * that response parses does fillHeader fill the header and setupViewPager create the two tab
 * fragments, so userInfo and both fragments stay null until then. Follow, shield and cover changes
 * call the server first and update the flags, counters, local DAO records and views only in their
 * success callbacks. Cover changes and recommendations run as startActivityForResult chains whose
 * request codes are dispatched in onActivityResult.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.dynamic.ScreenRequest;
import com.norretor.gardenbee.api.user.HisInfo;
import com.norretor.gardenbee.api.user.UpdateCover;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.OtherUserInfo;
import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.net.ImageUploader;
import com.norretor.gardenbee.ui.fragment.personal.PersonalDynamicFragment;
import com.norretor.gardenbee.ui.fragment.personal.UserBasicInfoFragment;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.utils.FileUtils2;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.CustomToast;
import com.norretor.gardenbee.utils.grade.GradeHelper;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigator;
import com.norretor.gardenbee.widget.my_tabLayout.CommonNavigatorAdapter;
import com.norretor.gardenbee.widget.my_tabLayout.FragmentContainerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.LinePagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.MagicIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.SimplePagerTitleView;
import com.norretor.gardenbee.widget.my_tabLayout.UIUtil;
import com.norretor.gardenbee.widget.my_tabLayout.ViewPagerHelper;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;
import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerTitleView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人主页-出现在不同场景，可以是自己，也可以是别人，需要动态传参
 */
public class PersonalHomeActivity extends BaseActivity implements
        View.OnClickListener, EventCenter.EventListener {

    /**
     * Title bar; setupTitleBar wires its left area to close the page and its right area to an
     * action sheet.
     */
    @BindView(R.id.my_title_bar)
    MyTitleBar mytitleBar;
    /**
     * Id of the profile being shown, read from the "userId" extra. It is compared with currentUid
     * throughout to tell the user's own page from another user's.
     */
    private String targetUserId;
    /**
     * Used as the display name when a shield record or remark record is stored locally. The header
     * shows the loaded nickname or remark instead.
     */
    private String targetUserName;//传递过来的用户名
    /**
     * Uid of the logged-in user. It is set in initData before loadUserInfo runs, because the
     * profile request and the own-page checks both need it.
     */
    private String currentUid;//获取登录用户的uid
    /**
     * Stays null until loadUserInfo parses the server response. Click handlers that read it, such
     * as openBasicInfo and the chat button, check for null first.
     */
    private OtherUserInfo userInfo;//用户基本信息

    @BindView(R.id.iv_bg_personalHome_headView)
    ImageView iv_bg;//用户背景
    @BindView(R.id.iv_avatar_personalHome_headView)
    CircleImageView iv_avatar;//用户头像
    @BindView(R.id.tv_nickName_personalHome_headView)
    TextView tv_nickName;//用户昵称
    @BindView(R.id.tv_level_personalHome_headView)//用户等级
    TextView tv_level;
    @BindView(R.id.iv_level_personalHome_headView)
    ImageView iv_level_sign;
    @BindView(R.id.iv_attention_personalHome_headView)
    ImageView iv_attention;//关注图标
    @BindView(R.id.tv_attentionNum_personalHome_headView)
    TextView tv_attentionNum;//关注数
    @BindView(R.id.tv_fansNum_personalHome_headView)
    TextView tv_fansNum;//粉丝数
    /**
     * Fan count parsed in fillHeader. It is then adjusted locally by one after a follow or
     * unfollow succeeds, so the label updates without reloading the profile.
     */
    private int fansCount;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Holds the pages in tab order: index 0 is the dynamic feed and index 1 is the basic info. The
     * adapter's getCount reads this field directly.
     */
    private ArrayList<Fragment> fragmentList;//个人动态和基本资料
    private PersonalDynamicFragment dynamicFragment;
    private UserBasicInfoFragment basicInfoFragment;
    @BindView(R.id.tv_to_edit_self_info)
    TextView tv_editInfo;//编辑个人资料,自己的时候需要显示
    @BindView(R.id.ll_chat_and_attention)
    LinearLayout layout_chat_attention;//聊天和关注栏
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Moves the tab indicator when a tab title is tapped. Swipes are tracked separately through
     * ViewPagerHelper.bind.
     */
    private FragmentContainerHelper indicatorHelper;
    private FollowLoader relationApi;
    private FollowManager followManager;
    private EventCenter eventCenter;//事件监听
    /**
     * Local remark store. getNote(uuid, nickname) supplies the name shown in the header and the
     * chat title, and follow and unfollow insert or delete entries here.
     */
    private FriendDao remarkManager;//备注名
    /**
     * Local record of shielded users. isShielded is seeded from it so the action sheet shows the
     * right label before any server call.
     */
    private ScreenUserDao shieldManager;//已屏蔽的用户
    private ScreenRequest screenApi;//屏蔽请求
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    private CustomToast tipHelper;
    private final String logTag = "PersonalHome";
    /**
     * Recommendation confirm popup. It is created once in initData and reused on every
     * showRecommendPopup call.
     */
    private PopupWindow recommendPopup;//推荐用户的弹窗
    /**
     * Inflated on the first showRecommendPopup call. Once it is non-null, the popup settings, the
     * viewed user's card and the cancel button are already set up.
     */
    private View recommendView; //推荐用户的弹窗的视图
    RoundImageView recommendAvatar;
    TextView recommendNickName;//推荐用户的弹窗上的昵称
    /**
     * Base name of the cropped cover file. handleCropResult saves it as "/infoBG.jpg" before
     * uploading.
     */
    private String coverFileName = "infoBG";//背景图片名称
    /**
     * Tab order must match fragmentList: "园艺圈" is the feed and "基本资料" is the basic info. The
     * adapter reads the array, and the indicator reads the list view of it.
     */
    private String[] tabTitles = {"园艺圈", "基本资料"};//tab指示器名称
    private List<String> tabTitleList = Arrays.asList(tabTitles);
    /**
     * Set from the loaded profile's follow field, then flipped only in the follow or unfollow
     * success callbacks. toggleFollow uses it to pick which request to send.
     */
    private boolean isFollowed = false;//是否已经关注
    /**
     * Decides whether the sheet offers "屏蔽" or "取消屏蔽". It is flipped only after the server
     * confirms the change.
     */
    private boolean isShielded = false;//是否已经屏蔽用户

    /**
     * The order matters: views are bound before any listener is set, and initData must run before
     * loadUserInfo because the response callback uses currentUid, remarkManager and loadingDialog.
     * The indicator is built now, while the pager adapter arrives later from the asynchronous
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home);
        ButterKnife.bind(this);
        // Surrounding whitespace is trimmed so the equality checks against currentUid match.
        targetUserId = getIntent().getStringExtra("userId").trim();
        targetUserName = getIntent().getStringExtra("userName");
        Log.d(logTag, "userId: " + targetUserId);
        Log.d(logTag, "userName: " + targetUserName);
        initData();
        bindClickListeners();
        loadUserInfo();
        setupIndicator();
        setupTitleBar();
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        mytitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The sheet is rebuilt on every tap. On another user's page, the shield item's label reads
        // isShielded at that moment, so it reflects the last successful toggle.
        mytitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetUserId.equals(currentUid)) {
                    //是自己，出现推荐用户
                    new ActionSheetBuilder(PersonalHomeActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("推荐", ActionSheetBuilder.SheetItemColor.Black,
                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            recommendUser();
                                        }
                                    })
                            .show();
                } else {
                    //不是自己，出现推荐，举报，取消屏蔽or屏蔽
                    new ActionSheetBuilder(PersonalHomeActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("推荐", ActionSheetBuilder.SheetItemColor.Black,
                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            recommendUser();
                                        }
                                    })
                            .addSheetItem("举报", ActionSheetBuilder.SheetItemColor.Black,
                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            reportUser();
                                        }
                                    })
                            .addSheetItem(isShielded?"取消屏蔽":"屏蔽", ActionSheetBuilder.SheetItemColor.Black,
                                    new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            toggleShield();
                                        }
                                    })
                            .show();
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registers for remark changes so onEvent can rename the header. onDestroy removes the
        // same registration.
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        eventCenter.registEvent(this, EventCenter.EventType.EVE_CHANGE_NOTE);
        fragmentList = new ArrayList<>();
        relationApi = new FollowLoader();
        followManager = new FollowManager(this);
        currentUid = CurrentUser.getSelf(this).getUid();
        remarkManager = FriendDao.getInstance(this);
        shieldManager = ScreenUserDao.getInstance(this);
        // Read from the local database, so the shield label is correct even before the profile
        // loads.
        isShielded = shieldManager.isScreenUser(targetUserId);
        confirmDialog = new ConfirmDialog( this);
        screenApi=new ScreenRequest();
        loadingDialog = new LoadingDialog(this);
        // Closed either at the end of fillHeader or in the parse-failure branch of loadUserInfo.
        loadingDialog.show("加载中，请稍后...");
        tipHelper=new CustomToast(this,Toast.LENGTH_SHORT);
        // The popup is sized from the screen. For example, a 1080×1920 screen gives 1080*0.7 = 756
        // px wide and 1920*0.36 = 691.2, truncated by the int cast to 691 px high.
        recommendPopup=new PopupWindow((int)(ValidationUtils.getScreenWidth(this)*0.7),
                (int)(ValidationUtils.getScreenHeight(this)*0.36));

    }

    /**
     * 添加事件监听
     */
    private void bindClickListeners() {
        iv_bg.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_nickName.setOnClickListener(this);
        iv_attention.setOnClickListener(this);
        tv_attentionNum.setOnClickListener(this);
        tv_fansNum.setOnClickListener(this);
        tv_editInfo.setOnClickListener(this);
    }

    /**
     * 初始化viewPaper,将个人动态和个人基本资料放入
     */
    private void setupViewPager() {
        // Runs only after userInfo is parsed, because the basic info fragment is built from it. It
        // appends to fragmentList, so each call adds two more pages.
        dynamicFragment = PersonalDynamicFragment.newInstance(targetUserId);
        basicInfoFragment = UserBasicInfoFragment.newInstance(userInfo);
        fragmentList.add(dynamicFragment);
        fragmentList.add(basicInfoFragment);
        PersonalPagerAdapter adapter =
                new PersonalPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(adapter);
    }

    /**
     * 添加tab指示器
     */
    private void setupIndicator() {
        // Built in onCreate, before the pager has an adapter. The tab count comes from
        // tabTitleList, so the indicator always shows two titles.
        indicatorHelper = new FragmentContainerHelper(magicIndicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        final CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabTitleList.get(index));
                titleView.setNormalColor(Color.parseColor("#9f9f9f"));
                titleView.setSelectedColor(Color.parseColor("#1a1a1a"));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager and also tells the helper to move the
                        // indicator to the same index.
                        viewPager.setCurrentItem(index);
                        indicatorHelper.handlePageSelected(index);
                    }
                });
                return titleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // Converts 3 dp to pixels for the current screen density before offsetting the
                // line.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#8ad6cc"));
                return indicator;
            }
        };

        commonNavigator.setScrollPivotX(0.55f);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and page selection to the indicator, so swipes also move it.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video started in the feed tab, so playback does not continue after the page
        // leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData. Without it, the event center would keep calling
        // this finished activity.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVE_CHANGE_NOTE);
    }

    @Override
    public void onBackPressed() {
        // If the video player reports that it consumed the back key, the activity stays open;
        // otherwise normal back handling runs.
        if (JZVideoPlayer.backPress()) {
            //返回键已由视频播放器处理
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 获取对方基本信息
     */
    private void loadUserInfo() {
        // The response is nested: the top-level JSON holds a "body" string, which is parsed again
        // to get a "user_info" string, which is then mapped to OtherUserInfo. Any exception while
        // parsing or filling the header falls into the catch block, which closes the dialog and
        // shows "???" placeholders.
        HisInfo apiCaller = new HisInfo();
        apiCaller.loadHisInfo(currentUid, targetUserId, new ApiCallbacks.ApiFailureListener() {
            @Override
            public void onRawResponse(String backJson) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(backJson);
                    String bodyString = jsonObject.getString("body");
                    JSONObject bodyJson = JSONObject.parseObject(bodyString);
                    String infoString = bodyJson.getString("user_info");
                    userInfo = JSONObject.parseObject(infoString, OtherUserInfo.class);
                    Log.d(logTag, "backJson: " + userInfo.toString());
                    // The header is filled before the pager is set up. If fillHeader throws,
                    // userInfo is already set but the fragments are never created.
                    fillHeader();
                    setupViewPager();
                } catch (Exception e) {
                    ToastUtils.show("获取用户信息出错");
                    Log.d(logTag, "backJson: json解析错误");
                    loadingDialog.close();
                    tv_nickName.setText("???");
                    tv_attentionNum.setText("???");
                    tv_fansNum.setText("???");
                }
            }

        });
    }

    /**
     * 获取到用户基本信息数据，填充页面头部
     */
    private void fillHeader() {
        // Fills the header from userInfo and applies the own-page layout. It ends by closing the
        // loading dialog that initData opened.
        Log.d("Test", "fillHeadView: " + userInfo.toString());
        //用户头像
        if(!StringUtils.isEmpty(userInfo.getAvatar())){
            Picasso.with(this).load(userInfo.getAvatar())
                    .into(iv_avatar);
        }else{
            iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }

        //用户等级
        iv_level_sign.setImageResource(GradeHelper.getGradeIcon(userInfo.getExperience()));//等级图标
        // Keeps the six characters at indices 2 through 7 of the grade name as the level label.
        tv_level.setText(GradeHelper.getGradeName(userInfo.getExperience()).substring(2,8));//等级
        //个人背景
        if (!StringUtils.isEmpty(userInfo.getCover()))
            Picasso.with(this).load(userInfo.getCover()).into(iv_bg);
        // 用户昵称
        tv_nickName.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "???"
                : remarkManager.getNote(userInfo.getUser_uuid(), userInfo.getNickname()));
        // The follow field is compared as the string "true". Any other value, including null,
        // leaves the default unfollowed icon and isFollowed false.
        if ("true".equals(userInfo.getFollow())) {
            isFollowed = true;
            iv_attention.setImageResource(R.drawable.button_focus_pre_3);
        }
        // On the user's own page, the edit entry is shown and the chat and follow row is hidden,
        // so toggleFollow cannot be reached there.
        if (currentUid.equals(targetUserId)) {
            //是自己,显示编辑个人资料，隐藏关注行
            tv_editInfo.setVisibility(View.VISIBLE);
            layout_chat_attention.setVisibility(View.GONE);
        }
        // The newline puts each count above its label, for example "12\n关注".
        tv_attentionNum.setText(userInfo.getMyfollow_total() + "\n关注");
        fansCount = Integer.parseInt(userInfo.getFollowmy_total());
        tv_fansNum.setText(fansCount + "\n粉丝");
        loadingDialog.close();
    }

    /**
     * 与对方私聊
     */
    @OnClick(R.id.tv_chat_personalHome_headView)
    void attention() {
        // The chat title uses the same remark-or-nickname rule as the header. It falls back to
        // "???" while userInfo is not loaded.
        RongIM.getInstance().startPrivateChat(this, targetUserId, userInfo == null || TextUtils.isEmpty(userInfo.getNickname()) ? "???"
                : remarkManager.getNote(userInfo.getUser_uuid(), userInfo.getNickname()));
    }

    /**
     * 各种点击事件的响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes header clicks by view id; the avatar and nickname both open the basic info page.
        // The chat button is not here because it is bound through @OnClick.
        switch (v.getId()) {
            case R.id.iv_bg_personalHome_headView:
                onCoverClick();
                break;
            case R.id.iv_attention_personalHome_headView:
                toggleFollow();
                break;
            case R.id.tv_attentionNum_personalHome_headView:
                // 0 opens the following list and 1 opens the fan list, as openFansOrAttentionList
                // checks.
                openFansOrAttentionList(0);
                break;
            case R.id.tv_fansNum_personalHome_headView:
                openFansOrAttentionList(1);
                break;
            case R.id.tv_to_edit_self_info:
                openEditInfo();
                break;
            case R.id.iv_avatar_personalHome_headView:
            case R.id.tv_nickName_personalHome_headView:
                openBasicInfo();
                break;

        }
    }

    /**
     * 编辑个人背景图点击
     */
    private void onCoverClick() {
        // On the user's own page this starts the pick, crop and upload chain. On another user's
        // page it offers to reuse that user's cover URL as the current user's cover.
        if (currentUid.equals(targetUserId)) {
            //编辑自己的背景图
            pickCover();
        } else {
            //别人的背景图,设为我的封面
            new ActionSheetBuilder(this).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("设为我的封面", ActionSheetBuilder.SheetItemColor.Black,
                            new ActionSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // Sends the other user's existing cover URL, so nothing is
                                    // uploaded. The background shown on this page is left as it
                                    // is.
                                    UpdateCover updateCover = new UpdateCover();
                                    updateCover.updateCover(currentUid,
                                            userInfo.getCover(),
                                            new ApiCallbacks.ApiCallback<InBody>() {
                                                @Override
                                                public void onSuccess(InBody body) {
                                                    ToastUtils.show("更换成功!");
                                                }

                                                @Override
                                                public void onFailure(String code, String msg) {

                                                }
                                            });
                                }
                            })
                    .show();
        }
    }

    /**
     * 头像或昵称: 打开用户的基本资料页, 资料加载完成后才有
     */
    private void openBasicInfo() {
        // Does nothing until the profile has loaded, because the page needs the loaded userInfo.
        if (userInfo != null) {
            Intent intent = new Intent(this, UserBasicInfoActivity.class);
            // Passing userInfo as an extra requires OtherUserInfo to be Serializable or
            // Parcelable.
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    /**
     * 跳转编辑个人信息界面
     */
    private void openEditInfo() {
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    /**
     * 跳转关注和粉丝列表
     */
    private void openFansOrAttentionList(int tab) {
        // The own page opens the "my" list with currentUid; another user's page opens the "his"
        // list with targetUserId. Both set a title that depends on the tab argument.
        if (currentUid.equals(targetUserId)) {//在自己主页，点击粉丝和关注
            Intent intent = new Intent(this, MyFansOrAttentionActivity.class);
            if (tab == 0)
                intent.putExtra("title", "我的关注");
            else
                intent.putExtra("title", "我的粉丝");
            intent.putExtra("userId", currentUid);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HisFansOrAttentionActivity.class);
            if (tab == 0)
                intent.putExtra("title", "他的关注");
            else
                intent.putExtra("title", "他的粉丝");
            intent.putExtra("userId", targetUserId);
            startActivity(intent);
        }


    }

    /**
     * 关注或者取消关注
     */
    private void toggleFollow() {
        // Each branch asks for confirmation first. The flag, icon, counter and local records
        // change only in the onComplete callback, and onText shows the failure text.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        if (!isFollowed) {
            //关注,弹出提示框
            confirmDialog.setMessage("确定要关注吗？");
            confirmDialog.show(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    followManager.follow(targetUserId,
                            new TextCallback() {
                                @Override
                                public void onComplete() {
                                    isFollowed = true;
                                    iv_attention.setImageResource(R.drawable.button_focus_pre_3);
                                    // The count moves locally by one, for example from 10 to 11,
                                    // instead of being reloaded from the server.
                                    fansCount++;
                                    tv_fansNum.setText(fansCount + "\n粉丝");
                                    // Both checks are needed because a follow can complete before
                                    // the profile has loaded and before the fragments exist.
                                    if (basicInfoFragment != null)
                                        basicInfoFragment.showNote();
                                    if (userInfo != null) {
                                        // Stores a local remark entry with the name, note and
                                        // avatar, so getNote can resolve a remark for this user
                                        // later.
                                        remarkManager.insert(targetUserId, targetUserName, userInfo.getNote(), userInfo.getAvatar());
                                        userInfo.setFollow("true");
                                    }
                                }

                                @Override
                                public void onText(String text) {
                                    ToastUtils.show(text + ",关注失败");
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            //取消关注，弹出提示框
            confirmDialog.setMessage("确定要取消关注吗？");
            confirmDialog.show(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    followManager.unfollow(targetUserId,
                            new TextCallback() {
                                @Override
                                public void onComplete() {
                                    isFollowed = false;
                                    iv_attention.setImageResource(R.drawable.button_focus_1);
                                    fansCount--;
                                    tv_fansNum.setText(fansCount + "\n粉丝");
                                    // The plain nickname replaces the remark in the header because
                                    // the local remark record is deleted below.
                                    tv_nickName.setText(userInfo.getNickname());
                                    basicInfoFragment.hideNote();
                                    dynamicFragment.refresh();
                                    // Removes the local remark entry so getNote stops returning a
                                    // remark for this user.
                                    remarkManager.delete(targetUserId);
                                    userInfo.setFollow("false");
                                    userInfo.setNote(null);
                                    basicInfoFragment.resetNote();
                                }

                                @Override
                                public void onText(String text) {
                                    ToastUtils.show(text + ",取消关注失败");
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 举报当前的用户
     */
    private void reportUser(){
        // Opens the report screen with tag "user" and the target uuid.
        ToastUtils.showLong("举报");
        Intent intent=new Intent(this,ReportOrFeedbackActivity.class);
        intent.putExtra("tag","user");
        intent.putExtra("uuid",targetUserId);
        startActivity(intent);
    }

    /**
     * 操作屏蔽用户
     */
    private void toggleShield() {
        // The server request comes first. isShielded and the local shield record change only in
        // onSuccess, so a failed request leaves the next sheet label unchanged.
        if (isShielded) {
            //已经屏蔽用户，点击取消屏蔽
            ScreenAddOutBody outBody = new ScreenAddOutBody();
            outBody.setScreen_user_uuid(targetUserId);
            screenApi.delScreen(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody body) {
                    ToastUtils.show("取消屏蔽成功");
                    isShielded=false;
                    shieldManager.removeScreenUser(targetUserId);
                }

                @Override
                public void onFailure(String code, String msg) {
                    ToastUtils.show("取消屏蔽失败");
                }
            });
        } else {
            ScreenAddOutBody outBody = new ScreenAddOutBody();
            outBody.setScreen_user_uuid(targetUserId);
            screenApi.screen(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody body) {
                    tipHelper.setTitle("已屏蔽");
                    tipHelper.show();
                    isShielded=true;
                    shieldManager.addScreenUserWithNickname(targetUserId,targetUserName);
                }

                @Override
                public void onFailure(String code, String msg) {
                    ToastUtils.show("屏蔽用户失败");
                }
            });
        }
    }

    /**
     * 消息监听，用户修改备注
     *
     * @param event
     */
    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // EVE_CHANGE_NOTE is the only event registered in initData. Its "new_note" parameter
        // replaces the name shown in the header.
        switch (event.type) {
            case EVE_CHANGE_NOTE:
                String newNote = (String) event.params.get("new_note");
                tv_nickName.setText(newNote);
                break;
            default:
                break;
        }
    }

    /**
     * 推荐用户
     */
    private void recommendUser() {
        // Opens the friend list in "recommend" mode. The chosen friend's name, uuid and avatar
        // come back to onActivityResult under request code 273.
        Intent intent=new Intent(this,FriendListActivity.class);
        intent.putExtra("tag","recommend");
        startActivityForResult(intent,273);
    }

    /**
     * 推荐用户的二次确认框
     * @param name
     * @param uuid
     * @param avatar
     */
    private void showRecommendPopup(String name,String uuid,String avatar){
        // Dims the window to 0.5 alpha while the popup is open. The dismiss listener below
        // restores it to 1.0.
        final Window window = PersonalHomeActivity.this.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // 设置透明度为0.5
        params.alpha = 0.5f;
        window.setAttributes(params);
        // The listener is set again on every call and captures this window's params to restore the
        // alpha.
        recommendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                window.setAttributes(params);
            }
        });
        if(recommendView==null){
            recommendView=LayoutInflater.from(this).inflate(R.layout.layout_recommend_user,null);
            // Gives the popup a transparent background so only the inflated layout is visible.
            recommendPopup.setBackgroundDrawable(new ColorDrawable(0));
            recommendPopup.setOutsideTouchable(true);
            recommendPopup.setFocusable(true);
            recommendPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            recommendPopup.setClippingEnabled(true);
            recommendAvatar=recommendView.findViewById(R.id.iv_avatar_recommendUser);
            recommendNickName=recommendView.findViewById(R.id.tv_nickName_recommendUser);
            RoundImageView iv_avatar_2=recommendView.findViewById(R.id.iv_avatar_recommendUser_2);
            TextView tv_nickName_2=recommendView.findViewById(R.id.tv_nickName_recommendUser_2);
            TextView tv_fansNum=recommendView.findViewById(R.id.tv_roleName_recommendUser);
            TextView tv_cancel=recommendView.findViewById(R.id.tv_cancel_recommendUser);
            // The card for the recommended user, who is the viewed profile, is filled only on the
            // first call because it does not change while the activity lives.
            if(!StringUtils.isEmpty(userInfo.getAvatar())){
                Picasso.with(this).load(userInfo.getAvatar()).error(R.drawable.icon_headportrait_man).into(iv_avatar_2);
            }
            tv_nickName_2.setText(userInfo.getNickname());
            tv_fansNum.setText(userInfo.getRole_name());
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendPopup.dismiss();
                }
            });
        }
        //每次都更新接收者，避免沿用上一次选择的好友
        TextView tv_send=recommendView.findViewById(R.id.tv_send_recommendUser);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRecommendMessage(uuid);
                recommendPopup.dismiss();
            }
        });
        // If the recipient's avatar is empty, no load is started and the view keeps whatever image
        // it already shows.
        if(!StringUtils.isEmpty(avatar)){
            Picasso.with(this).load(avatar).error(R.drawable.icon_headportrait_man).into(recommendAvatar);
        }
        recommendNickName.setText(name);
        recommendPopup.setContentView(recommendView);
        // Shows the popup centered over the whole window.
        recommendPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);

    }

    /**
     * 发送推荐用户消息
     */
    private void sendRecommendMessage(String uuid) {
        // Builds a rich message titled "推荐用户" that carries the viewed user's nickname and avatar.
        // The extra "uuid=<user uuid>" identifies the recommended user on the receiving side.
        RichContentMessage richContentMessage =
                RichContentMessage.obtain("推荐用户", userInfo.getNickname()
                        ,userInfo.getAvatar());
        richContentMessage.setExtra("uuid=" + userInfo.getUser_uuid());
        // Addressed as a private message to the friend chosen in the list, not to the viewed user.
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(uuid, Conversation.ConversationType.PRIVATE,
                richContentMessage);
        // Passes null for both push fields. Only onSuccess reacts, by showing the "已发送" tip.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                tipHelper.setTitle("已发送");
                tipHelper.show();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 选择图片
     */
    private void pickCover(){
        // Starts the photo picker under request code 513; its result leads on to cropRawPhoto.
        new  ActionSheetBuilder(PersonalHomeActivity.this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("更换封面", ActionSheetBuilder.SheetItemColor.Black,
                        new ActionSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                Intent intent=new Intent(PersonalHomeActivity.this,PickPhotoActivity.class);
                                startActivityForResult(intent,513);
                            }
                        })
                .show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cover chain runs 513 (pick), then cropRawPhoto, then 769 (crop result); 273 handles
        // the recommendation pick. Each branch checks that data is non-null but does not check
        // resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 513:
                //从提取图片页过来
                if(data!=null){
                    // The "images" extra is a JSON array of ImageOrVideoItem, and only the first
                    // item's path is used.
                    String images=data.getStringExtra("images");
                    List<ImageOrVideoItem> imageItems=JSONObject.parseArray(images, ImageOrVideoItem.class);
                    if(!ListUtils.isEmpty(imageItems)){
                        // Turns the file path into a MediaStore content URI; the result is null
                        // when no media row matches.
                        Uri uri=getImageUriFromPath(imageItems.get(0).getImagePath());
                        cropRawPhoto(uri);
                    }

                }
                break;
            case 769://裁剪图片
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            case 273:
                //推荐用户
                if(data!=null){
                    showRecommendPopup(data.getStringExtra("name")
                    ,data.getStringExtra("uuid")
                    ,data.getStringExtra("avatar"));
                }
                break;

        }

    }
    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        Log.d("AAA", "cropRawPhoto: uri: " + uri);
        // Uses the system crop intent with a 2:1 aspect ratio and a 600×300 output, which matches
        // that ratio. "return-data" puts the bitmap into the result extras under "data", where
        // handleCropResult reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//设置允许裁剪
        // aspectX aspectY 是宽高的比例，根据需要调整
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高，根据需要调整
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 769);
    }

    /**
     * 提取保存裁剪之后的图片数据，并设置图片
     */
    public void handleCropResult(Intent data) {
        // Saves the cropped bitmap, uploads the saved file, then sends the returned URL to
        // uploadCover. Each step starts from the previous step's callback.
        Bundle extras = data.getExtras();
        if (extras != null) {
            final Bitmap bitmap = extras.getParcelable("data");
            FileUtils2 fileUtils = new FileUtils2();
            // The listener is set before saveBitmap is called so the save result reaches it.
            fileUtils.setCallback(new FileUtils2.ImageSaveListener() {
                @Override
                public void onSaved(String imgPath) {
                    Log.d("TAG", "BG_imgPath: " + imgPath);
                    ImageUploader uploader =new ImageUploader();
                    uploader.upload(imgPath, new ImageUploader.ImageUploadCallback() {
                        @Override
                        public void onResult(String url) {
                            Log.d("TAG", "url: " + url);
                            uploadCover(url);
                            // The bitmap is recycled only once the upload result arrives, and the
                            // isRecycled check prevents recycling it twice.
                            if(!bitmap.isRecycled())
                                bitmap.recycle();
                        }
                    });

                }

                @Override
                public void onFailed() {

                }
            });
            fileUtils.saveBitmap(bitmap,"/"+coverFileName+".jpg");
        }
    }
    /**
     * 更换封面
     */
    private void uploadCover(final String url){
        // On success, the header background loads the new URL. On failure, it reloads the cover
        // from the loaded profile.
        UpdateCover updateCover = new UpdateCover();
        updateCover.updateCover(currentUid,
                url,
                new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(InBody body) {
                        ToastUtils.show("更换成功!");
                        Picasso.with(PersonalHomeActivity.this).load(url).into(iv_bg);

                    }
                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtils.show("更换失败："+msg);
                        Picasso.with(PersonalHomeActivity.this).load(userInfo.getCover()).into(iv_bg);

                    }
                });
    }

    /**
     * 根据图片路径查询其在媒体库中的Uri
     *
     * @param uri
     * @return
     */
    private Uri getImageUriFromPath(String uri) {
        String path2 = Uri.decode(uri);
        int index;
        Uri uri1 = null;
        if (uri != null) {
            Log.d(logTag, "path2 is " + path2);
            ContentResolver cri = getContentResolver();
            String[] proj2 = { MediaStore.Images.Media._ID};
            StringBuffer whereClause = new StringBuffer();
            // Builds the selection "(_data=?)" and passes the path as a bound argument rather than
            // inserting it into the SQL.
            whereClause.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                    .append("?").append(")");
            Cursor cursor = cri.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj2, whereClause.toString(),
                    new String[]{path2}, null);
            index = 0;
            cursor.moveToFirst();
            // Walks every matching row, so when several rows match, the last row's id is kept.
            while (!cursor.isAfterLast()) {
                index=cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                cursor.moveToNext();
            }
            // An id of 0 is treated as "no match", and the method returns null.
            if(index!=0){
                Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                Log.d(logTag, "uri_temp is " + uri_temp);
                if (uri_temp != null) {
                    uri1 = uri_temp;
                }
            }
            cursor.close();
        }
        return uri1;
    }

    /**
     * viewPaper适配器
     */
    class PersonalPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pager adapter over the fragment list built in setupViewPager, with titles from
         * tabTitles.
         */
        private ArrayList<Fragment> fragments;
        private String[] titles;

        public PersonalPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Counts the outer fragmentList rather than the fragments field; setupViewPager passes
            // that same list in, so both are the same object.
            return fragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates to the superclass behavior for removing pages.
            super.destroyItem(container, position, object);
        }

    }
}
