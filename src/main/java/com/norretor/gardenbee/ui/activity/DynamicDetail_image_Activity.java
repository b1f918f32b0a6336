/*
 * Shows one post (a "dynamic") with its images or a single video, author info, text, location, and
 * like, collect and read counts. The post ID from the launching intent is fetched over the
 * network, and the callback drives setup in a fixed order: attach the comment fragment, read local
 * follow, collect and block state, wire the title bar, then bind the views. Like, collect, follow
 * and block actions each call a request object and change the local flags, counters and DB tables
 * only in the success callback. The "more" menu can recommend the post to a friend through a
 * picker activity, a confirm popup and a Rong IM rich message.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks.ApiCallback;
import com.norretor.gardenbee.net.CollectLoader;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.api.dynamic.DynamicDeleteRequest;
import com.norretor.gardenbee.api.dynamic.DynamicDetailRequest;
import com.norretor.gardenbee.api.dynamic.NoticeLikeRequest;
import com.norretor.gardenbee.api.dynamic.ScreenRequest;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.api.task.NewTask;
import com.norretor.gardenbee.api.task.WeeklyTask;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.entity.zone.DynamicsDetailInBody;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;
import com.norretor.gardenbee.ui.adapter.DynamicPictureAdapter;
import com.norretor.gardenbee.ui.fragment.CommentFragment;
import com.norretor.gardenbee.utils.CustomToast;
import com.norretor.gardenbee.utils.DateUtils2;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.NumberUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.utils.image.ImageLoader2;
import com.norretor.gardenbee.utils.praise.PraiseChecker;
import com.norretor.gardenbee.utils.praise.PraiseKeeper;
import com.norretor.gardenbee.widget.AutoHeightViewPager;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyScrollView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.RoundImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页：图片/视频
 */
public class DynamicDetail_image_Activity extends BaseActivity {

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    @BindView(R.id.viewpager_dynamicDetail)
    AutoHeightViewPager viewPager;//图片

    @BindView(R.id.video_view_dynamicDetail)
    JZVideoPlayerStandard jcVideoPlayer;//视频

    @BindView(R.id.titleBar_fake_dynamicDetail)
    RelativeLayout rl_fake_titleBar;//假的TitleBar，滑动距离达到屏幕高度的3/4时显示
    ImageView iv_back, iv_more;//假TitleBar的返回与更多

    @BindView(R.id.my_scrollView_dynamicDetail)
    MyScrollView scrollView;

    @BindView(R.id.layout_content_dynamicDetail)
    LinearLayout layout_content;//文本内容

    @BindView(R.id.ll_location_dynamicDetail)
    LinearLayout layout_location;//位置

    @BindView(R.id.tv_pageNum_dynamicDetail)
    TextView tv_pageNum;//图片页标

    @BindView(R.id.iv_avatar_dynamicDetail)
    CircleImageView iv_avatar;
    @BindView(R.id.iv_avatar_fake_titleBar)
    CircleImageView iv_avatar_fake;//用户头像(实与虚)
    @BindView(R.id.tv_nickName_dynamicDetail)
    TextView tv_nickName;
    @BindView(R.id.tv_nickName_fake_titleBar)
    TextView tv_nickName_fake;//用户昵称(实与虚)

    @BindView(R.id.tv_createTime_dynamicDetail)
    TextView tv_createTime;//发布时间
    @BindView(R.id.tv_content_dynamicDetail)
    MentionTextView tv_content;//文本内容
    @BindView(R.id.iv_attentionState_dynamicDetail)
    ImageView iv_attentionState;//关注状态


    @BindView(R.id.tv_address_dynamicDetail)
    TextView tv_location;//位置
    @BindView(R.id.tv_commentNum_dynamicDetail)
    TextView tv_commentNum;//评论总数

    @BindView(R.id.layout_praise_area_dynamic_detail)
    LinearLayout layout_praise;//点赞区域
    @BindView(R.id.iv_to_praise_dynamicDetail)
    ImageView iv_to_praise;//待点赞图片
    @BindView(R.id.tv_praiseNum_dynamicDetail)
    TextView tv_praiseNum;//点赞总数


    @BindView(R.id.layout_read_area_dynamic_detail)
    LinearLayout layout_read;//阅读区域
    @BindView(R.id.tv_readNum_dynamicDetail)
    TextView tv_readNum;//阅读总数


    /**
     * 收藏控件
     */
    @BindView(R.id.layout_collect_area_dynamic_detail)
    LinearLayout layout_collect;//收藏区域
    @BindView(R.id.iv_to_collect_dynamicDetail)
    ImageView iv_to_collect;//待收藏图标
    @BindView(R.id.tv_collectNum_dynamicDetail)
    TextView tv_collectNum;//收藏总数


    //控件
    private ConfirmDialog actionDialog;
    private FollowManager attentionManager;//关注管理类
    private CustomToast toastHelper;
    private LoadingDialog loadingDialog;//加载对话框

    //动态
    private String dynamicId;//动态Id
    private DynamicVO dynamic;
    private List<ImageView> imageViews;
    /**
     * Seeded from the post's like number in initManagers, then moved by exactly one on each
     * successful like or unlike; it is the value shown, not the server's later count.
     */
    private int praiseCount;//点赞总数
    /**
     * Seeded from the post's collection number and moved by one only when a collect or uncollect
     * request succeeds.
     */
    private int collectCount;//收藏总数

