/*
 * Shows a single video post and the actions a user can take on it. The post is loaded by the id in
 * the launching intent; on success the activity plays the first media URL and fills a two-page
 * pager (an info fragment, then a comment fragment) with a tab bar. Almost every handler reads
 * dynamicVO, which is set only inside the detail request's success callback. The like, collect and
 * screen actions each send a server request and change local counters, icons, DAO tables and the
 * shared praise keeper only when that request succeeds. Recommending goes through
 * FriendListActivity for a result, then a popup, then a private IM rich-content message. Liking
 * also tries to award novice and weekly task points through currentLvAndExp.
 */
package com.norretor.gardenbee.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.CommentVO;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.entity.zone.DynamicsDetailInBody;
import com.norretor.gardenbee.entity.zone.ScreenAddOutBody;
import com.norretor.gardenbee.callback.ActionCallback;
import com.norretor.gardenbee.ui.fragment.CommentFragment;
import com.norretor.gardenbee.ui.fragment.DynamicInfoFragment;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.CustomToast;
import com.norretor.gardenbee.utils.NumberUtils;
import com.norretor.gardenbee.utils.image.ImageLoader2;
import com.norretor.gardenbee.utils.praise.PraiseChecker;
import com.norretor.gardenbee.utils.praise.PraiseKeeper;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.norretor.gardenbee.utils.dialog.ActionSheetBuilder;
import com.norretor.gardenbee.utils.dialog.CommentDialog;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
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
import java.util.Arrays;
import java.util.List;

public class DynamicDetail_Video_Activity extends BaseActivity {

    private AddPointAndExperience pointApi;
    private NoticeLikeRequest praiseApi;
    private PraiseKeeper praiseKeeper;
    /**
     * Seeded from the local friend table in initManagers, then flipped by the info fragment's
     * attention start and stop callbacks.
     */
    private boolean isFriend = false;
    private FollowLoader sessionHelper;
    /**
     * Stays null until the detail request succeeds with a post; loadDynamic assigns it only inside
     * that callback.
     */
    private DynamicVO dynamicVO;
    @BindView(R.id.video_view_dynamicDetail)
    JZVideoPlayerStandard jcVideoPlayer;
    @BindView(R.id.tv_content_videoDynamic)
    MentionTextView tv_content;
    @BindView(R.id.iv_more_videoDynamic)
    ImageView iv_more;
    /**
     * Seeded from the post's like-number string, then moved by one on each successful like or
     * unlike and pushed to the info fragment through updatePraiseState.
     */
    private int likeCount;
    /**
     * Seeded from the post's collection count and moved by one on each successful add or delete in
     * toggleCollect.
     */
    private int collectCount;
    @BindView(R.id.rl_commentOrPraise_dynamicDetail)
    LinearLayout layout_opera;
    @BindView(R.id.iv_to_praise_dynamicDetail)
    ImageView iv_to_praise;
    @BindView(R.id.iv_to_collect_dynamicDetail)
    ImageView iv_to_collect;
    /**
     * Chooses between delete and add in toggleCollect, and flips only when the server call
     * succeeds, so a failed request leaves the icon and count as they were.
     */
    private boolean isCollected = false;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * The order must match the fragments list built in setupPagers, because index 1 is treated as
     * the comment page in initManagers and commentDynamic.
     */
    private String[] titles = { "详情", "评论"};
    private List<String> titleList = Arrays.asList(titles);
    private FragmentContainerHelper containerHelper;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private DynamicInfoFragment infoFragment;
    private CommentFragment commentFragment;
    private ConfirmDialog confirmDialog;
    private LoadingDialog progressDialog;
    private CurrentUser currentUser;
    private GlobalBeans globalBeans;

