/*
 * Supplies a RecyclerView with exchangeable goods, each row showing an image, a name and a point
 * price. setGoods replaces the items and triggers a full redraw. onCreateViewHolder inflates each
 * row and attaches a click listener that passes the row view to the ViewCallback. onBindViewHolder
 * then fills the Holder for a position.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.callback.ViewCallback;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangePointGoods;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.widget.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PointExchangeAdapter extends RecyclerView.Adapter<PointExchangeAdapter.Holder> {
    private Context context;
    private List<ExchangePointGoods> goods;
    private LayoutInflater inflater;
    /**
     * Must be set through setOnItemClickListener before any row is clicked, since the click
     * handler calls it without a null check.
     */
    private ViewCallback listener;

    public PointExchangeAdapter(Context context, List<ExchangePointGoods> goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored, so the current items stay. Otherwise a missing backing list
     * is created, then the contents are replaced and a redraw is requested.
     */
    public void setGoods(List<ExchangePointGoods> list){
        if (!ListUtils.isEmpty(list)) {
            Log.d("TAG", "list.size(): " + list.size());
            if (goods == null) {
                goods = new ArrayList<>();
            }
            goods.clear();
            goods.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ViewCallback listener){
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params without attaching the view,
        // which RecyclerView does itself.
        View view = inflater.inflate(R.layout.item_exchange_goods, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets only the row view, not its position.
                listener.onView(view);
            }
        });
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ExchangePointGoods goodsInfo = goods.get(position);
        // The placeholder shows until Picasso finishes loading, and also covers a recycled row.
        Picasso.with(context)
                .load(goodsInfo.getImage())
                .placeholder(R.drawable.stub_image)
                .into(holder.imageView);
        holder.tv_name.setText(goodsInfo.getName());
        // The price is shown with a fixed suffix, so 200 points displays as 200 followed by it.
        holder.tv_point.setText(goodsInfo.getPoint()+"积分");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which covers a constructor given null before setGoods
        // runs.
        return goods==null? 0:goods.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_image_item_exchangeGoods)
        RoundImageView imageView;
        @BindView(R.id.tv_name_item_exchangeGoods)
        TextView tv_name;
        @BindView(R.id.tv_point_item_exchangeGoods)
        TextView tv_point;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
