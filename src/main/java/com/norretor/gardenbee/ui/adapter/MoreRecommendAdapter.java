/*
 * Feeds an AdapterView with recommended workers, one item_fans_or_attention row per Worker.
 * getView reuses rows through a Holder kept in the view's tag, fills in the avatar, name and fan
 * count, and sets up a follow button whose state comes from the local FriendDao. Follow and
 * unfollow go through FollowManager. On completion the callback updates the icon, the Worker, the
 * holder's flag and the FriendDao entry, so later clicks and rebinds agree. Tapping the card opens
 * PersonalHomeActivity for the worker at the holder's position.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.Worker;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.ui.activity.PersonalHomeActivity;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 更多推荐的adapter   可以关注 取消关注 点击条目 跳转到主页
 */

public class MoreRecommendAdapter extends BaseAdapter {
    /**
     * The adapter's own list: setWorkers and appendWorkers copy elements into it, so the lists
     * callers pass in are not kept.
     */
    private ArrayList<Worker> workers;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Uid of the signed-in user, read once at construction; the row whose uuid matches it hides
     * the follow button.
     */
    private String selfUid;
    private FollowLoader apiClient;
    private FollowManager followManager;
    private ConfirmDialog confirmDialog;
    /**
     * Local contact store that getView reads to decide whether a row is followed; it is updated
     * after each completed follow or unfollow.
     */
    private FriendDao imContactManager;
    public MoreRecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        workers = new ArrayList<>();
        selfUid= CurrentUser.getSelf(context).getUid();
        apiClient=new FollowLoader();
        followManager = new FollowManager(context);
        confirmDialog = new ConfirmDialog(context);
        imContactManager=FriendDao.getInstance(context);
    }

    /**
     * Replaces the rows only when the new list is non-empty; null or an empty list leaves the old
     * rows in place, so this cannot clear the list.
     */
    public void setWorkers(ArrayList<Worker> workers) {
        if (!ListUtils.isEmpty(workers)) {
            this.workers.clear();
            this.workers.addAll(workers);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds another page after the current rows; null or empty input does nothing and requests no
     * refresh.
     */
    public void appendWorkers(ArrayList<Worker> others) {
        if (!ListUtils.isEmpty(others)) {
            this.workers.addAll(others);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(workers) ? 0 : workers.size();
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means no recycled row: inflate with the parent for layout params but
        // without attaching, and store the new Holder in the tag. Otherwise the Holder from an
        // earlier bind is reused, so every field set below must be reset for each position.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_fans_or_attention,parent,false);
            holder=new Holder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        final Worker worker=workers.get(position);
        // Rewritten on every bind so that toUser opens the worker now shown by this recycled row,
        // not the one the row was created for.
        holder.position=position;
        // Follow state for clicks and the icon comes from the local FriendDao, not from the
        // worker's server fields.
        holder.following=imContactManager.exists(worker.getUser_uuid());//是否关注
        //填充数据
        if(!StringUtils.isEmpty(worker.getAvatar())){
            Picasso.with(context).load(worker.getAvatar()).into(holder.iv_avatar);
        }else {
            holder.iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }
        // An empty nickname falls back to the phone number without consulting FriendDao; only a
        // non-empty nickname is passed to getNote together with the uuid.
        holder.tv_nickName.setText(StringUtils.isEmpty(worker.getNickname())?
                worker.getPhone():imContactManager.getNote(worker.getUser_uuid(),worker.getNickname()));
        // An empty total reads as 粉丝：0 rather than a bare label; a total of "12" gives 粉丝：12.
        holder.tv_fansNum.setText(StringUtils.isEmpty(worker.getFans_total())?"粉丝：0":"粉丝："+worker.getFans_total());
        //自己不能显示关注
        if(selfUid.equals(worker.getUser_uuid())){
            holder.iv_state.setVisibility(View.GONE);
        }else {
            holder.iv_state.setVisibility(View.VISIBLE);
            // Icon is chosen from the same follow state the click uses.
            if(!holder.following){
                holder.iv_state.setImageResource(R.drawable.button_focus_2);
            }else {
                holder.iv_state.setImageResource(R.drawable.button_focus_pre_4);
            }
        }
        //设置点击事件
        final Holder holderRef=holder;
        // A new listener is set on each bind, replacing the one from the row's previous position,
        // so it captures the worker now shown.
        holder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so a completed follow sends the next click down
                // the unfollow path without a rebind.
                if (!holderRef.following) {
                    followManager.follow(worker.getUser_uuid(), new TextCallback() {
                        @Override
                        public void onComplete() {
                            // The FriendDao insert matters beyond this row: the next getView for
                            // this worker reads follow state from FriendDao, not from is_followed.
                            holderRef.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                            worker.setIs_followed("1");
                            holderRef.following = true;
                            imContactManager.insert(worker.getUser_uuid(), worker.getNickname(), null, worker.getAvatar());
                            ToastUtils.show("关注成功");
                        }

                        @Override
                        public void onText(String text) {}
                    });
                } else {
                    // The shared ConfirmDialog's message and listener are overwritten on each
                    // click, so a confirm acts on the worker from the most recent click. The
                    // unfollow request is sent only from onConfirm.
                    confirmDialog.setMessage("确定不再关注此人吗？");
                    confirmDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            followManager.unfollow(worker.getUser_uuid(), new TextCallback() {
                                @Override
                                public void onComplete() {

                                    holderRef.iv_state.setImageResource(R.drawable.button_focus_2);
                                    worker.setIs_followed("0");
                                    holderRef.following = false;
                                    // Deleting the contact makes later binds of this worker show
                                    // the not-followed icon.
                                    imContactManager.delete(worker.getUser_uuid());

                                }

                                @Override
                                public void onText(String text) {
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Per-row view cache; it is an inner class so toUser can reach the adapter's context and
     * workers list.
     */
    class Holder {
        @BindView(R.id.iv_avatar_fansItem)
        ImageView iv_avatar;
        @BindView(R.id.tv_nickName_fansItem)
        TextView tv_nickName;
        @BindView(R.id.tv_fansNum_fansItem)
        TextView tv_fansNum;
        @BindView(R.id.iv_state_attention_fansItem)
        ImageView iv_state;
        /**
         * Index into workers, set by getView on each bind and read by toUser at click time.
         */
        int position;
        /**
         * Follow state of the bound row, set from FriendDao in getView and flipped by the follow
         * and unfollow callbacks.
         */
        boolean following = false;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cardView_fansItem)
        void toUser() {
            Intent intent = new Intent(context, PersonalHomeActivity.class);
            // The worker is looked up by the position stored at the last bind.
            Worker worker = workers.get(position);
            intent.putExtra("userId",worker.getUser_uuid());
            intent.putExtra("userName",worker.getNickname());
            context.startActivity(intent);
        }
    }
}
