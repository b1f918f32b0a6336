/*
 * Shows a list of collected posts in a RecyclerView. Each row has the author's avatar and name,
 * the post text, an overlay for deleted posts, and either one image or a video player. The player
 * is chosen by reading the video's width and height on a background thread. Rows arrive through
 * setData or appendData; onBindViewHolder stores the row index on the Holder, and the Holder's
 * click handlers read dataList at that index. Only one like request may be in flight across the
 * whole adapter. Video rows get a player only after setActivity has been called.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.CollectLoader;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.api.dynamic.NoticeLikeRequest;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.activity.DynamicDetail_Video_Activity;
import com.norretor.gardenbee.ui.activity.DynamicDetail_image_Activity;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.MediaUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.CollectDao;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.database.ScreenUserDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.praise.PraiseKeeper;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.text_with_at.MentionTextView;
import com.norretor.gardenbee.widget.text_with_at.other.Parser;
import com.squareup.picasso.Picasso;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 动态Adapter
 */
public class DynamicAdapter_myCollect extends RecyclerView.Adapter<DynamicAdapter_myCollect.Holder> {

    /**
     * Log tag used by bindBase.
     */
    private final String tag = "Adapter_myCollect";

    private Context context;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Backing list owned by the adapter; getData hands out this same list, so a caller that
     * changes it must also notify the adapter.
     */
    private ArrayList<DynamicVO> dataList = new ArrayList<>();
    final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private EventCenter eventCenter;
    private FriendDao friendListDbManager;
    private CollectDao collectListDbManager;
    private ScreenUserDao screenListDbManager;
    private CurrentUser currentUser;
    private ImageLoader imageLoader;

    private FollowLoader dynamicHelper;
    private CollectLoader collectRequest;
    private PraiseKeeper praiseKeeper;
    private ConfirmDialog waitDialog;
    /**
     * Pending like or unlike request; while it is non-null, further praise taps are refused. Both
     * callbacks set it back to null.
     */
    private NoticeLikeRequest praiseRequest;

    public DynamicAdapter_myCollect(Context context, ArrayList<DynamicVO> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The stores and the current user come from the GlobalBeans singleton, so all adapter
        // instances read the same local data.
        GlobalBeans gb = GlobalBeans.getSelf();
        this.eventCenter = gb.getEventCenter();
        this.friendListDbManager = gb.getFriendListDbManager();
        this.collectListDbManager = gb.getCollectListDbManager();
        this.screenListDbManager = gb.getScreenListDbManager();
        this.currentUser = gb.getCurrentUser();
        imageLoader = ImageLoader.getInstance();

        dynamicHelper = new FollowLoader();
        collectRequest = new CollectLoader();
        praiseKeeper = gb.getPraiseKeeper();
        waitDialog = new ConfirmDialog((context));
    }

