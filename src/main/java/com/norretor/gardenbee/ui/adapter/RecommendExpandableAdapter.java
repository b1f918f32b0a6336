/*
 * Adapts grouped lists of workers to an expandable list. Each group header shows a fixed title and
 * a "more" icon that opens RecommedActivity with a matching title extra. Each child row shows a
 * worker's avatar, a name from FriendDao's note lookup, a fan count, and a follow toggle that is
 * hidden on the current user's own row. Tapping the toggle follows at once, but unfollowing first
 * asks through a shared ConfirmDialog. The completion callbacks update the row icon, the local
 * FriendDao record and the fan counter held on the recycled ChildViewHolder.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.callback.TextCallback;
import com.norretor.gardenbee.entity.Worker;
import com.norretor.gardenbee.net.FollowLoader;
import com.norretor.gardenbee.ui.activity.RecommedActivity;
import com.norretor.gardenbee.utils.FollowManager;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecommendExpandableAdapter extends BaseExpandableListAdapter{

    private Context context;

    /**
     * Titles are indexed by group position, so groups must hold at most three lists, in this
     * order. A fourth group would index past this array in getGroupView.
     */
    private String[] groupTitles = new String[]{"园艺爱好者推荐","园艺师推荐","园艺设计师推荐"};

    /**
     * Replaced by the constructor argument; each inner list holds the workers of the group at the
     * same index.
     */
    private ArrayList<List<Worker>> groups = new ArrayList<>();

    private ConfirmDialog confirmDialog;

    private FollowLoader api;

    private String currentUserId;

    private FollowManager followManager;

    private FriendDao followDatabase;

    public RecommendExpandableAdapter(Context context,ArrayList<List<Worker>> groups){
        this.context = context;
        this.groups = groups;
        // The current user's id is read once, so rows keep comparing against this id for the
        // adapter's lifetime.
        this.currentUserId = CurrentUser.getSelf(context).getUid();
        this.api = new FollowLoader();
        this.followManager = new FollowManager(context);
        // A single dialog is shared by all rows. Each unfollow tap overwrites its message and
        // listener, so a confirmation acts on the worker tapped last.
        this.confirmDialog = new ConfirmDialog(context);
        this.followDatabase = FriendDao.getInstance(context);
    }

    @Override
    public int getGroupCount() {
        return ListUtils.isEmpty(groups)?0:groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The outer list must contain index i; an empty inner list yields zero children.
        return ListUtils.isEmpty(groups.get(i))?0:groups.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return groups.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is only the position within its group, so equal ids repeat across groups,
        // consistent with hasStableIds returning false.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int position, boolean b, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_title,viewGroup,false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(groupTitles[position]);
        // A new listener is set on every bind so it captures this header's current position. A
        // position above 2 starts the activity with no title extra.
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecommedActivity.class);
                switch (position){
                    case 0:
                        intent.putExtra("title","园艺爱好者");
                        break;
                    case 1:
                        intent.putExtra("title","园艺师");
                        break;
                    case 2:
                        intent.putExtra("title","园艺设计师");
                        break;
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans_or_attention,viewGroup,false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        // childHolder is a final alias so the anonymous listeners below can update this row's
        // holder.
        final Worker worker =groups.get(groupPosition).get(childPosition);
        final ChildViewHolder childHolder = holder;
        try{
            // On non-numeric text the counter keeps its previous value: 0 for a new holder, or the
            // last count set on a recycled one.
            holder.fansCount = Integer.parseInt(worker.getFans_total());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        if(!StringUtils.isEmpty(worker.getAvatar())) {
            Picasso.with(context).load(worker.getAvatar()).into(holder.iv_avatar);
        }else{
            holder.iv_avatar.setImageResource(R.drawable.icon_headportrait_man);
        }
        holder.tv_nickName.setText(followDatabase.getNote(worker.getUser_uuid(),worker.getNickname()));
        // The label uses the raw fans_total string, with an empty value shown as 0, while later
        // follow actions use the parsed counter.
        holder.tv_fansNum.setText(StringUtils.isEmpty(worker.getFans_total())?"粉丝：0":"粉丝："+worker.getFans_total());
        // On the user's own row the toggle is hidden and following is left untouched. The click
        // listener below is still attached to the hidden view.
        if(currentUserId.equals(worker.getUser_uuid())){
            holder.iv_state.setVisibility(View.GONE);
        }else {
            // Recycled views may have hidden the button for the current user
            holder.iv_state.setVisibility(View.VISIBLE);
            // Any non-empty new_follow value other than "0" counts as already followed. For
            // example, "1" shows the followed icon, while "0" or an empty value shows the follow
            // icon.
            if (!"0".equals(worker.getNew_follow()) && !StringUtils.isEmpty(worker.getNew_follow())) {
                holder.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                holder.following = true;
            } else {
                holder.iv_state.setImageResource(R.drawable.button_focus_2);
                holder.following = false;
            }
        }
        // The listener is replaced on each bind so it uses this row's worker. It decides between
        // follow and unfollow from the holder's flag at tap time, not at bind time.
        holder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: "+worker.toString());
                if(!childHolder.following){
                    // The text result is ignored, and the row changes only in onComplete. For
                    // example, a fans_total of "12" shows 13 after a successful follow.
                    followManager.follow(worker.getUser_uuid(), new TextCallback() {
                        @Override
                        public void onText(String jsonStr) {
                        }

                        @Override
                        public void onComplete() {
                            childHolder.iv_state.setImageResource(R.drawable.button_focus_pre_4);
                            // Records the newly followed worker in the local friend store with no
                            // note.
                            followDatabase.insert(worker.getUser_uuid(),worker.getNickname(),null,worker.getAvatar());
                            childHolder.following = true;
                            childHolder.fansCount++;
                            childHolder.tv_fansNum.setText("粉丝："+childHolder.fansCount);
                            ToastUtils.show("关注成功");
                        }
                    });
                }else{
                    // Only unfollowing asks for confirmation; the dialog's message and listener
                    // are set anew for this worker.
                    confirmDialog.setMessage("确定不再关注此人吗？");
                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            followManager.unfollow(worker.getUser_uuid(), new TextCallback() {
                                        @Override
                                        public void onText(String jsonStr) {
                                        }

                                        @Override
                                        public void onComplete() {
                                            childHolder.iv_state.setImageResource(R.drawable.button_focus_2);
                                            // Removes the worker from the local friend store so
                                            // the row's state matches after the unfollow.
                                            followDatabase.delete(worker.getUser_uuid());
                                            childHolder.following = false;
                                            // This mirrors the follow path, so a count of 13 drops
                                            // back to 12.
                                            childHolder.fansCount--;
                                            childHolder.tv_fansNum.setText("粉丝："+childHolder.fansCount);

                                        }
                                });
                        }

                        // Cancelling leaves the icon, the flag and the count unchanged.
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row is selectable.
        return true;
    }

    class GroupViewHolder{
        @BindView(R.id.title_item_recommend) TextView tvTitle;
        @BindView(R.id.iv_more_item_recommend) ImageView iv_more;
        public GroupViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The holder outlives a single bind, so fansCount and following carry row state between bind
     * calls and follow actions.
     */
    class ChildViewHolder{
        @BindView(R.id.tv_nickName_fansItem) TextView tv_nickName;
        @BindView(R.id.tv_fansNum_fansItem) TextView tv_fansNum;
        @BindView(R.id.iv_state_attention_fansItem) ImageView iv_state;
        @BindView(R.id.iv_avatar_fansItem) ImageView iv_avatar;

        /**
         * Changed only by a successful parse in getChildView and by the follow and unfollow
         * callbacks.
         */
        public int fansCount = 0;

        boolean following = false;

        public ChildViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