    private FriendDao friendListDb;
    private CollectDao collectListDb;
    private String dynamicId;
    /**
     * Optional extra that is handed to CommentFragment unchanged.
     */
    private String commitId;
    private CollectLoader collectApi;
    private ScreenUserDao screenListDb;
    /**
     * Read when the screen submenu is built, to choose its label, and in toggleScreenUser, to
     * choose between screening and unscreening.
     */
    private boolean isScreened = false;
    private CurrentLvAndExp currentLvAndExp;
    /**
     * Taken from the player's layout height as it stands right after the layout is inflated.
     */
    private int expandedVideoHeight;
    /**
     * Screen height minus the action bar's layout height; with a 2000 px screen and a 120 px bar
     * it is 1880.
     */
    private int collapsedVideoHeight;
    /**
     * Chooses the direction of the next toggleVideoHeight animation, and is flipped as soon as
     * that animation starts.
     */
    private boolean isDetailVisible = true;
    private final String logTag = "DynamicDetail_Video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flag is set before setContentView so that the first layout pass
        // already uses the full screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dynamic_detail_video);
        // Binding has to happen before initViews, because initViews reads the layout params of the
        // bound player and action bar.
        ButterKnife.bind(this);

        // initViews opens the loading dialog before loadDynamic starts the request whose callbacks
        // close it. It also reads the two video heights before the animation can use them.
        initViews();
        setupTitleBar();
        loadDynamic();

