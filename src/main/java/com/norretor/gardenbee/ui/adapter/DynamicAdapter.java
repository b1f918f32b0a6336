/*
 * Feeds a RecyclerView with a list of DynamicVO posts, each shown in an item_dynamic row whose
 * views ButterKnife binds into Holder. bindHolder records the position and like state on the
 * holder. bindDynamic then fills the avatar, nickname, mention text and like icon, and bindImages
 * chooses between a hidden media area, a Picasso image, or one of two video players picked on a
 * background thread. The like icon runs togglePraise, which allows one like request at a time
 * across the adapter and, after a new like, awards points and task counts through
 * updatePraiseRewards. setActivity must be called before video rows can show a player.
 */
package com.norretor.gardenbee.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.NoticeLikeRequest;
import com.norretor.gardenbee.api.task.AddPointAndExperience;
import com.norretor.gardenbee.api.task.NewTask;
import com.norretor.gardenbee.api.task.WeeklyTask;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.DailyTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.NoviceTaskOutBody;
import com.norretor.gardenbee.entity.pointAndExperience.PointAndExperienceInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.activity.DynamicDetail_Video_Activity;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.praise.PraiseKeeper;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;

public class DynamicAdapter extends RecyclerView.Adapter {

    private final String logTag = "Adapter_myCollect";

    /**
     * Backing list for every position; its contents change but the reference does not, so
     * getDynamics hands out the live list.
     */
    private ArrayList<DynamicVO> dynamics = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Used only for runOnUiThread in bindImages; stays null until setActivity is called.
     */
    private Activity activity;

    private FriendDao friendListDbManager;
    private CollectDao collectListDbManager;//收藏列表数据库
    private ScreenUserDao screenListDbManager;
    private ImageLoader imageLoader;
    private PraiseKeeper praiseKeeper;//保存点赞的记录

    private CurrentLvAndExp lvAndExp;//用户自己的lv信息数据库
    private AddPointAndExperience pointAndExperienceApi;//添加积分api

    /**
     * Non-null while a like or unlike call is in flight; it is shared by all rows, so a tap on any
     * row is refused until the pending callback clears it.
     */
    private NoticeLikeRequest praiseRequest;

    /**
     * The list starts empty, so rows appear only after setDynamics or addDynamics. The shared
     * database managers and like keeper are fetched from GlobalBeans once, so every bind uses the
     * same instances.
     */
    public DynamicAdapter(Context context, ArrayList<DynamicVO> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        GlobalBeans globalBeans = GlobalBeans.getSelf();
        friendListDbManager = globalBeans.getFriendListDbManager();
        collectListDbManager = globalBeans.getCollectListDbManager();
        screenListDbManager = globalBeans.getScreenListDbManager();
        imageLoader = ImageLoader.getInstance();
        praiseKeeper = globalBeans.getPraiseKeeper();
        lvAndExp = CurrentLvAndExp.getSelf(context);
            pointAndExperienceApi = new AddPointAndExperience();
    }

