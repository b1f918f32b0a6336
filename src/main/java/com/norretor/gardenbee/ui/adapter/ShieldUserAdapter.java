/*
 * Shows shielded users, each row with an avatar, a nickname and a text naming what is blocked for
 * that user. The adapter keeps the caller's list object itself and reads it on every call, so the
 * caller's edits show up once the caller asks for a refresh.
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
import com.norretor.gardenbee.entity.shield.ShieldType;
import com.norretor.gardenbee.entity.shield.ShieldUser;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShieldUserAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShieldUser> users;

    public ShieldUserAdapter(Context context, ArrayList<ShieldUser> users) {
        this.context = context;
        this.users = users;

    }

    @Override
    public int getCount() {
        // When ListUtils.isEmpty reports the list empty, zero rows are shown, which keeps getView
        // from indexing a null list.
        return ListUtils.isEmpty(users) ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shield_user, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ShieldUser user = users.get(position);
        Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.icon_headportrait_man).into(holder.iv_avatar);
        holder.tv_nickName.setText(user.getNickname());
        // Each flag equal to 1 adds its label and a trailing space, in a fixed order. For example,
        // with the dynamics and follow flags set you get two labels, each followed by a space, and
        // with no flag set the text is empty.
        StringBuffer sb = new StringBuffer();
        // The type is dereferenced without a check, so every user must carry one.
        ShieldType type = user.getType();
        if (type.getBan_dynamics() == 1) {
            sb.append("\u56ed\u827a\u5708 ");
        }
        if (type.getBan_message() == 1) {
            sb.append("\u4e92\u52a8 ");
        }
        if (type.getBan_follow() == 1) {
            sb.append("\u5173\u6ce8 ");
        }
        holder.tv_options.setText(sb);

        return convertView;
    }

    class Holder {
        @BindView(R.id.iv_avatar_shieldUser)
        CircleImageView iv_avatar;
        @BindView(R.id.tv_nickName_shieldUser)
        TextView tv_nickName;
        @BindView(R.id.tv_option_shieldUser)
        TextView tv_options;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