    /**
     * A null list is ignored. Otherwise the items go to the end and every row is redrawn, not only
     * the new ones.
     */
    public void appendData(ArrayList<DynamicVO> dynamicList){
        if (dynamicList != null){
            dataList.addAll(dynamicList);
            Log.d("TAG", "data.size: " + dataList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Clears first, so the new list replaces the old rows rather than being added to them.
     */
    public void setData(ArrayList<DynamicVO> data) {
        this.dataList.clear();
        appendData(data);
    }

    /**
     * 根据动态id删除对应动态
     * @param dnmcId 动态id
     */
    public boolean removeByDynamicId(String dnmcId){
        // Linear scan that removes only the first match; dnmcId must be non-null because equals is
        // called on it. Example: with [A, B], removing A returns false, then removing B returns
        // true. With no match, the result says whether the list was already empty.
        for (int i = 0; i < dataList.size(); i++) {
            if (dnmcId.equals(dataList.get(i).getDnmcId())) {
                dataList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
        return dataList.size() == 0;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DynamicVO> getData() { return dataList; }
    public void setActivity(Activity activity) { this.activity = activity; }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dynamic, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        //更新位置
        holder.position = position;
        // The Holder's click handlers read dataList at holder.position, so the index is refreshed
        // on every bind; notifyDataSetChanged after a removal rebinds the visible rows so the
        // stored indexes match again.
        final DynamicVO item = dataList.get(position);
        // The like number must be a decimal integer string; Integer.parseInt throws for null or
        // any other text.
        holder.likeCount = Integer.parseInt(item.getLikeNum());
        // Only the exact string "1" counts as liked; "0", null or any other value means not liked.
        if("1".equals(item.getIsLiked())) {
            holder.isLiked = true;
        }else {
            holder.isLiked = false;
        }

        bindBase(item, holder);
    }

    /**
     * 绑定其它普通数据
     */
    private void bindBase(final DynamicVO item, final Holder holder) {
        // A null item binds nothing.
        if(item != null) {
            Log.d(tag, "bindBase: 填充数据");
            imageLoader.displayImage(item.getUserAvatar(),
                    holder.iv_avatar,
                    GlobalBeans.avatarOpts);

            // An empty nick shows the fixed anonymous label. Otherwise the text comes from the
            // friend store's getNote, given the user id and the nick.
            holder.tv_nickName.setText(
                    TextUtils.isEmpty(item.getUserNick()) ?
                            "匿名用户" :
                            friendListDbManager.getNote(item.getUserId(), item.getUserNick()));

            //解析超链接
            final Parser parser = new Parser(context);
            holder.tv_content.setParserConverter(parser);

            // Empty or null content hides the text view entirely, so the view takes no space.
            if (TextUtils.isEmpty(item.getContent())){
                holder.tv_content.setVisibility(View.GONE);
            }else {
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(item.getContent());
            }

            bindImages(holder, item);

            // Three local store lookups, keyed by user id or post id, cached on the Holder for
            // this bind.
            holder.isFriend = friendListDbManager.exists(item.getUserId());//本地数据库查询
            holder.isCollected = collectListDbManager.isCollected(item.getDnmcId());
            holder.isScreened = screenListDbManager.isScreenUser(item.getUserId());

            bindPraise(holder);

            // The deleted overlay is shown only when is_del is exactly "1"; any other value hides
            // it.
            if("1".equals(item.getIs_del())){
                holder.layout_deleted_view.setVisibility(View.VISIBLE);
            }else {
                holder.layout_deleted_view.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled Holder always toggles the item
            // it currently shows.
            holder.iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(holder, item);
                }
            });
        }
    }

    /**
     * Compares by identity, not equals. Example: a Holder bound at index 3 to item A is later
     * rebound to index 10, item B. Because dataList.get(10) is B, not A, late work started for A
     * is dropped. The size check also covers rows removed since the bind.
     */
    private boolean isStillBound(Holder holder, DynamicVO item) {
        return holder.position < dataList.size() && dataList.get(holder.position) == item;
    }

    /**
     * 加载图片或视频
     */
    private void bindImages(final Holder holder, final DynamicVO item) {
        // 处理照片和视频
        final ArrayList<String> imgUrls = item.getImgUrls();
        // 当集合长度 <= 0 时，说明不存在照片和视频
        if (ListUtils.isEmpty(imgUrls)){
            holder.iv_image.setVisibility(View.GONE);
            holder.jcVideoPlayer_vertical.setVisibility(View.GONE);
            holder.jcVideoPlayer_horizontal.setVisibility(View.GONE);
            holder.iv_playImage.setVisibility(View.GONE);
        }else if (MediaUtils.isVideo(imgUrls.get(0))){
            // 视频文件
            holder.iv_image.setVisibility(View.GONE);
            holder.iv_playImage.setVisibility(View.VISIBLE);
            Log.d("AAA", "bindImages: 设置视频地址");

            // runOnUiThread needs the activity, so without setActivity no probe thread starts and
            // the players keep their previous visibility.
            if (activity != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Starts as true, so a video whose size cannot be read is shown in the
                        // horizontal player.
                        boolean isHorizontal = true;//是否为横向视频
                        MediaMetadataRetriever retriever = null;
                        try {
                            String videoUrl = imgUrls.get(0);
                            int width;
                            int height;
                            retriever = new MediaMetadataRetriever();

                            // Network URLs use the overload that takes a header map, and anything
                            // else is treated as a local path.
                            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://") || videoUrl.startsWith("widevine://")) {
                                retriever.setDataSource(videoUrl, new Hashtable<String, String>());
                                retriever.setDataSource(videoUrl, new Hashtable<String, String>());
                            } else {
                                retriever.setDataSource(videoUrl);
                            }
                            // A missing or non-numeric metadata value makes parseInt throw; the
                            // catch below logs it and the horizontal default stays.
                            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            // Width strictly greater than height counts as horizontal. Example:
                            // 1920x1080 is horizontal, while 1080x1920 and 720x720 both use the
                            // vertical player.
                            if (width > height) {
                                isHorizontal = true;
                            }else {
                                isHorizontal = false;
                            }

                        } catch(Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // The retriever is released on both success and failure; an error
                            // during release is only logged.
                            if (retriever != null) {
                                try {
                                    retriever.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (isHorizontal == true){
                            // View changes must run on the main thread. The holder may have been
                            // rebound to another row by the time this runs, so the update is
                            // skipped unless the holder still shows this item.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isStillBound(holder, item)) {
                                        return;
                                    }
                                    holder.jcVideoPlayer_horizontal.a(imgUrls.get(0), 0, "标题");
                                    holder.jcVideoPlayer_horizontal.setSilencePattern(true);
                                    holder.jcVideoPlayer_horizontal.Z();
                                    // Only one player is visible at a time: the horizontal one is
                                    // shown and the vertical one is hidden.
                                    holder.jcVideoPlayer_horizontal.setVisibility(View.VISIBLE);
                                    holder.jcVideoPlayer_vertical.setVisibility(View.GONE);
                                    // A tap on the player's thumbnail opens the detail screen, the
                                    // same as a tap on the row.
                                    holder.jcVideoPlayer_horizontal.setThumListener(new JZVideoPlayerStandard.e() {
                                        @Override
                                        public void a() {
                                            holder.toDetail();
                                        }
                                    });
                                }
                            });
                        }else {
                            // Mirror of the horizontal branch for videos whose width is not
                            // greater than their height.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isStillBound(holder, item)) {
                                        return;
                                    }
                                    holder.jcVideoPlayer_vertical.a(imgUrls.get(0), 0, "标题");
                                    holder.jcVideoPlayer_vertical.setSilencePattern(true);
                                    holder.jcVideoPlayer_vertical.Z();
                                    // The horizontal player is hidden and the vertical one is
                                    // shown.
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

        }else {
            // 图片文件
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.jcVideoPlayer_vertical.setVisibility(View.GONE);
            holder.jcVideoPlayer_horizontal.setVisibility(View.GONE);
            holder.iv_playImage.setVisibility(View.GONE);

            // Shows a placeholder while loading and an error drawable if loading fails; because
            // the request targets the ImageView, a newer load into the same view replaces an older
            // one.
            Picasso.with(context)
                    .load(imgUrls.get(0))
                    .placeholder(R.drawable.stub_image)
                    .error(R.drawable.image_error)
                    .into(holder.iv_image);
        }
    }

    protected void bindPraise(Holder holder) {
        // The praise icon follows holder.isLiked, which onBindViewHolder set from the item.
        holder.iv_praise.setImageResource(holder.isLiked ? R.drawable.icon_praise_pre : R.drawable.icon_praise_1);
    }

    private void togglePraise(final Holder holder, final DynamicVO item) {
        // The guard is adapter-wide, so a pending like on one row also blocks taps on every other
        // row.
        if (praiseRequest != null) {
            ToastUtils.show(context, "点的好快呀！");
            return;
        }

        final String dynamicId = item.getDnmcId();
        praiseRequest = new NoticeLikeRequest();
        // The request direction comes from the Holder's state at tap time: liked sends cancel, not
        // liked sends like.
        if (holder.isLiked) {
            praiseRequest.cancelLikeNotice(dynamicId, new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody p) {
                    praiseRequest = null;
                    // On success the keeper, the item and the Holder are all updated, so a later
                    // rebind reads the same liked state from the item.
                    praiseKeeper.setPraised(dynamicId, false);
                    item.setIsLiked("0");
                    holder.isLiked = false;
                    holder.likeCount--;
                    holder.iv_praise.setImageResource(R.drawable.icon_praise_1);
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    // On failure the guard is cleared so the user can tap again; the liked state
                    // and icon stay unchanged.
                    praiseRequest = null;
                    ToastUtils.show(context, msg);
                }
            });
        } else {
            praiseRequest.likeNotice(dynamicId, item.getUserNick(), new ApiCallbacks.ApiCallback<InBody>() {
                @Override
                public void onSuccess(InBody in) {
                    // Same steps as the cancel path, with the opposite state and the count raised
                    // by one.
                    praiseRequest = null;
                    praiseKeeper.setPraised(dynamicId, true);
                    item.setIsLiked("1");
                    holder.isLiked = true;
                    holder.likeCount++;
                    holder.iv_praise.setImageResource(R.drawable.icon_praise_pre);
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    praiseRequest = null;
                    ToastUtils.show(context, msg);
                }
            });
        }
    }

