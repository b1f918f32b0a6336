/*
 * Feeds a ListView of friends grouped by first letter. Each row can show a letter header, the
 * friend's note or else nickname, and an avatar loaded by Picasso. The header check compares each
 * friend only with the row before it, so the list passed to setFriends is expected to be sorted by
 * first letter; otherwise one letter can get several headers. getPositionForLetter scans the same
 * list to map a letter to a row index.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.Friend;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is refilled in place by setFriends, so getCount reports zero until data
     * arrives.
     */
    private List<Friend> friends = new ArrayList<>();
    private List<String> letterList;
    private boolean showLetterTitles = true;

    public FriendListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        letterList = new ArrayList<>();
    }

    public void setFriends(List<Friend> friends) {
        // When ListUtils.isEmpty reports the new list empty, nothing changes and the previous
        // friends stay shown.
        if (!ListUtils.isEmpty(friends)){
            this.friends.clear();
            this.friends.addAll(friends);
            notifyDataSetChanged();
        }
    }

    public Friend getFriend(int i) {
        // Returns null only for an empty list; an index past the end still throws from get.
        return ListUtils.isEmpty(friends) ? null : friends.get(i);
    }

    @Override
    public int getCount() {
        return friends==null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view==null){
            // The view is inflated with a null parent. The holder is stored in the view's tag so
            // that a recycled view skips the view lookups.
            view = inflater.inflate(R.layout.item_contact,null);
            holder = new Holder(view);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }

        Friend friend = friends.get(i);
        Log.d("Test", "getView: "+friend.toString());
        // Row 0 always shows a header. A later row shows one only when its letter differs from the
        // previous row's; for example, letters A, A, B show headers on rows 0 and 2.
        if (i==0){
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(friend.getFirstLetter());
        }else {
            if (friend.getFirstLetter().equals(friends.get(i-1).getFirstLetter())){
                // GONE removes the header's space, so rows inside a letter run sit directly under
                // one another.
                holder.tv_title.setVisibility(View.GONE);
            }else {
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText(friend.getFirstLetter());
            }
        }
        // A non-empty note takes precedence over the nickname.
        if (StringUtils.isEmpty(friend.getNote())){
            holder.tv_name.setText(friend.getNickName());
        }else {
            holder.tv_name.setText(friend.getNote());
        }
        // With no avatar, any pending load is cancelled and the image from an earlier row cleared.
        if (!StringUtils.isEmpty(friend.getAvatar())){
            Picasso.with(context).load(friend.getAvatar()).into(holder.iv_avatar);
        }else {
            Picasso.with(context).cancelRequest(holder.iv_avatar);
            holder.iv_avatar.setImageDrawable(null);
        }
        return view;
    }

    /**
     * Returns the position of the last friend whose first letter matches, or -1 if none does.
     */
    public int getPositionForLetter(String first_letter) {
        int selectPosition = -1;
        // The loop keeps overwriting the position on each match, so with letters A, B, B the
        // letter B returns 2.
        for (int i=0;i<friends.size();i++){
            if (first_letter.equals(friends.get(i).getFirstLetter()))
                selectPosition = i;
        }
        return selectPosition;
    }

    /**
     * ButterKnife.bind fills the header, avatar and name fields once per inflated view; later
     * binds reuse them through the tag.
     */
    class Holder {
        @BindView(R.id.titled_text)
        TextView tv_title;

        @BindView(R.id.iv_avatar_contactItem)
        CircleImageView iv_avatar;

        @BindView(R.id.tv_nickName_contactItem)
        TextView tv_name;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
