/*
 * Feeds a RecyclerView with DesignImg items, each showing a name and a Picasso-loaded picture.
 * Taps and long presses go back through ItemActionListener as adapter positions. The adapter holds
 * the list by reference, so callers either change that list and notify, or pass a new list through
 * setImages, which also scrolls back to the start. ownerId is only stored and replaced; no method
 * here reads it.
 */
package com.norretor.gardenbee.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.image.DesignImg;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 设计页横向贴图列表：显示某一类（ownerId，如"植物"）的云端贴图，点击一项把它加到画布上。
 * 列表与 DesignActivity 共用同一个 List，对方改动后调 notifyDataSetChanged 即可。
 */
public class DesignImageAdapter extends RecyclerView.Adapter<DesignImageAdapter.Holder> {

    private String ownerId;             //当前贴图类别
    private List<DesignImg> images;
    private Activity activity;
    private RecyclerView recyclerView;
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public DesignImageAdapter(String ownerId, List<DesignImg> images, Activity activity,
                              RecyclerView recyclerView, ItemActionListener listener) {
        this.ownerId = ownerId;
        this.images = images;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /**
     * Changes only the stored value; call setImages to refresh the items shown.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setImages(List<DesignImg> images) {
        // Replaces the reference, so later edits to the old list no longer appear here.
        this.images = images;
        notifyDataSetChanged();
        // 换了类别，回到列表开头
        recyclerView.scrollToPosition(0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_design_image, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        DesignImg item = images.get(position);
        holder.tv_name.setText(item.getName());
        Picasso.with(activity)
                .load(item.getPicUrl())
                .placeholder(R.drawable.stub_image)
                .into(holder.iv_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at click time, so it follows items
                    // inserted or removed after this row was bound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return images == null ? 0 : images.size();
    }

    /**
     * Looks up both child views once per row, so binding only sets content.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;

        Holder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_design_image);
            tv_name = (TextView) view.findViewById(R.id.tv_design_image_name);
        }
    }
}