    /**
     * Asks the server to remove the collection entry for the current user, the post's author and
     * the post id. The local collect store is changed only after success.
     */
    private void cancelCollect(DynamicVO item){
        final String dnmcId = item.getDnmcId();
        collectRequest.delCollection(currentUser.getUid(),
                item.getUserId(),
                dnmcId,
                new ApiCallbacks.ApiCallback<InBody>() {
                    @Override
                    public void onSuccess(InBody s) {
                        collectListDbManager.removeCollect(dnmcId);
                        // 通知收藏页: 列表空了就显示空视图
                        Map<String, Object> params = new HashMap<>();
                        params.put("dynamic_id", dnmcId);
                        // Listeners receive the removed post's id under the key "dynamic_id".
                        eventCenter.postEvent(EventCenter.EventType.EVE_CANCEL_COLLECT, params);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // A failure only shows a toast; the row has already been removed from the
                        // list by delete.
                        ToastUtils.showLong("取消收藏失败");
                    }
                });
    }

    /**
     * Opens the user's home page, passing the id and display name as "userId" and "userName"
     * extras.
     */
    private void openPersonalHome(String userId, String userName){
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * Inner class, so its handlers read the adapter's dataList and context directly.
     */
    class Holder extends RecyclerView.ViewHolder {
        boolean isLiked = false;
        boolean isFriend = false;
        boolean isCollected = false;
        boolean isScreened = false;
        /**
         * Row index written by onBindViewHolder and read by every click handler.
         */
        int position;
        int likeCount;

        @BindView(R.id.iv_avatar_dynamicItem) CircleImageView iv_avatar;
        @BindView(R.id.tv_nickName_dynamicItem) TextView tv_nickName;
        @BindView(R.id.tv_content_dynamicItem)
        MentionTextView tv_content;
        @BindView(R.id.iv_image_dynamicItem) ImageView iv_image;
        @BindView(R.id.iv_praise_dynamicItem) ImageView iv_praise;
        @BindView(R.id.iv_playImage_dynamicItem) ImageView iv_playImage;
        @BindView(R.id.video_view_vertical_dynamicItem) JZVideoPlayerStandard jcVideoPlayer_vertical;
        @BindView(R.id.video_view_horizontal_dynamicItem) JZVideoPlayerStandard jcVideoPlayer_horizontal;
        @BindView(R.id.layout_main_content_dynamicItem)
        LinearLayout layout_main_content;
        @BindView(R.id.layout_deleted_view)
        RelativeLayout layout_deleted_view;
        @BindView(R.id.tv_deleted_tips_dynamicItem)
        TextView tv_deletedTips;

        public Holder(View itemView) {
            super(itemView);

            // Binding sets the @BindView fields and wires the @OnClick methods below.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ll_dynamic)
        void toDetail(){
            // Example routing: a post with is_del "1" does nothing; no media or a first URL that
            // is an image opens the image detail screen; a first URL that is a video opens the
            // video detail screen.
            DynamicVO item = dataList.get(position);
            if (item.getIs_del().equals("1")){
                return;
            }else {
                if (ListUtils.isEmpty(item.getImgUrls())){
                    Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                    intent.putExtra("dynamicId", item.getDnmcId());
                    context.startActivity(intent);
                }else if (MediaUtils.isVideo(item.getImgUrls().get(0))){
                    Intent intent = new Intent(context, DynamicDetail_Video_Activity.class);
                    intent.putExtra("dynamicId", item.getDnmcId());
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, DynamicDetail_image_Activity.class);
                    intent.putExtra("dynamicId", item.getDnmcId());
                    context.startActivity(intent);
                }
            }
        }

        // 拦截已删除内容遮罩上的点击
        @OnClick(R.id.layout_deleted_view)
        void clickBlack(){

        }

        @OnClick(R.id.iv_avatar_dynamicItem)
        void toPersonalHome() {
            // The avatar and the nickname both open the author's page, using the same lookup by
            // position.
            openPersonalHome(dataList.get(position).getUserId(), dataList.get(position).getUserNick());
        }

        @OnClick(R.id.tv_nickName_dynamicItem)
        void jump() {
            openPersonalHome(dataList.get(position).getUserId(), dataList.get(position).getUserNick());
        }

        @OnClick(R.id.iv_delete_icon_dynamicItem)
        void delete(){
            // The server call is asynchronous, so the row is removed and the list redrawn right
            // away, without waiting for the reply.
            cancelCollect(dataList.get(position));
            dataList.remove(position);
            notifyDataSetChanged();
            ToastUtils.show("移除已被删除的收藏内容");

        }
    }
}
