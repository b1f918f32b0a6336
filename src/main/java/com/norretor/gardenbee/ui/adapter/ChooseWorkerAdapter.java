/*
 * Shows a list of Worker entries as rows with a nickname, a phone number and an avatar picture.
 * getView inflates a row only when no recycled view is passed in. It binds a ViewHolder once and
 * stores it in the view's tag, so recycled rows skip the view lookups. Picasso loads the avatar
 * from the worker's avatar string.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.Worker;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChooseWorkerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * May be null; the list then reports zero rows and getItem returns null.
     */
    private List<Worker> workers;

    public ChooseWorkerAdapter(Context context, List<Worker> workers) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.workers = workers;
    }

    @Override
    public int getCount() {
        return workers == null ? 0 : workers.size();
    }

    @Override
    public Object getItem(int i) {
        return workers == null ? null : workers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so an ID follows the row's place in the list, not the
        // worker.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the XML root are not applied
            // to the row.
            convertView = inflater.inflate(R.layout.item_choose_worker, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unlike getCount, this reads the list with no null check; getView is reached only for
        // positions below a positive getCount.
        Worker worker = workers.get(i);
        holder.tv_name.setText(worker.getNickname());
        holder.tv_phone.setText(worker.getPhone());
        // With an empty avatar any pending load is cancelled and the picture is cleared.
        if (!TextUtils.isEmpty(worker.getAvatar())) {
            Picasso.with(context)
                    .load(worker.getAvatar())
                    .into(holder.iv_avatar);
        } else {
            Picasso.with(context).cancelRequest(holder.iv_avatar);
            holder.iv_avatar.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_chooseWorker_nickName)
        TextView tv_name;
        @BindView(R.id.tv_chooseWorker_phone)
        TextView tv_phone;
        @BindView(R.id.iv_chooseWorker_avatar)
        ImageView iv_avatar;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