        // The popup is sized from the screen: on a 1000 x 2000 px screen it is 700 px wide and 760
        // px high. It is built once here and reused by every showRecommendPopup call.
        recommendPopup = new PopupWindow((int)(ValidationUtils.getScreenWidth(this)*0.7), (int)(ValidationUtils.getScreenHeight(this)*0.38));
    }

    private void initViews() {
        globalBeans = GlobalBeans.getSelf();
        praiseKeeper = globalBeans.getPraiseKeeper();
        currentUser = globalBeans.getCurrentUser();
        currentLvAndExp = globalBeans.getCurrentLvAndExp();
        confirmDialog = new ConfirmDialog(this);
        progressDialog = LoadingDialog.create(this);
        // This dialog stays open until bindVideo closes it, or until the null-post or failure
        // branch in loadDynamic closes it.
        progressDialog.show("动态加载中...");
        sendTipToast = new CustomToast(this, 0);
        tv_content.setParserConverter(new Parser(this));
        // Read once here; toggleVideoHeight animates rl_video between this value and
        // collapsedVideoHeight.
        expandedVideoHeight=jcVideoPlayer.getLayoutParams().height;
        int y = ValidationUtils.getScreenHeight(this) - layout_opera.getLayoutParams().height;
        collapsedVideoHeight= y;
    }


    private void loadDynamic() {
        Intent intent = getIntent();
        // dynamicId is also used on its own by the comment, collect, delete, screen and report
        // paths, and they do not take it from dynamicVO.
        dynamicId = intent.getStringExtra("dynamicId");
        commitId = intent.getStringExtra("commitId");
        DynamicDetailRequest detailReq = new DynamicDetailRequest();
        detailReq.getDynamicsDetail(currentUser.getUid(), dynamicId, new ApiCallback<DynamicsDetailInBody>() {
            @Override
            public void onSuccess(DynamicsDetailInBody obj) {
                // Everything that reads dynamicVO runs only after it has loaded. Before that,
                // clicks that read dynamicVO would hit null, and a null dynamic closes the loading
                // dialog.
                dynamicVO = obj.getTimelineVO();
                if (dynamicVO != null) {
                    // This runs first, because it fills the DAO lookups and request helpers that
                    // the click handlers use after loading.
                    initManagers();
                    // getLikeNum() is a string; null or non-numeric text counts as 0.
                    likeCount = NumberUtils.parseIntOrZero(dynamicVO.getLikeNum());
                    // The collection count arrives as a number, while the like count above arrives
                    // as a string.
                    collectCount = dynamicVO.getCollection();
                    // The pager must exist before bindVideo's like-icon update; later praise
                    // updates also write to infoFragment, which is created here.
                    setupPagers(dynamicVO);
                    setupTabs();
                    bindVideo(dynamicVO);
                } else {
                    Log.d("TAG", "dynamic为null: ");
                    // When the post is null, only the dialog is closed: no pager, tabs or video
                    // are set up, and dynamicVO stays null.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String errCode, String message) {
                progressDialog.dismiss();
                ToastUtils.show(message);
            }
        });
    }

    private void initManagers() {
        friendListDb = globalBeans.getFriendListDbManager();
        collectListDb = globalBeans.getCollectListDbManager();
        screenListDb = globalBeans.getScreenListDbManager();
        // These three flags come from local tables, not from the server, and start the like,
        // collect and screen toggles in the matching direction.
        isFriend = friendListDb.exists(dynamicVO.getUserId());
        isCollected = collectListDb.isCollected(dynamicVO.getDnmcId());
        isScreened = screenListDb.isScreenUser(dynamicVO.getUserId());
        // Only the collected icon is set here; an uncollected post keeps the layout's default
        // icon.
        if (isCollected) iv_to_collect.setImageResource(R.drawable.icon_collection_pre);
        sessionHelper = new FollowLoader();
        collectApi = new CollectLoader();
        pointApi = new AddPointAndExperience();
        magicIndicator.onPageSelected(1);
    }

    private void bindVideo(final DynamicVO dynamicVO) {
        // The first entry of the media list is taken as the video source, so the list needs at
        // least one URL.
        jcVideoPlayer.setUp(dynamicVO.getImgUrls().get(0), 0, new Object[]{"标题"});
        jcVideoPlayer.d();
        // When there is no text, the content view stays empty and the more icon is shown in its
        // place.
        if (!StringUtils.isEmpty(dynamicVO.getContent())) tv_content.setText(dynamicVO.getContent());
        else iv_more.setVisibility(View.VISIBLE);
        SystemClock.sleep(500);
        // Closing the loading dialog here ends the success path started in initViews.
        progressDialog.dismiss();
        // The liked flag is compared as the string "1"; any other value, null included, leaves the
        // default icon.
        if ("1".equals(dynamicVO.getIsLiked())) {
            iv_to_praise.setImageResource(R.drawable.icon_praise_pre);
        }
    }

    private void setupPagers(DynamicVO dynamicVO) {
        infoFragment = DynamicInfoFragment.newInstance(dynamicVO);
        // The info fragment reports follow and unfollow through onStart and onStop, and these keep
        // isFriend in step with that view.
        infoFragment.setAttentionListener(new ActionCallback() {
            @Override
            public void onStart() {
                isFriend = true;
            }

            @Override
            public void onStop() {
                isFriend = false;
            }
        });
        // commitId is passed on so that the comment fragment receives the comment id from the
        // launching intent.
        commentFragment = CommentFragment.newInstance(dynamicVO, commitId);
        fragments = new ArrayList<>();
        fragments.add(infoFragment);
        fragments.add(commentFragment);
        // The adapter shares this fragments list, so its page count and page order follow it.
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupTabs() {
        // This helper is handed to each tab's click listener, so a tapped tab updates both the
        // pager and the indicator state.
        containerHelper = new FragmentContainerHelper(magicIndicator);

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Sets the navigator's scroll pivot to 0.55 of its width.
        commonNavigator.setScrollPivotX(0.55f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titleList is built from the titles array, so this always returns 2 here.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titleList.get(index));
                titleView.setNormalColor(Color.parseColor("#9f9f9f"));
                titleView.setSelectedColor(Color.parseColor("#1a1a1a"));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager moves first, then the container helper gets the same index, so
                        // the indicator follows the tap.
                        viewPager.setCurrentItem(index);
                        containerHelper.handlePageSelected(index);
                    }
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#8ad6cc"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // This binding keeps the indicator in step when the user swipes the pager instead of
        // tapping a tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * A fixed two-page adapter; each page is the fragment at the same index in the list passed in,
     * and its title comes from titles.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private String[] titles;

        public DetailPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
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
            // The count comes from the activity's fragments field; it is the same list given to
            // the constructor, so both give the same size.
            return DynamicDetail_Video_Activity.this.fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    @OnClick(R.id.tv_showDetail)
    void showDetail() {
        toggleVideoHeight();
    }

    @OnClick(R.id.iv_up_arrow)
    void hideDetail() {
        toggleVideoHeight();
    }


    /**
     * When isDetailVisible is true, rl_video animates from collapsedVideoHeight to
     * expandedVideoHeight; otherwise it goes back the other way. Each animation frame writes the
     * height into the layout params and requests a new layout, over 600 ms.
     */
    private void toggleVideoHeight() {
        ValueAnimator valueAnimator;
        if (isDetailVisible) {
            valueAnimator = ValueAnimator.ofInt(collapsedVideoHeight, expandedVideoHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(expandedVideoHeight, collapsedVideoHeight);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int cHeight = (Integer) animation.getAnimatedValue();
                rl_video.getLayoutParams().height = cHeight;
                rl_video.requestLayout();
            }
        });
        valueAnimator.setDuration(600);
        valueAnimator.start();
        // The flag flips right away rather than when the animation ends, so a second tap during an
        // animation starts the reverse run from its full start value.
        isDetailVisible =!isDetailVisible;
    }

    @OnClick(R.id.tv_to_comment_dynamicDetail)
    void commentDynamic() {
        // The height is toggled only while isDetailVisible is true, then the pager jumps to the
        // comment page at index 1 before the input dialog opens.
        if (isDetailVisible) toggleVideoHeight();
        magicIndicator.onPageSelected(1);
        viewPager.setCurrentItem(1);

        // The draft comment is filled with the post id, the post author as parent user, and the
        // current user's id, nickname and avatar. Its like count and liked flag start at "0".
        CommentVO commentVO = new CommentVO();
        commentVO.setDnmcId(dynamicId);
        commentVO.setpUserId(dynamicVO.getUserId());
        commentVO.setUserId(currentUser.getUid());
        commentVO.setUserNick(currentUser.getUserInfo().getNickname());
        commentVO.setName("name");
        commentVO.setUser_avatar(currentUser.getUserInfo().getAvatar());
        commentVO.setComment_like_total("0");
        commentVO.setIs_comment_like("0");

        // CommentDialog gets the filled CommentVO and is shown with the tag "comment".
        new CommentDialog().setCommentVO(commentVO)
                .setHint("写评论")
                .show(getSupportFragmentManager(), "comment");
    }

    @OnClick(R.id.rl_praise_dynamicDetail)
    void praiseDynamic() {
        // A non-null praiseApi means a like or unlike request is still in flight; a second tap
        // only shows a toast and sends nothing until a callback sets it back to null.
        if (praiseApi != null) {
            ToastUtils.show(this,"点的好快呀！");
            return;
        }

        // 先查询动态是否已经被点过赞
        boolean isLiked = PraiseChecker.isPraised(dynamicVO);
        // The id is captured final so that both anonymous callbacks can write it to the praise
        // keeper.
        final String id = dynamicVO.getDnmcId();
        praiseApi = new NoticeLikeRequest();
        UserInfo owner = new UserInfo(currentUser.getUserInfo().getUser_uuid(), currentUser.getUserInfo().getNickname());

        // The direction comes from PraiseChecker's reading of dynamicVO, not from likeCount or the
        // icon.
        if (isLiked) {
            praiseApi.cancelLikeNotice(id, new ApiCallback() {
                @Override
                public void onSuccess(InBody obj) {
                    ToastUtils.showLong("取消点赞");
                    // The guard is released before the local updates, so the next tap is allowed
                    // as soon as this reply arrives.
                    praiseApi = null;
                    // 刷新列表中的动态
                    praiseKeeper.setPraised(id, false);
                    // The keeper comes from GlobalBeans, so recording the new state here makes it
                    // visible outside this activity.
                    praiseKeeper.setPraised(id, false, NumberUtils.parseIntOrZero(dynamicVO.getLikeNum()));
                    dynamicVO.setIsLiked("0");
                    // From 10 likes, an unlike succeeds and shows 9; a later like then shows 10
                    // again.
                    likeCount--;
                    updatePraiseState(false, likeCount);
                }

                @Override
                public void onFailure(String errCode, String message) {
                    praiseApi = null;
                    ToastUtils.show(message);
                }
            });
        } else {
            praiseApi.likeNotice(id, dynamicVO.getUserNick(), new ApiCallback() {
                @Override
                public void onSuccess(InBody obj) {
                    ToastUtils.showLong("点赞成功");
                    praiseApi = null;
                    // 刷新列表中的动态
                    praiseKeeper.setPraised(id, true);
                    praiseKeeper.setPraised(id, true, NumberUtils.parseIntOrZero(dynamicVO.getLikeNum()));
                    dynamicVO.setIsLiked("1");
                    likeCount++;
                    updatePraiseState(true, likeCount);
                    // Points are attempted only after a successful like, never after an unlike.
                    awardPraisePoints();
                }

                @Override
                public void onFailure(String errCode, String message) {
                    praiseApi = null;
                    ToastUtils.show(message);
                }
            });
        }
    }

    @OnClick(R.id.rl_collect_dynamicDetail)
    void collectDynamic() {
        toggleCollect();
    }

    // 赠送新人任务和日常任务相关积分
    private void awardPraisePoints() {
        // The first like ever (first-praise flag 0) earns 20 points. After that, a like earns 5
        // points while fewer than 3 likes are counted this week; with 3 or more it earns 0, and no
        // request is sent.
        int points = 0;
        if (currentLvAndExp.getIsFirstPraise() == 0) {
            points = 20;
        } else if (currentLvAndExp.getPraiseSizeWeekly() < 3) {
            points = 5;
        }
        if (points != 0) {
            // The points request and the weekly-task request below are sent one after the other,
            // and the weekly one does not wait for this reply.
            pointApi.addIntegral(currentUser.getUid(), points, new ApiCallback<PointAndExperienceInBody>() {
                @Override
                public void onSuccess(PointAndExperienceInBody obj) {
                    Log.d(logTag, "succeed: 点赞添加积分成功");
                    // The server's returned point value is passed to changePoints on the shared
                    // level-and-experience object.
                    currentLvAndExp.changePoints(obj.getPoint());
                    // The flag is read again inside the callback; only while it is still 0 is the
                    // novice-task update sent.
                    if (currentLvAndExp.getIsFirstPraise() == 0) {
                        // The body copies every other first-time flag from currentLvAndExp
                        // unchanged, so this submission changes only the first-praise flag, which
                        // is set to 1.
                        NoviceTaskOutBody noviceTaskOutBody = new NoviceTaskOutBody();
                        noviceTaskOutBody.setFirstPraise(1);
                        noviceTaskOutBody.setFirstAttention(currentLvAndExp.getIsFirstAttention());
                        noviceTaskOutBody.setFirstChangeInfo(currentLvAndExp.getIsFirstChangeInfo());
                        noviceTaskOutBody.setFirstCollect(currentLvAndExp.getIsFirstCollect());
                        noviceTaskOutBody.setFirstCommit(currentLvAndExp.getIsFirstCommit());
                        noviceTaskOutBody.setFirstPublish(currentLvAndExp.getIsFirstPublish());
                        new NewTask().submitNewTask(noviceTaskOutBody,new ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody obj) {
                                Log.d(logTag, "succeed: 改变成功");
                                // The local flag becomes 1 only after the server accepts the
                                // update.
                                currentLvAndExp.setIsFirstPraise(1);
                            }

                            @Override
                            public void onFailure(String errCode, String message) {
                                Log.d(logTag, "failed: 改变失败");
                            }
                        });

                    }
                }

                @Override
                public void onFailure(String errCode, String message) {

                }
            });
            //修改日常任务
            DailyTaskOutBody dailyTaskOutBody = new DailyTaskOutBody();
            // The weekly body copies the current weekly counts and raises only the like count by
            // one; with 2 likes counted, it submits 3.
            dailyTaskOutBody.setPublicSizeWeekly(currentLvAndExp.getPublishSizeWeekly());
            dailyTaskOutBody.setCommitSizeWeekly(currentLvAndExp.getCommitSizeWeekly());
            dailyTaskOutBody.setPraiseSizeWeekly(currentLvAndExp.getPraiseSizeWeekly() + 1);
            dailyTaskOutBody.setAttentionSizeWeekly(currentLvAndExp.getAttentionSizeWeekly());
            new WeeklyTask().submitWeeklyTask(dailyTaskOutBody, new ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody obj) {
                    Log.d(logTag, "succeed: 修改每周日常任务限制次数成功");
                    // The local weekly count is raised only on success, and by one from its
                    // current value.
                    currentLvAndExp.setPraiseSizeWeekly(currentLvAndExp.getPraiseSizeWeekly() + 1);
                }

                @Override
                public void onFailure(String errCode, String message) {
                    Log.d(logTag, "failed: 修改每周日常任务限制次数失败");
                }
            });

        }
    }

    protected void updatePraiseState(boolean active, int praiseNum) {
        // Only the icon and the info fragment's count text change; likeCount itself is kept by the
        // caller.
        iv_to_praise.setImageResource(active ? R.drawable.icon_praise_pre : R.drawable.icon_praise_2);
        infoFragment.setPraiseNum(String.valueOf(praiseNum));
    }

    private void toggleCollect() {
        if (isCollected) {
            // Unlike liking, collecting has no in-flight guard, so two quick taps can each send a
            // request in the same direction.
            collectApi.delCollection(currentUser.getUid(), dynamicVO.getUserId(), dynamicId, new ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody obj) {
                    ToastUtils.showLong("取消收藏成功");
                    // The local collect table, the flag, the count and the icon are all updated
                    // together, and only on success.
                    collectListDb.removeCollect(dynamicId);
                    isCollected = false;
                    collectCount--;
                    infoFragment.setCollectNum(collectCount);
                    iv_to_collect.setImageResource(R.drawable.icon_collection_black);
                }

                @Override
                public void onFailure(String errCode, String message) {
                    ToastUtils.showLong("取消收藏失败");
                }
            });
        } else {
            collectApi.addCollection(currentUser.getUid(), dynamicVO.getUserId(), dynamicId, new ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody obj) {
                    ToastUtils.showLong("收藏成功");
                    // The author's nickname is stored with the post id in the local collect table.
                    collectListDb.addCollectWithName(dynamicId, dynamicVO.getUserNick());
                    isCollected = true;
                    collectCount++;
                    infoFragment.setCollectNum(collectCount);
                    iv_to_collect.setImageResource(R.drawable.icon_collection_pre);
                }

                @Override
                public void onFailure(String errCode, String message) {
                    ToastUtils.showLong("收藏失败" + message);
                }
            });
        }
    }

    private void setupTitleBar() {
        // The left title-bar area closes the activity and the right area opens the more menu,
        // which reads dynamicVO.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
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
        // When the post belongs to the current user, the sheet offers recommend and delete. For
        // anyone else it offers recommend, a screening submenu and report.
        if (currentUser.isCurUser(dynamicVO.getUserId())) {
            new ActionSheetBuilder(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem("推荐", ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            openFriendPicker();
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
            new ActionSheetBuilder(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem("推荐", ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            openFriendPicker();
                        }
                    })
                    .addSheetItem("屏蔽", ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // This nested sheet is built when the user taps the screening item, so
                            // its first label shows isScreened as it is at that moment, joined
                            // with the author's nickname.
                            new ActionSheetBuilder(DynamicDetail_Video_Activity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                                    .addSheetItem(isScreened ? "取消屏蔽" + dynamicVO.getUserNick() : "屏蔽" + dynamicVO.getUserNick(), ActionSheetBuilder.SheetItemColor.Black, new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            toggleScreenUser();
                                        }
                                    })
                                    .addSheetItem("屏蔽此条园艺圈", ActionSheetBuilder.SheetItemColor.Red, new ActionSheetBuilder.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            screenCircle();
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

    private void deleteDynamic(String id) {
        DynamicDeleteRequest dynamicDeleteRequest = new DynamicDeleteRequest();
        // The delete request is sent with type 1 and the id passed in.
        dynamicDeleteRequest.deleteByType(1, id, new ApiCallback() {
            @Override
            public void onSuccess(InBody obj) {
                ToastUtils.show("删除成功!");
                Intent intent = new Intent();
                intent.putExtra("delDynamicId", dynamicId);
                // The caller receives result code 515 with the deleted id under "delDynamicId".
                setResult(515,intent);
                // The deletion is also posted through the global event center before the activity
                // finishes.
                GlobalBeans.getSelf().getEventCenter().evtDynamicDel(id);
                finish();
            }

            @Override
            public void onFailure(String errCode, String message) {
                ToastUtils.show(message);
            }
        });
    }

    private void toggleScreenUser() {
        if (isScreened) {
            // Unscreening is sent at once. Screening, below, is sent only from the confirm
            // dialog's onConfirm.
            new ScreenRequest().delScreen(new ScreenAddOutBody(dynamicVO.getUserId(), null), new ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody obj) {
                    ToastUtils.show("取消屏蔽成功");
                    // The local screen table and the flag change only after the server confirms.
                    screenListDb.removeScreenUser(dynamicVO.getUserId());
                    isScreened = false;
                }

                @Override
                public void onFailure(String errCode, String message) {

                }
            });
        } else {
            confirmDialog.setMessage("确定屏蔽该用户？");
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ScreenAddOutBody screenAddOutBody = new ScreenAddOutBody(dynamicVO.getUserId(), null);
                    // A new ScreenAddOutBody holds the author id and a null second field, which is
                    // the same shape used for unscreening.
                    new ScreenRequest().screen(screenAddOutBody, new ApiCallback<InBody>() {
                        @Override
                        public void onSuccess(InBody obj) {
                            ToastUtils.show("屏蔽用户成功");
                            screenListDb.addScreenUser(dynamicVO.getUserId());
                            isScreened = true;
                        }

                        @Override
                        public void onFailure(String errCode, String message) {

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

    private void screenCircle() {
        // Screening a single post fills only the post-id side of the body and leaves the user side
        // null.
        ScreenAddOutBody screenAddOutBody = new ScreenAddOutBody(null, dynamicId);
        new ScreenRequest().screenDynamics(screenAddOutBody, new ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody obj) {
                ToastUtils.show("屏蔽该园艺圈成功");
            }

            @Override
            public void onFailure(String errCode, String message) {

            }
        });
    }

    private void openFriendPicker() {
        Intent intent = new Intent(this, FriendListActivity.class);
        intent.putExtra("tag", "recommend");
        // Request code 273 is the one that onActivityResult matches to show the recommend popup.
        startActivityForResult(intent, 273);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 273) {
            // When the picker returns no data, the method returns here, before the super call at
            // the end.
            if (data == null) return;
            String targetName = data.getStringExtra("name");
            String targetId = data.getStringExtra("uuid");
            String targetAvatar = data.getStringExtra("avatar");
            // The friend's name, uuid and avatar come from the picker's result extras.
            showRecommendPopup(targetName, targetId, targetAvatar);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private PopupWindow recommendPopup;
    private View recommendView;
    RoundImageView avatarView = null;
    TextView nickNameView = null;

    private void showRecommendPopup(String name, String uuid, String avatar) {
        Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // The window is dimmed to half opacity while the popup is up; the dismiss listener sets it
        // back to full opacity.
        params.alpha = 0.5f;
        window.setAttributes(params);
        recommendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });
        // The popup's view is inflated and set up only on the first call. The post image, text and
        // cancel button are bound once, because dynamicVO does not change after loading.
        if (recommendView == null) {
            recommendView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_dynamic, null);
            //给popupWindow设置动画和背景
            recommendPopup.setBackgroundDrawable(new ColorDrawable(0));
            recommendPopup.setOutsideTouchable(true);
            recommendPopup.setFocusable(true);
            recommendPopup.setAnimationStyle(R.style.PopupWindowAnimation);
            recommendPopup.setClippingEnabled(true);

            avatarView = (RoundImageView) recommendView.findViewById(R.id.iv_avatar_recommendDynamic);
            nickNameView = (TextView) recommendView.findViewById(R.id.tv_nickName_recommendDynamic);

            RoundImageView imgView = (RoundImageView) recommendView.findViewById(R.id.iv_img_recommendDynamic);
            MentionTextView infoView = (MentionTextView) recommendView.findViewById(R.id.tv_content_recommendDynamic);
            infoView.setMovementMethod(new LinkMovementMethod());
            infoView.setParserConverter(new Parser(this));
            TextView cancelView = (TextView) recommendView.findViewById(R.id.tv_cancel_recommendDynamic);

            // The mention parser is attached before the text is set, and the link movement method
            // makes mention spans in the text tappable.
            infoView.setText(dynamicVO.getContent());
            if (!ListUtils.isEmpty(dynamicVO.getImgUrls())) {
                // Video URLs go through ImageLoader2 and other URLs through Picasso, with a stub
                // image if loading fails; an empty media list leaves the image view blank.
                if (MediaUtils.isVideo(dynamicVO.getImgUrls().get(0))) {
                    new ImageLoader2(this).load(imgView, dynamicVO.getImgUrls().get(0));
                } else {
                    Picasso.with(this)
                            .load(dynamicVO.getImgUrls().get(0))
                            .error(R.drawable.stub_image)
                            .into(imgView);
                }
            }
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendPopup.dismiss();
                }
            });
        }

        // 每次弹出时更新推荐的好友
        TextView sendView = (TextView) recommendView.findViewById(R.id.tv_send_recommendDynamic);
        // The send listener is replaced on each call so that it captures this call's uuid, not the
        // first friend chosen.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToFriend(uuid);
                recommendPopup.dismiss();
            }
        });

        // When the avatar string is empty, the avatar view keeps whatever image it showed for the
        // last friend.
        if (!StringUtils.isEmpty(avatar)) {
            Picasso.with(this)
                    .load(avatar)
                    .error(R.drawable.icon_headportrait_man)
                    .into(avatarView);
        }
        nickNameView.setText(name);

        // The same view is set as content on each call, and the popup is centred on the decor
        // view.
        recommendPopup.setContentView(recommendView);
        recommendPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private CustomToast sendTipToast;

    private void sendToFriend(String targetId) {
        String imgUrl;
        // With exactly one media URL, a fixed image URL is used as the message picture; otherwise
        // the second entry in the list is used.
        if (dynamicVO.getImgUrls().size() == 1) {
            imgUrl = "https://cdn.example/20180814102340.png";
        } else {
            imgUrl = dynamicVO.getImgUrls().get(1);
        }
        // The title is the author's nickname with a suffix, and the body is the summary built by
        // buildShareSummary from the post text.
        RichContentMessage msg = RichContentMessage.obtain(dynamicVO.getUserNick() + "的园艺圈",
                buildShareSummary(dynamicVO.getContent()), imgUrl);
        // The post id travels in the message's extra field, after the prefix "dynamic_video=".
        msg.setExtra("dynamic_video=" + dynamicVO.getDnmcId());
        Message rongMsg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, msg);
        // The message is sent as a private conversation to the chosen friend. Only success is
        // shown, with the "sent" custom toast, and attach and error do nothing.
        RongIM.getInstance().sendMessage(rongMsg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                sendTipToast.setTitle("已发送");
                sendTipToast.show();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private String buildShareSummary(String rawContent) {
        String summary;
        String simpleContent = "";
        // Null content gives an empty summary, and truncateSummary is not reached.
        if (rawContent == null) return "";
        // Mention markup is rewritten only when the text holds both "&nbsp;" and "<user"; anything
        // else goes straight to truncation.
        if (rawContent.contains("&nbsp;") && rawContent.contains("<user")) {
            String[] splitStrs = rawContent.split("&nbsp;");
            for (int i = 0; i < splitStrs.length; i++) {
                if (splitStrs[i].startsWith("<user") && splitStrs[i].contains("@")) {
                    // A mention segment has to hold "name = " followed later by ">". For example,
                    // "hi&nbsp;<user id = 1 name = Ann>@Ann</user>&nbsp;there" splits into three
                    // parts and gives "hi @Ann there".
                    simpleContent = simpleContent + " @" + splitStrs[i].split("name = ")[1].split(">")[0] + " ";
                } else if (!splitStrs[i].contains("&nbsp;") && !StringUtils.isEmpty(splitStrs[i])) {
                    simpleContent = simpleContent + splitStrs[i];
                }
            }
            // The rebuilt text, not the raw markup, is what gets cut to length.
            summary = truncateSummary(simpleContent);
        } else {
            summary = truncateSummary(rawContent);
        }
        return summary;
    }

    private String truncateSummary(String str) {
        // Text longer than 25 characters keeps its first 25 and gains "...": 30 characters become
        // 28. Text of exactly 25 characters is returned unchanged.
        if (str.length() > 25) {
            return str.substring(0, 25) + "...";
        } else {
            return str;
        }
    }

    private void reportDynamic() {
        ToastUtils.showLong("举报");
        // The report screen receives the "dynamic" tag and the post id from the launching intent.
        Intent it = new Intent(this, ReportOrFeedbackActivity.class);
        it.putExtra("tag", "dynamic");
        it.putExtra("dynamic_id", dynamicId);
        startActivity(it);
    }
}
