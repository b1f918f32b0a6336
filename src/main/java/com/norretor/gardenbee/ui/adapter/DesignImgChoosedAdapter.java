/*
 * Lists SingleTouchView items by their bitmap names and highlights at most one selected row. The
 * adapter keeps its own list, so setItems copies the given items into it. setItems and addItem
 * both reset the selection. A tap on a name stores its position, redraws every row, then notifies
 * the OnItemSelectListener.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.widget.SingleTouchView;

import java.util.ArrayList;
import java.util.List;

public class DesignImgChoosedAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SingleTouchView> items = new ArrayList<>();
    /**
     * -1 matches no position, so no row gets the selected colour.
     */
    private int selectedPosition = -1;
    private OnItemSelectListener listener;

    public DesignImgChoosedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        @BindView(R.id.tv_name_design_img_choosed)
        TextView tv_name;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemSelectListener {
        void onSelect(int position);
    }

    public void setSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SingleTouchView> items) {
        this.items.clear();
        // The items are copied into the adapter's own list, so later changes to the argument do
        // not alter the rows.
        this.items.addAll(items);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void addItem(SingleTouchView item) {
        // Inserting at index 0 shifts every existing position by one. The selection is cleared
        // because the old index would now point at a different item.
        this.items.add(0, item);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_design_img_choosed, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SingleTouchView item = items.get(position);
        holder.tv_name.setText(item.getBitmapName());
        // The colour is set in both branches because a recycled row still carries the colour from
        // its previous position.
        if (position == selectedPosition) {
            holder.tv_name.setTextColor(Color.parseColor("#37c390"));
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
        }
        // A new listener is created on each bind and captures this call's position, so a recycled
        // view reports the position it currently shows.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onSelect(position);
            }
        });
        return convertView;
    }
}
