/*
 * Shows users in a ListView, each row with a display name and an avatar. The name is whatever
 * FriendDao.getNote returns for the user's uuid and nickname. Picasso loads the avatar only when
 * the user has one. Row views are recycled through the ViewHolder stored in each view's tag.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.database.FriendDao;
import com.norretor.gardenbee.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LikerListAdapter extends BaseAdapter {
    private List<UserInfo> users;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Obtained once through getInstance in the constructor and used for every row's name lookup.
     */
    private FriendDao userNameHelper;

    public LikerListAdapter(List<UserInfo> users, Context context) {
        // Kept by reference with no setter, so the caller's list is read directly on each bind.
        this.users = users;
        this.context = context;
        inflater = LayoutInflater.from(context);
        userNameHelper = FriendDao.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return users==null ? 0 : users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            // The view is inflated with a null parent. The holder goes into the tag so that
            // recycled views skip the view lookups.
            view = inflater.inflate(R.layout.item_liker_list,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        UserInfo user = users.get(i);
        // The lookup runs on every bind, including each time a row scrolls back into view.
        holder.tv.setText(userNameHelper.getNote(user.getUser_uuid(),user.getNickname()));
        // With no avatar, a recycled view has its pending load cancelled and its image cleared.
        if (!StringUtils.isEmpty(user.getAvatar()))
            Picasso.with(context).load(user.getAvatar()).into(holder.iv);
        else {
            Picasso.with(context).cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        return view;
    }

    /**
     * ButterKnife.bind fills both fields once per inflated view.
     */
    class ViewHolder{
        @BindView(R.id.iv_avatar_liker_list_item)
        CircleImageView iv;
        @BindView(R.id.tv_nickName_liker_list_item)
        TextView tv;

        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