    //数据
    private GlobalBeans beans;
    private CurrentUser currentUser;
    private CurrentLvAndExp lvAndExp;//当前等级和经验
    private PraiseKeeper praiseKeeper;
    private EventCenter eventCenter;//事件中心
    private FriendDao friendListDbManager;//好友数据库
    private CollectDao collectListDbManager;//收藏数据库
    private ScreenUserDao screenListDbManager;//黑名单数据库

    //网络请求
    private FollowLoader zoneApi;//关注IP
    private CollectLoader collectApi;//网络收藏
    /**
     * Doubles as an in-flight guard: it is non-null from the moment a like or unlike is sent until
     * either callback clears it, so a second tap in between is rejected.
     */
    private NoticeLikeRequest praiseRequest;//点赞IP
    private AddPointAndExperience pointsApi;//积分、经验
    private NewTask noviceTaskApi;//新手任务

    //Fragment
    private CommentFragment commentFragment;

    private final String TAG = "DynamicDetails";
    /**
     * Replaced in onCreate by the intent extra, so it can end up null when the caller sends no
     * "commitId"; it is handed unchanged to the comment fragment.
     */
    private String commitId = "";
    private int screenWidth;
    private int screenHeight;

    /**
     * These three flags are read from the local DB tables in initManagers once the post has
     * loaded, and afterwards change only in success callbacks, so they mirror local storage rather
     * than a live server query.
     */
    private boolean isFollowing = false;//默认未关注
    private boolean isCollected = false;
    private boolean isScreened = false;//是否被屏蔽

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window starts full screen with no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dynamic_detail_image);
        ButterKnife.bind(this);

        // Must run before loadDynamic, because the request reads the user ID from currentUser,
        // which initView assigns.
        initView();
        // With no "dynamicId" extra nothing is requested and the screen stays without content;
        // every handler that reads the post field assumes this load has succeeded.
        dynamicId = getIntent().getStringExtra("dynamicId");
        commitId = getIntent().getStringExtra("commitId");
        if (dynamicId != null)
            loadDynamic(dynamicId);

        // Sized from the screen: on a 1080x1920 screen the popup is 756 wide and about 729 high.
        // It is built once here and reused every time a recommendation is shown.
        recommendPopup = new PopupWindow((int) (ValidationUtils.getScreenWidth(this) * 0.7), (int) (ValidationUtils.getScreenHeight(this) * 0.38));
    }

    private void initView() {
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setMessage("动态加载中...");

        beans = GlobalBeans.getSelf();
        currentUser = beans.getCurrentUser();
        lvAndExp = beans.getCurrentLvAndExp();
        actionDialog = new ConfirmDialog(this);
        toastHelper = new CustomToast(this, Toast.LENGTH_SHORT);
        attentionManager = new FollowManager(this);

        // Captured once so the listener compares against a fixed threshold; on a 1920-pixel-high
        // screen the fake title bar appears once scrollY reaches 1440 and hides again below it.
        final int height = ValidationUtils.getScreenHeight(this);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Log.d(TAG, "onScroll: 滑动距离： " + scrollY);
                if (scrollY >= height * 0.75) {
                    rl_fake_titleBar.setVisibility(View.VISIBLE);
                } else {
                    rl_fake_titleBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause so the player is dealt with whenever the activity leaves the
        // foreground.
        JZVideoPlayer.a();
    }

    @Override
    public void onBackPressed() {
        // When this call returns true the back press is consumed and the activity stays open; only
        // a false result lets the normal back handling finish the screen.
        if (JZVideoPlayer.b())
            return;
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    private void loadDynamic(String dynamicId) {
        DynamicDetailRequest request = new DynamicDetailRequest();
        // Sends the current user's ID together with the post ID; the reply body carries the post
        // as its timeline object, which may be null.
        request.getDynamicsDetail(currentUser.getUid(), dynamicId, new ApiCallback<DynamicsDetailInBody>() {
            @Override
            public void onSuccess(DynamicsDetailInBody body) {
                dynamic = body.getTimelineVO();
                if (dynamic != null) {
                    // initContent must come before bindDynamic: it fills the DB helpers, the
                    // praise and collect counters and the screen size that binding and image
                    // sizing read.
                    initContent();
                    bindDynamic(dynamic);
                } else {
                    Log.d("TAG", "dynamic为null: ");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void initContent() {
        // The comment fragment is attached only after the post arrives, because it is created from
        // the post object.
        addCommentFragment();
        initManagers();
        initTitleBar();

        // LinkMovementMethod makes the clickable spans from the mention parser respond to taps.
        tv_content.setMovementMethod(new LinkMovementMethod());
        tv_content.setParserConverter(new Parser(this));
    }

    private void initTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();//返回上一个页面
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu();
            }
        });
    }

    private void showMoreMenu() {
        //自己的，可以删除
        if (currentUser.isCurUser(dynamic.getUserId())) {
            // The post's author gets Recommend and Delete; anyone else gets Recommend, a Block
            // submenu and Report.
            new ActionSheetBuilder(this)
                    .create()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("推荐", ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startFriendSelect();
                        }
                    })
                    .addSheetItem("删除", ActionSheetBuilder.SheetItemColor.Red, new ActionSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteDynamic(dynamicId);
                        }
                    })
                    .show();
        } else {
            new ActionSheetBuilder(this)
                    .create()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("推荐", ActionSheetBuilder.SheetItemColor.Black,
                            new ActionSheetBuilder.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    startFriendSelect();
                                }
                            })
                    .addSheetItem("屏蔽", ActionSheetBuilder.SheetItemColor.Black,
                            new ActionSheetBuilder.OnSheetItemClickListener() {
                                @Override//次级菜单选项
                                public void onClick(final int i) {
                                    // The first entry's label depends on isScreened at the moment
                                    // the submenu opens, so the same item offers to block or
                                    // unblock the author.
                                    new ActionSheetBuilder(DynamicDetail_image_Activity.this).create()
                                            .setCancelable(true)
                                            .setCanceledOnTouchOutside(true)
                                            .addSheetItem(isScreened ? "取消屏蔽" + dynamic.getUserNick() : "屏蔽" + dynamic.getUserNick(), ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    screenUser();//屏蔽此用户
                                                }
                                            })
                                            .addSheetItem("屏蔽此条园艺圈", ActionSheetBuilder.SheetItemColor.Red, new ActionSheetBuilder.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    screenDynamic();
                                                }
                                            })
                                            .show();
                                }
                            })
                    .addSheetItem("举报", ActionSheetBuilder.SheetItemColor.Red, new ActionSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            reportDynamic();
                        }
                    })
                    .show();
        }
    }

    private void initManagers() {
        praiseKeeper = beans.getPraiseKeeper();
        eventCenter = beans.getEventCenter();

        friendListDbManager = beans.getFriendListDbManager();
        collectListDbManager = beans.getCollectListDbManager();
        screenListDbManager = beans.getScreenListDbManager();

        // Follow state comes from the friend table, collect state from the collect table by post
        // ID, and block state from the block table by author ID.
        isFollowing = friendListDbManager.exists(dynamic.getUserId());
        isCollected = collectListDbManager.isCollected(dynamic.getDnmcId());
        isScreened = screenListDbManager.isScreenUser(dynamic.getUserId());
        if (isCollected)
            iv_to_collect.setImageResource(R.drawable.icon_collection_pre);

        zoneApi = new FollowLoader();
        collectApi = new CollectLoader();
        pointsApi = new AddPointAndExperience();
        noviceTaskApi = new NewTask();

        // The like number arrives as a string and is parsed here, while the collection number is
        // already an int.
        praiseCount = Integer.parseInt(dynamic.getLikeNum());
        collectCount = dynamic.getCollection();
        screenWidth = ValidationUtils.getScreenWidth(this);
        screenHeight = ValidationUtils.getScreenHeight(this);
    }

    private void addCommentFragment() {
        // The fragment goes into R.id.fragment_container through add, so each successful load
        // attaches one more instance.
        commentFragment = CommentFragment.newInstance(dynamic, commitId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, commentFragment).commit();
    }

    //-----------------事件处理
    @OnClick(R.id.iv_avatar_dynamicDetail)
    void toHome() {
        openPersonalHome(dynamic.getUserId(), dynamic.getUserNick());
    }

    @OnClick(R.id.iv_avatar_fake_titleBar)
    void tosHome2() {
        openPersonalHome(dynamic.getUserId(), dynamic.getUserNick());
    }

    @OnClick(R.id.iv_attentionState_dynamicDetail)
    void changeAttention() {
        toggleAttention();
    }

    @OnClick(R.id.tv_comment_dynamicDetail)
    void commentDynamic() {
        // Pre-fills a comment draft with the post ID, the post author as parent user, and the
        // current user's ID, nickname and avatar, with a zero like count and a not-liked flag,
        // then hands it to the comment dialog.
        CommentVO commentVO = new CommentVO();
        commentVO.setDnmcId(dynamicId);
        commentVO.setpUserId(dynamic.getUserId());
        commentVO.setUserId(currentUser.getUid());
        commentVO.setUserNick(currentUser.getUserInfo().getNickname());
        commentVO.setName("name");
        commentVO.setUser_avatar(currentUser.getUserInfo().getAvatar());
        commentVO.setComment_like_total("0");
        commentVO.setIs_comment_like("0");
        new CommentDialog().setComment(commentVO).setHint("写评论").show(getSupportFragmentManager(), "comment");

    }

    @OnClick(R.id.layout_praise_area_dynamic_detail)
    void praiseDynamic() {
        // A request already in flight means the previous tap has not been answered yet, so this
        // tap only shows a toast.
        if (praiseRequest != null) {
            ToastUtils.show(this, "点的好快呀！");
            return;
        }

        // Whether to like or unlike is decided from the post's current state via PraiseChecker,
        // and the choice is fixed into the callback chosen below.
        final boolean needCancel = PraiseChecker.isPraised(dynamic);
        final String dnmId = dynamic.getDnmcId();
        praiseRequest = new NoticeLikeRequest();
        // A minimal user record with the current user's UUID and nickname is built up front and
        // sent with the praise-changed event so listeners can add or remove this user.
        final UserInfo userInfo = new UserInfo(currentUser.getUserInfo().getUser_uuid(), currentUser.getUserInfo().getNickname());
        if (needCancel) {
            // Unlike path: on success the guard is cleared, the keeper and the post's flag are set
            // to not liked, the counter drops by one, the icon and count are redrawn, and the
            // change is broadcast.
            praiseRequest.cancelLikeNotice(dnmId, new ApiCallback() {
                @Override
                public void onSuccess(InBody body) {
                    praiseRequest = null;
                    praiseKeeper.setPraised(dnmId, false);
                    praiseKeeper.setPraised(dnmId, false,
                            NumberUtils.parseIntOrZero(dynamic.getLikeNum()));

                    dynamic.setIsLiked("0");
                    // Example: with 3 likes shown, a successful unlike makes praiseCount 2; at 0
                    // updatePraiseCount hides the like area.
                    praiseCount = praiseCount - 1;
                    updatePraiseView(false, praiseCount);
                    updatePraiseCount(praiseCount);
                    eventCenter.evtChangePraise(userInfo, dynamicId, false);
                }

                @Override
                public void onFailure(String code, String msg) {
                    praiseRequest = null;
                    ToastUtils.show(msg);
                }
            });
        } else {
            // Like path: mirrors the unlike path with the counter raised by one, and only a
            // successful like can earn points.
            praiseRequest.likeNotice(dnmId, dynamic.getUserNick(), new ApiCallback() {
                @Override
                public void onSuccess(InBody body) {
                    praiseRequest = null;
                    praiseKeeper.setPraised(dnmId, true);
                    praiseKeeper.setPraised(dnmId, true,
                            NumberUtils.parseIntOrZero(dynamic.getLikeNum()));

                    dynamic.setIsLiked("1");
                    praiseCount = praiseCount + 1;
                    updatePraiseView(true, praiseCount);
                    updatePraiseCount(praiseCount);
                    eventCenter.evtChangePraise(userInfo, dynamicId, true);

                    // Runs only after the server confirms the like, so a failed like never awards
                    // points.
                    addPraisePoints();
                }

                @Override
                public void onFailure(String code, String msg) {
                    praiseRequest = null;
                    ToastUtils.show(msg);
                }
            });
        }
    }

    @OnClick(R.id.layout_collect_area_dynamic_detail)
    void collectDynamic() {
        toggleCollect();
    }

    @OnClick(R.id.iv_back_fake_titleBar)
    void back() {
        finish();
    }

    @OnClick(R.id.iv_more_fake_titleBar)
    void more() {
        showMoreMenu();
    }

    //-----------------网络请求
    private void addPraisePoints() {
        Log.d(TAG, "getIsFirstPraise: " + lvAndExp.getIsFirstPraise());
        Log.d(TAG, "getPraiseSizeWeekly: " + lvAndExp.getPraiseSizeWeekly());
        int isFirstPraise = lvAndExp.getIsFirstPraise();
        int praiseSizeWeekly = lvAndExp.getPraiseSizeWeekly();

        // Score rule: 20 for the user's first like ever (flag 0), otherwise 5 while fewer than 3
        // likes have been counted this week, otherwise 0. Example: flag 1 and weekly count 2 gives
        // 5; weekly count 3 gives 0 and nothing is sent.
        int score = 0;
        if (isFirstPraise == 0) {//首次点赞
            score = 20;
        } else if (praiseSizeWeekly < 3) {
            score = 5;
        }

        // A zero score skips both the points request and the weekly-count update, so likes past
        // the weekly limit change nothing on the server.
        if (score != 0) {
            pointsApi.addIntegral(currentUser.getUid(), score, new ApiCallback<PointAndExperienceInBody>() {
                @Override
                public void onSuccess(PointAndExperienceInBody body) {
                    Log.d(TAG, "succeed: 点赞添加积分成功");
                    lvAndExp.changePoints(body.getPoint());
                    //添加新手任务
                    if (lvAndExp.getIsFirstPraise() == 0) {
                        // The novice-task body resends every other first-time flag unchanged from
                        // lvAndExp and sets only the like flag to 1, so the other tasks keep their
                        // stored state.
                        NoviceTaskOutBody outBody = new NoviceTaskOutBody();
                        outBody.setFirstPraise(1);
                        outBody.setFirstAttention(lvAndExp.getIsFirstAttention());
                        outBody.setFirstChangeInfo(lvAndExp.getIsFirstChangeInfo());
                        outBody.setFirstCollect(lvAndExp.getIsFirstCollect());
                        outBody.setFirstCommit(lvAndExp.getIsFirstCommit());
                        outBody.setFirstPublish(lvAndExp.getIsFirstPublish());

                        // The local first-like flag flips to 1 only when this submission succeeds;
                        // if it fails, the next like will again be scored as a first like.
                        new NewTask().submitNewTask(outBody, new ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody body) {
                                Log.d(TAG, "succeed: 改变成功");
                                lvAndExp.setIsFirstPraise(1);
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                Log.d(TAG, "failed: 改变失败");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.d(TAG, "failed: 点赞添加积分失败");
                }
            });
            // Sent right after the points request is started, not from its callback, so the two
            // requests run independently of each other.
            WeeklyTask task = new WeeklyTask();
            DailyTaskOutBody taskOutBody = new DailyTaskOutBody();
            taskOutBody.setPublicSizeWeekly(lvAndExp.getPublishSizeWeekly());
            taskOutBody.setCommitSizeWeekly(lvAndExp.getCommitSizeWeekly());
            // The weekly body carries the like count plus one, while the local count is raised
            // only in the success callback. Example: a stored 1 is sent as 2 and becomes 2 locally
            // once the server accepts it.
            taskOutBody.setPraiseSizeWeekly(lvAndExp.getPraiseSizeWeekly() + 1);
            taskOutBody.setAttentionSizeWeekly(lvAndExp.getAttentionSizeWeekly());
            task.submitWeeklyTask(taskOutBody, new ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody body) {
                    Log.d(TAG, "succeed: 修改每周日常任务限制次数成功");
                    lvAndExp.setPraiseSizeWeekly(lvAndExp.getPraiseSizeWeekly() + 1);
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.d(TAG, "failed: 修改每周日常任务限制次数失败");
                }
            });
        }
    }

    /**
     * 绑定动态
     *
     * @param dynamic 从网络中获取到的动态
     */
    private void bindDynamic(DynamicVO dynamic) {
        Log.d("TAG", "bindDynamic: " + dynamic.toString());
        // An empty avatar URL uses the default head image; otherwise Picasso loads the URL into
        // both the real and the fake title-bar avatar and falls back to that image on error.
        if (!StringUtils.isEmpty(dynamic.getUserAvatar())) {
            Picasso.with(this).load(dynamic.getUserAvatar()).error(R.drawable.icon_headportrait_man).into(iv_avatar);
            Picasso.with(this).load(dynamic.getUserAvatar()).error(R.drawable.icon_headportrait_man).into(iv_avatar_fake);
        } else {
            iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
            iv_avatar_fake.setImageResource(R.drawable.icon_headportrait_man);
        }
        // A nickname is shown only when the post has one; the friend table then picks the text,
        // passing the post's nickname as the fallback, and an empty nickname becomes the anonymous
        // label.
        tv_nickName.setText(TextUtils.isEmpty(dynamic.getUserNick()) ? "匿名用户" : friendListDbManager.getNote(dynamic.getUserId(), dynamic.getUserNick()));
        tv_nickName_fake.setText(TextUtils.isEmpty(dynamic.getUserNick()) ? "匿名用户" : friendListDbManager.getNote(dynamic.getUserId(), dynamic.getUserNick()));

        updateAttentionState();//关注状态更新
        tv_createTime.setText(DateUtils2.getRelativeTime(dynamic.getTimeStr()));
        if (TextUtils.isEmpty(dynamic.getContent())) {
            layout_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(dynamic.getContent());
        }

        updateLocation();

        tv_commentNum.setText(dynamic.getCmtNum() + "条评论");

        // Visibility is decided by updatePraiseCount below, which hides the like area for zero or
        // fewer likes and shows the number otherwise.
        if (praiseCount <= 0) {
            layout_praise.setVisibility(View.GONE);
        }
        updatePraiseCount(praiseCount);
        // Only the exact string "1" counts as liked here; any other value leaves the layout's
        // default icon.
        if ("1".equals(dynamic.getIsLiked())) {
            iv_to_praise.setImageResource(R.drawable.icon_praise_pre);
        }

        tv_readNum.setText(dynamic.getRead() + "");

        if (collectCount <= 0)
            layout_collect.setVisibility(View.GONE);
        // Like the praise area, the collect area is visible only with a positive count and shows
        // the number.
        updateCollectView(collectCount);

        // Media is bound last, after the text and counters are already set.
        updateImages();

        SystemClock.sleep(500);
        loadingDialog.dismiss();
    }

    /**
     * 关注状态
     */
    private void updateAttentionState() {
        // The follow button is hidden on the user's own posts; otherwise the image follows
        // isFollowing, which initManagers read from the friend table.
        if (currentUser.isCurUser(dynamic.getUserId())) {
            iv_attentionState.setVisibility(View.GONE);
        } else {
            //是否关注
            if (isFollowing)
                iv_attentionState.setImageResource(R.drawable.button_focus_pre_1);
            else iv_attentionState.setImageResource(R.drawable.button_focus_1);
        }
    }

    private void updateLocation() {
        // The location row appears only for a non-empty address that is not the literal
        // placeholder "添加定位".
        if (!StringUtils.isEmpty(dynamic.getAddress())
                && !"添加定位".equals(dynamic.getAddress())) {
            layout_location.setVisibility(View.VISIBLE);
            tv_location.setText(dynamic.getAddress());
        } else {
            layout_location.setVisibility(View.GONE);
        }
    }

    protected void updatePraiseView(boolean needPraise, int praiseCount) {
        // Sets only the icon and the number; whether the area is visible is left to
        // updatePraiseCount, which the callbacks call right after this.
        iv_to_praise.setImageResource(needPraise ? R.drawable.icon_praise_pre : R.drawable.icon_praise_2);
        tv_praiseNum.setText("" + praiseCount);
    }

    private void updateCollectView(int collectCount) {
        // Zero or a negative count hides the whole collect area; any positive count makes it
        // visible and writes the number.
        if (collectCount <= 0) {
            layout_collect.setVisibility(View.GONE);
        } else {
            layout_collect.setVisibility(View.VISIBLE);
            tv_collectNum.setText("" + collectCount);
        }
    }

    private void updatePraiseCount(int praiseCount) {
        if (praiseCount <= 0)
            layout_praise.setVisibility(View.GONE);
        else {
            layout_praise.setVisibility(View.VISIBLE);
            tv_praiseNum.setText("" + praiseCount);
        }
    }

    private void updateImages() {
        final List<String> imgUrls = dynamic.getImgUrls();
        // Three cases by the media list: none hides both pager and player; exactly one entry that
        // MediaUtils treats as a video uses the player; anything else is shown as pages of images.
        if (ListUtils.isEmpty(imgUrls)) {
            viewPager.setVisibility(View.GONE);
            jcVideoPlayer.setVisibility(View.GONE);
        } else if (imgUrls.size() == 1 && MediaUtils.isVideo(imgUrls.get(0)))//单个视频
        {
            jcVideoPlayer.setVisibility(View.VISIBLE);
            // The single URL is handed to the player with a fixed placeholder title.
            jcVideoPlayer.setUp(imgUrls.get(0),
                    0, "标题");
        } else//多个图片
        {
            // The page label starts at "1/size" and the pager is told the page count before any
            // heights are known.
            final int size = imgUrls.size();
            imageViews = new ArrayList<>();
            tv_pageNum.setVisibility(View.VISIBLE);
            tv_pageNum.setText("1/" + size);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setData(size);//自适应高度(前提得有管理这一过程的方法)

            for (int i = 0; i < size; i++) {
                final int index = i;
                ImageView imageView = new ImageView(DynamicDetail_image_Activity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // One background thread per image, because Picasso's get() loads synchronously and
                // must not run on the main thread; the bitmap is then applied back on the UI
                // thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {//按图片宽高比计算每页高度，最高为屏幕高度的3/4
                            Bitmap bitmap = Picasso.with(DynamicDetail_image_Activity.this).load(imgUrls.get(index)).get();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                    // Page height scales the bitmap to the screen width, computed
                                    // in int arithmetic before becoming a float. Example: a
                                    // 800x1200 bitmap on a 1080x1920 screen gives 1080*1200/800 =
                                    // 1620, which the cap below reduces to 1440.
                                    float height = (screenWidth * bitmap.getHeight()) / bitmap.getWidth();
                                    if (height >= screenHeight * 0.75)
                                        height = (float) (0.75 * screenHeight);

                                    // Each page records its own height by index, and the first
                                    // page's height also becomes the pager's default, so the pager
                                    // can size itself to the current page.
                                    viewPager.setheights(index, (int) height);
                                    if (index == 0)
                                        viewPager.setDefaultHeight((int) height);
                                }
                            });
                        } catch (Exception e) {
                            // A failed load only prints the stack trace; that page keeps an empty
                            // image view and no height is recorded for it.
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                imageViews.add(imageView);
            }

            // The adapter gets the same image views the threads fill, so bitmaps that arrive after
            // the adapter is set still show on their pages.
            DynamicPictureAdapter adapter = new DynamicPictureAdapter(imageViews, this, imgUrls);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Position is reduced modulo size and shown one-based; example: with 3 images,
                    // position 2 shows "3/3".
                    tv_pageNum.setText((position % size + 1) + "/" + size);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private PopupWindow recommendPopup;

    private void startFriendSelect() {//开始选中好友
        // The "recommend" tag is passed to the friend list activity, whose result comes back
        // through onActivityResult under the same request code.
        Intent intent = new Intent(DynamicDetail_image_Activity.this, FriendListActivity.class);
        intent.putExtra("tag", "recommend");
        startActivityForResult(intent, 0x111);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's reply is handled here; a null intent, such as when the picker returns
        // no data, shows nothing.
        if (requestCode == 0x111) {
            if (data == null)
                return;
            else {
                // The picker's name, uuid and avatar extras feed the popup; the uuid becomes the
                // message target.
                showRecommendPopup(data.getStringExtra("name"), data.getStringExtra("uuid"), data.getStringExtra("avatar"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View recommendView;
    RoundImageView recommendAvatar = null;//推荐给谁
    TextView recommendNickName = null;
    private String recommendUserName;

    private void showRecommendPopup(String nickName, final String XUserName, String avatarUrl) {
        // Kept in a field because the Send listener is created only once, with the first popup;
        // reading the field lets a later pick send to the newly chosen friend.
        recommendUserName = XUserName;
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Dims the whole activity window to half alpha while the popup is open; the dismiss
        // listener restores full alpha however the popup closes.
        params.alpha = 0.5f;
        window.setAttributes(params);
        recommendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override//窗口隐藏时恢复透明度
            public void onDismiss() {
                params.alpha = 1.0f;
                window.setAttributes(params);
            }
        });

        // The popup view is inflated and wired only on the first call. The post's text, thumbnail
        // and video badge are bound then and reused; only the avatar and nickname change per call.
        if (recommendView == null) {
            recommendView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_dynamic, null);
            // A transparent background drawable together with outside-touchable and focusable
            // settings lets a tap outside the popup or the back key dismiss it.
            recommendPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            recommendPopup.setOutsideTouchable(true);
            recommendPopup.setFocusable(true);
            recommendPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            recommendPopup.setClippingEnabled(true);

            recommendAvatar = (RoundImageView) recommendView.findViewById(R.id.iv_avatar_recommendDynamic);
            recommendNickName = (TextView) recommendView.findViewById(R.id.tv_nickName_recommendDynamic);
            RoundImageView iv_img = (RoundImageView) recommendView.findViewById(R.id.iv_img_recommendDynamic);
            ImageView iv_videoSign = (ImageView) recommendView.findViewById(R.id.iv_video_sign_recommendDynamic);
            MentionTextView tv_content = (MentionTextView) recommendView.findViewById(R.id.tv_content_recommendDynamic);
            tv_content.setMovementMethod(new LinkMovementMethod());
            tv_content.setParserConverter(new Parser(this));
            TextView tv_cancel = (TextView) recommendView.findViewById(R.id.tv_cancel_recommendDynamic);
            TextView tv_send = (TextView) recommendView.findViewById(R.id.tv_send_recommendDynamic);

            tv_content.setText(this.dynamic.getContent());
            // The video badge stays visible only when the first media entry is a video; with no
            // media or an image first it is hidden.
            if (ListUtils.isEmpty(this.dynamic.getImgUrls()) || !MediaUtils.isVideo(this.dynamic.getImgUrls().get(0)))
                iv_videoSign.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(this.dynamic.getImgUrls())) {
                // A video's first entry goes through ImageLoader2 to get a thumbnail, while an
                // image URL is loaded by Picasso with a stub image on error.
                if (MediaUtils.isVideo(this.dynamic.getImgUrls().get(0))) {//显示缩略图
                    new ImageLoader2(this).load(iv_img, this.dynamic.getImgUrls().get(0));
                } else
                    Picasso.with(this).load(this.dynamic.getImgUrls().get(0)).error(R.drawable.stub_image).into(iv_img);
            }

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//取消
                    recommendPopup.dismiss();
                }
            });

            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//发送
                    sendRecommend(recommendUserName);
                    recommendPopup.dismiss();
                }
            });
        }

        // With an empty avatar URL no load is started, so the avatar view keeps what it already
        // showed.
        if (!StringUtils.isEmpty(avatarUrl))
            Picasso.with(this).load(avatarUrl).error(R.drawable.icon_headportrait_man).
                    into(recommendAvatar);
        recommendNickName.setText(nickName);

        // The popup is opened centred over the activity's decor view.
        recommendPopup.setContentView(recommendView);
        recommendPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void sendRecommend(String userName) {
        // The message uses the first media URL as its image, or an empty string when the post has
        // none.
        String imgUrl = ListUtils.isEmpty(dynamic.getImgUrls()) ? "" : dynamic.getImgUrls().get(0);
        // Title is the author's nickname plus a fixed suffix, and the body is the post text turned
        // into plain text and cut to at most 25 characters plus an ellipsis.
        RichContentMessage richContentMessage = RichContentMessage.obtain(dynamic.getUserNick() + "的园艺圈", buildShareText(dynamic.getContent()), imgUrl);
        // The extra carries "dynamic_image=" followed by the post ID.
        richContentMessage.setExtra("dynamic_image=" + dynamic.getDnmcId());

        // A private one-to-one conversation addressed to the uuid returned by the friend picker.
        Message message = Message.obtain(userName, Conversation.ConversationType.PRIVATE, richContentMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // A toast appears only on a successful send; the attached and error callbacks do
                // nothing.
                toastHelper.setTitle("已发送");
                toastHelper.show();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private String buildShareText(String content) {//加工分享文本 并防止过长
        String text = "";
        // Mention handling runs only when the text has both the "&nbsp;" separator and a "<user"
        // tag; otherwise the raw text is just truncated.
        if (content.contains("&nbsp;") && content.contains("<user")) {//有@人
            // Segments between "&nbsp;" separators are either mention tags or plain text, and
            // plain segments are appended as they are.
            String[] inputs = content.split("&nbsp;");
            for (int i = 0; i < inputs.length; i++) {
                if (inputs[i].startsWith("<user") && inputs[i].contains("@")) {//有@人
                    // For a mention segment such as "<user id=1 name = Ann>@Ann", the text after
                    // "name = " up to the first ">" is taken, giving " @Ann ".
                    text += " @" + inputs[i].split("name = ")[1].split(">")[0] + " ";
                } else if (!inputs[i].contains("&nbsp;") && !StringUtils.isEmpty(inputs[i]))
                    text += inputs[i];
            }
            // Truncation runs after the mentions are flattened, so the 25-character limit applies
            // to the text the recipient sees.
            text = truncateText(text);
        } else {
            text = truncateText(content);
        }
        return text;
    }

    private String truncateText(String text) {
        // Example: a 30-character text becomes its first 25 characters plus "...", 28 in total; 25
        // characters or fewer are returned unchanged.
        if (text.length() > 25)
            text = text.substring(0, 25) + "...";
        return text;
    }

    /**
     * 收藏相关
     */
    private void toggleCollect() {//切换收藏状态
        // The flag, counter, local table and icon change only on success; a failure shows a toast
        // and leaves everything as it was.
        if (isCollected) {
            collectApi.delCollection(currentUser.getUid(), dynamic.getUserId(), dynamicId, new ApiCallback<InBody>() {
                        @Override
                        public void onSuccess(InBody body) {
                            ToastUtils.showLong("取消收藏成功");
                            collectListDbManager.removeCollect(dynamicId);
                            isCollected = false;

                            collectCount--;
                            updateCollectView(collectCount);
                            iv_to_collect.setImageResource(R.drawable.icon_collection_black);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            ToastUtils.showLong("取消收藏失败");
                        }
                    }
            );
        } else {
            // Collecting stores the post ID with the author's nickname in the local table before
            // the count is raised and the filled icon is shown.
            collectApi.addCollection(currentUser.getUid(), dynamic.getUserId(), dynamicId, new ApiCallback<InBody>() {
                        @Override
                        public void onSuccess(InBody body) {
                            ToastUtils.showLong("收藏成功");
                            collectListDbManager.addCollectWithName(dynamicId, dynamic.getUserNick());
                            isCollected = true;

                            collectCount++;
                            updateCollectView(collectCount);
                            iv_to_collect.setImageResource(R.drawable.icon_collection_pre);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            ToastUtils.showLong("收藏失败" + msg);
                        }
                    }
            );
        }
    }

    /**
     * 删除该动态
     *
     * @param dynamicId 传入的动态ID
     */
    private void deleteDynamic(final String dynamicId) {
        // Deletes the post through the request's type argument 1. On success the activity returns
        // the deleted ID as a result, broadcasts the deletion through the event center, and
        // closes.
        new DynamicDeleteRequest().deleteByType(1, dynamicId, new ApiCallback() {
            @Override
            public void onSuccess(InBody body) {
                ToastUtils.show("删除成功!");
                Intent intent = new Intent();
                // The activity's own post ID field is written to the extra, not the method
                // parameter, though both hold the same value when called from the menu.
                intent.putExtra("delDynamicId", DynamicDetail_image_Activity.this.dynamicId);
                setResult(0x203, intent);
                GlobalBeans.getSelf().getEventCenter().evtDynamicDel(dynamicId);
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 更改关注状态
     */
    private void toggleAttention() {
        // Unfollowing goes through the shared confirm dialog's listener; following is sent at
        // once.
        if (isFollowing) {//已关注
            actionDialog.setMessage("确定不再关注此人?");
            actionDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The icon is switched before the request returns, and the failure callback
                    // switches it back; the friend table and isFollowing change only on
                    // completion.
                    iv_attentionState.setImageResource(R.drawable.button_focus_1);
                    attentionManager.unfollow(dynamic.getUserId(), new TextCallback() {
                        @Override
                        public void onComplete() {
                            ToastUtils.showLong("取消关注");
                            friendListDbManager.delete(dynamic.getUserId());
                            isFollowing = false;
                        }

                        @Override
                        public void onText(String msg) {
                            ToastUtils.showLong("取消关注失败：" + msg);
                            iv_attentionState.setImageResource(R.drawable.button_focus_pre_1);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Same optimistic update for following: the followed icon first, reverted on error
            // text, and the friend-table insert plus isFollowing only after completion.
            iv_attentionState.setImageResource(R.drawable.button_focus_pre_1);
            attentionManager.follow(dynamic.getUserId(), new TextCallback() {
                @Override
                public void onComplete() {
                    ToastUtils.showLong("关注成功");
                    // The friend row stores the author's ID, nickname and avatar, with null in the
                    // third slot.
                    friendListDbManager.insert(dynamic.getUserId(), dynamic.getUserNick(),
                            null, dynamic.getUserAvatar());
                    isFollowing = true;
                }

                @Override
                public void onText(String msg) {
                    ToastUtils.showLong("关注失败：" + msg);
                    iv_attentionState.setImageResource(R.drawable.button_focus_1);
                }
            });
        }
    }

    /**
     * 屏蔽用户
     */
    private void screenUser() {
        // Unblocking is sent immediately without confirmation; blocking needs the confirm
        // listener. Both change the block table and isScreened only on success.
        if (isScreened) {
            new ScreenRequest().delScreen(new ScreenAddOutBody(dynamic.getUserId(), null),
                    new ApiCallback<InBody>() {
                        @Override
                        public void onSuccess(InBody body) {
                            ToastUtils.show("取消屏蔽成功");
                            screenListDbManager.removeScreenUser(dynamic.getUserId());
                            isScreened = false;
                        }

                        @Override
                        public void onFailure(String code, String message) {

                        }
                    });
        } else {
            actionDialog.setMessage("确定屏蔽该用户？");
            actionDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The block body carries only the author's ID; screenDynamic below instead
                    // sends only the post ID, with null for the user.
                    ScreenAddOutBody outBody = new ScreenAddOutBody(dynamic.getUserId(), null);
                    new ScreenRequest().screen(outBody, new ApiCallback<InBody>() {
                        @Override
                        public void onSuccess(InBody body) {
                            toastHelper.setTitle("已屏蔽");
                            toastHelper.show();
                            screenListDbManager.addScreenUser(dynamic.getUserId());
                            isScreened = true;
                        }

                        @Override
                        public void onFailure(String code, String message) {

                        }
                    });
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("取消屏蔽用户");
                }
            });
        }
    }

    /**
     * 屏蔽动态
     */
    private void screenDynamic() {
        // Hides this single post by ID; nothing local is updated, and success is reported only by
        // a toast.
        ScreenAddOutBody outBody = new ScreenAddOutBody(null, dynamicId);
        new ScreenRequest().screenDynamics(outBody, new ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody body) {
                ToastUtils.show("屏蔽该园艺圈成功");
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * 举报园艺圈
     */
    private void reportDynamic() {
        ToastUtils.showLong("举报");
        // The report screen is opened with the "dynamic" tag and the post ID under "dynamic_id".
        Intent intent = new Intent(this, ReportOrFeedbackActivity.class);
        intent.putExtra("tag", "dynamic");
        intent.putExtra("dynamic_id", dynamicId);
        startActivity(intent);
    }

    private void openPersonalHome(String userId, String userInfo) {
        // The author's nickname is passed under the "userName" key, alongside the author ID.
        Intent intent = new Intent(this, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userInfo);
        startActivity(intent);
    }
}