    /**
     * Appends to the current list; a null argument is ignored and triggers no refresh.
     */
    public void addDynamics(ArrayList<DynamicVO> data) {
        if (data != null) {
            dynamics.addAll(data);
            Log.d("TAG", "data.size: " + dynamics.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Clears before adding, so a null argument leaves the list empty and a change is still
     * notified.
     */
    public void setDynamics(ArrayList<DynamicVO> data) {
        dynamics.clear();
        addDynamics(data);
        if (data == null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so a caller that changes it must notify the adapter itself.
     */
    public ArrayList<DynamicVO> getDynamics() {
        return dynamics;
    }


    /**
     * Linear scan returning the first post whose id equals dynamicId, or null when the id is null
     * or nothing matches.
     */
    public DynamicVO getDynamicById(String dynamicId) {
        if (dynamics != null && dynamicId != null) {
            for (DynamicVO vo : dynamics) {
                if (vo.getDnmcId().equals(dynamicId)) {
                    return vo;
                }
            }
        }
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    public Holder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dynamic, parent, false);
        return new Holder(view);
    }

    public void bindHolder(final Holder holder, final int position) {
        // Storing the position lets the click handlers and isStillBound find this holder's post
        // after binding.
        holder.position = position;
        final DynamicVO vo = dynamics.get(position);

        // likeNum must be a decimal integer string; any other value, including null, makes
        // parseInt throw during binding.
        holder.praiseCount = Integer.parseInt(vo.getLikeNum());
        // Only the exact string "1" counts as liked; null, "0" or anything else gives false.
        if ("1".equals(vo.getIsLiked())) {
            holder.isPraised = true;
        } else {
            holder.isPraised = false;
        }

        bindDynamic(vo, holder);

    }

    private void bindDynamic(final DynamicVO vo, final Holder holder) {
        if (vo != null) {

            // bind iv_avatar
            imageLoader.displayImage(vo.getUserAvatar(), holder.iv_avatar, GlobalBeans.avatarOpts);

            // bind tv_nickName
            holder.tv_nickName.setText(TextUtils.isEmpty(vo.getUserNick()) ? "匿名用户"
                    : friendListDbManager.getNote(vo.getUserId(), vo.getUserNick()));
            final Parser mParser = new Parser(context);
            holder.tv_content.setParserConverter(mParser);
            // Empty or null content hides the text view; the other branch restores VISIBLE because
            // a recycled row may have been hidden for an earlier post.
            if (TextUtils.isEmpty(vo.getContent())) {
                holder.tv_content.setVisibility(View.GONE);
            } else {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(vo.getContent());
            }

            // These lookups run on each bind so a recycled holder does not keep flags from its
            // previous post.
            holder.isFriend = friendListDbManager.exists(vo.getUserId());
            holder.isCollected = collectListDbManager.isCollected(vo.getDnmcId());
            holder.isScreened = screenListDbManager.isScreenUser(vo.getUserId());

            // bind iv_praise
            holder.iv_praise.setImageResource(holder.isPraised ? R.drawable.icon_praise_pre : R.drawable.icon_praise_1);
            // The listener is replaced on every bind so it captures this holder and post rather
            // than those of an earlier binding.
            holder.iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(holder, vo);
                }
            });


            bindImages(holder, vo);
        }
    }

    /**
     * Only the first URL decides the layout and is the one shown or played; for example, a video
     * followed by an image shows a video player.
     */
    private void bindImages(final Holder holder, final DynamicVO vo) {
        final ArrayList<String> imgUrls = vo.getImgUrls();
        // With no media, all four media views are hidden so a recycled row shows nothing left over
        // from its last post.
        if (ListUtils.isEmpty(imgUrls)) {
            holder.iv_image.setVisibility(View.GONE);
            holder.jcVideoPlayer_vertical.setVisibility(View.GONE);
            holder.jcVideoPlayer_horizontal.setVisibility(View.GONE);
            holder.iv_playImage.setVisibility(View.GONE);
        } else {
            if (MediaUtils.isVideo(imgUrls.get(0))) {
                holder.iv_image.setVisibility(View.GONE);
                holder.iv_playImage.setVisibility(View.VISIBLE);
                Log.d("AAA", "bindImages: 设置视频地址");
                // Without an activity there is no runOnUiThread, so the thread is not started and
                // neither player's visibility is changed. Call setActivity before binding video
                // rows.
                if (activity != null) {
                    // 在后台线程读取视频宽高，决定使用横向还是竖向播放器
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Defaults to horizontal, so any failure below still shows the
                            // horizontal player. Failures include an unreadable source, or missing
                            // metadata that makes parseInt throw on null.
                            boolean isHorizontal = true;
                            MediaMetadataRetriever retr = null;
                            try {
                                String path = imgUrls.get(0);
                                retr = new MediaMetadataRetriever();
                                // Network URLs use the overload that takes a header map; any other
                                // string is treated as a local path.
                                if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("widevine://")) {
                                    retr.setDataSource(path, new Hashtable<String, String>());
                                    retr.setDataSource(path, new Hashtable<String, String>());
                                } else {
                                    retr.setDataSource(path);
                                }
                                String height = retr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                // Horizontal when the number read for METADATA_KEY_VIDEO_WIDTH
                                // exceeds the one read for METADATA_KEY_VIDEO_HEIGHT. For example,
                                // 1920 and 1080 give horizontal, while 1080 and 1920, or two equal
                                // values, give vertical.
                                isHorizontal = Integer.parseInt(height) > Integer.parseInt(width) ? true : false;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                // Released in finally so the retriever is freed on failure too;
                                // release itself is wrapped because it can throw.
                                if (retr != null) {
                                    // release() 在新版 SDK 中声明了 IOException
                                    try {
                                        retr.release();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (isHorizontal) {
                                // Views may only be touched on the UI thread, so the result is
                                // posted back through the activity.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // By the time this runs, the holder may have been rebound
                                        // to another post; isStillBound then returns false and the
                                        // stale video is not set.
                                        if (!isStillBound(holder, vo)) {
                                            return;
                                        }
                                        holder.jcVideoPlayer_horizontal.a(imgUrls.get(0), 0, new Object[]{"标题"});
                                        holder.jcVideoPlayer_horizontal.setSilencePattern(true);
                                        holder.jcVideoPlayer_horizontal.Z();
                                        // Exactly one of the two players is made visible; the
                                        // other is hidden in case the recycled row last showed it.
                                        holder.jcVideoPlayer_horizontal.setVisibility(View.VISIBLE);
                                        holder.jcVideoPlayer_vertical.setVisibility(View.GONE);
                                        // The callback passed to setThumListener calls
                                        // holder.toDetail, the same action as a tap on the whole
                                        // row.
                                        holder.jcVideoPlayer_horizontal.setThumListener(new JZVideoPlayerStandard.e() {
                                            @Override
                                            public void a() {
                                                holder.toDetail();
                                            }
                                        });
                                    }
                                });

                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isStillBound(holder, vo)) {
                                            return;
                                        }
                                        holder.jcVideoPlayer_vertical.a(imgUrls.get(0), 0, new Object[]{"标题"});
                                        holder.jcVideoPlayer_vertical.setSilencePattern(true);
                                        holder.jcVideoPlayer_vertical.Z();
                                        // Mirror of the horizontal branch with the roles of the
                                        // two players swapped.
                                        holder.jcVideoPlayer_horizontal.setVisibility(View.GONE);
                                        holder.jcVideoPlayer_vertical.setVisibility(View.VISIBLE);
                                        holder.jcVideoPlayer_vertical.setThumListener(new JZVideoPlayerStandard.e() {
                                            @Override
                                            public void a() {
                                                holder.toDetail();
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    }).start();
                }
            } else {
                // Only iv_image stays visible for an image; Picasso shows stub_image while loading
                // and image_error if the load fails.
                holder.iv_image.setVisibility(View.VISIBLE);
                holder.jcVideoPlayer_vertical.setVisibility(View.GONE);
                holder.jcVideoPlayer_horizontal.setVisibility(View.GONE);
                holder.iv_playImage.setVisibility(View.GONE);
                Picasso.with(context)
                        .load(imgUrls.get(0))
                        .placeholder(R.drawable.stub_image)
                        .error(R.drawable.image_error)
                        .into(holder.iv_image);
            }
        }
    }

    /**
     * True only if the stored position is still in range and that slot holds the very same object.
     * For example, a holder bound to post A at 3 and rebound to post B at 7 fails because
     * dynamics.get(7) is B. Reference equality also fails after setDynamics refills the list with
     * new objects.
     */
    private boolean isStillBound(Holder holder, DynamicVO vo) {
        return holder.position < dynamics.size() && dynamics.get(holder.position) == vo;
    }

    /**
     * Sends a like or unlike depending on holder.isPraised and changes local state only in
     * onSuccess, so a failed call leaves the icon and flags unchanged and only shows the error.
     */
    private void togglePraise(final Holder holder, final DynamicVO vo) {
        if (praiseRequest != null) {
            ToastUtils.show(context, "点的好快呀！");
            return;
        }
        final String dynamicId = vo.getDnmcId();
        // Set before the call so a second tap during the request hits the guard above; every
        // callback resets it to null.
        praiseRequest = new NoticeLikeRequest();
        if (holder.isPraised) {
            //取消点赞
            praiseRequest.cancelLikeNotice(dynamicId, new ApiCallbacks.ApiCallback() {
                @Override
                public void onSuccess(InBody inBody) {
                    praiseRequest = null;
                    praiseKeeper.setPraised(dynamicId, false);
                    // vo.setIsLiked keeps the post in step, so a later bind of this row shows the
                    // unliked icon.
                    vo.setIsLiked("0");
                    holder.isPraised = false;
                    holder.praiseCount--;
                    holder.iv_praise.setImageResource(R.drawable.icon_praise_1);
                }

                @Override
                public void onFailure(String errorNo, String errorMsg) {
                    praiseRequest = null;
                    ToastUtils.show(context, errorMsg);
                }
            });
        } else {
            //添加点赞
            praiseRequest.likeNotice(dynamicId, vo.getUserNick(), new ApiCallbacks.ApiCallback() {
                @Override
                public void onSuccess(InBody inBody) {
                    praiseRequest = null;
                    // praiseKeeper, the post, the holder flags and the icon are all updated
                    // together so later binds and other screens read the new like state.
                    praiseKeeper.setPraised(dynamicId, true);
                    vo.setIsLiked("1");
                    holder.isPraised = true;
                    holder.praiseCount++;
                    holder.iv_praise.setImageResource(R.drawable.icon_praise_pre);

                    //更新用户lv（本次点赞）
                    updatePraiseRewards();
                }

                @Override
                public void onFailure(String errorNo, String errorMsg) {
                    praiseRequest = null;
                    ToastUtils.show(context, errorMsg);
                }
            });
        }
    }

    //点赞时更新用户积分、新手任务和每周任务次数
    private void updatePraiseRewards() {
        // Awards 20 points for the first like ever (isFirstPraise 0), otherwise 5 while fewer than
        // 3 likes were counted this week, otherwise 0. For example, a weekly count of 2 gives 5,
        // and a count of 3 gives 0, so nothing below is sent.
        int points = 0;

        if (lvAndExp.getIsFirstPraise() == 0) {
            points = 20;
        } else if (lvAndExp.getPraiseSizeWeekly() < 3) {
            points = 5;
        }

        if (points != 0) {
            // The local point value is updated from the response only on success; a failure is
            // ignored without any message.
            pointAndExperienceApi.addIntegral(lvAndExp.getUser_uuid(), points, new ApiCallbacks.ApiCallback<PointAndExperienceInBody>() {
                @Override
                public void onSuccess(PointAndExperienceInBody inBody) {
                    Log.d(logTag, "succeed: " + "点赞添加积分成功");

                    //本地lv数据库更新积分值
                    lvAndExp.changePoints(inBody.getPoint());

                    //更新新手任务是否完成
                    if (lvAndExp.getIsFirstPraise() == 0) {
                        // The novice task body resends every other first-time flag unchanged from
                        // local state, with only the praise flag set to 1. The local flag is set
                        // only after this call succeeds, so until then another like can again earn
                        // 20 points.
                        NoviceTaskOutBody outBody = new NoviceTaskOutBody();
                        outBody.setFirstPraise(1);
                        outBody.setFirstAttention(lvAndExp.getIsFirstAttention());
                        outBody.setFirstChangeInfo(lvAndExp.getIsFirstChangeInfo());
                        outBody.setFirstCollect(lvAndExp.getIsFirstCollect());
                        outBody.setFirstCommit(lvAndExp.getIsFirstCommit());
                        outBody.setFirstPublish(lvAndExp.getIsFirstPublish());

                        new NewTask().submitNewTask(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody inBody) {
                                Log.d(logTag, "succeed: " + "改变成功");
                                lvAndExp.setIsFirstPraise(1);
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                Log.d(logTag, "failed: " + "改变失败");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });

            //修改日常任务完成次数
            DailyTaskOutBody outBody = new DailyTaskOutBody();
            // The weekly body sends the current counts with the praise count raised by one, for
            // example 1 becomes 2. It is sent alongside the point request rather than after it,
            // and the local count rises only when this call succeeds.
            outBody.setPublicSizeWeekly(lvAndExp.getPublishSizeWeekly());
            outBody.setCommitSizeWeekly(lvAndExp.getCommitSizeWeekly());
            outBody.setPraiseSizeWeekly(lvAndExp.getPraiseSizeWeekly() + 1);
            outBody.setAttentionSizeWeekly(lvAndExp.getAttentionSizeWeekly());
            new WeeklyTask().submitWeeklyTask(outBody, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody inBody) {
                    Log.d(logTag, "succeed: " + "修改每周日常任务限制次数成功");
                    lvAndExp.setPraiseSizeWeekly(lvAndExp.getPraiseSizeWeekly() + 1);
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.d(logTag, "failed: " + "修改每周日常任务限制次数失败");
                }
            });
        }
    }

    /**
     * Shared by the avatar and nickname taps; it starts the activity from the adapter's context
     * with the user's id and nickname as extras.
     */
    private void openPersonalHome(String userId, String userName) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * Inner, non-static class so its click methods can read the adapter's dynamics and context.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar_dynamicItem)
        CircleImageView iv_avatar;
        @BindView(R.id.tv_nickName_dynamicItem)
        TextView tv_nickName;
        @BindView(R.id.tv_content_dynamicItem)
        MentionTextView tv_content;
        @BindView(R.id.iv_image_dynamicItem)
        ImageView iv_image;
        @BindView(R.id.iv_praise_dynamicItem)
        ImageView iv_praise;
        @BindView(R.id.iv_playImage_dynamicItem)
        ImageView iv_playImage;
        @BindView(R.id.video_view_vertical_dynamicItem)
        JZVideoPlayerStandard jcVideoPlayer_vertical;
        @BindView(R.id.video_view_horizontal_dynamicItem)
        JZVideoPlayerStandard jcVideoPlayer_horizontal;

        /**
         * Set in bindHolder; every click handler indexes dynamics with it.
         */
        int position;
        int praiseCount;
        boolean isPraised = false;
        boolean isFriend = false;
        boolean isCollected = false;
        boolean isScreened = false;

        public Holder(View itemView) {
            super(itemView);
            // Runs DynamicAdapter$Holder_ViewBinding, which fills the annotated fields and routes
            // clicks to the three @OnClick methods below.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.iv_avatar_dynamicItem})
        void toPersonalHome() {
            // Reads the post at the stored position at tap time, not at bind time.
            openPersonalHome(dynamics.get(position).getUserId(), dynamics.get(position).getUserNick());
        }


        @OnClick({R.id.tv_nickName_dynamicItem})
        void jump() {
            openPersonalHome(dynamics.get(position).getUserId(), dynamics.get(position).getUserNick());
        }

        /**
         * Posts without media and posts whose first URL is an image both open the image detail
         * screen; only a video first URL opens the video screen. Only the post id is passed in
         * either case.
         */
        @OnClick({R.id.ll_dynamic})
        void toDetail() {
            DynamicVO dynamicVO = dynamics.get(position);
            if (ListUtils.isEmpty(dynamicVO.getImgUrls())) {
                //跳转到图片详情，传动态id
                Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                intent.putExtra("dynamicId", dynamicVO.getDnmcId());
                context.startActivity(intent);
            } else if (MediaUtils.isVideo(dynamicVO.getImgUrls().get(0))) {
                Intent intent = new Intent(context, DynamicDetail_Video_Activity.class);
                intent.putExtra("dynamicId", dynamicVO.getDnmcId());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                intent.putExtra("dynamicId", dynamicVO.getDnmcId());
                context.startActivity(intent);
            }
        }
    }
}
