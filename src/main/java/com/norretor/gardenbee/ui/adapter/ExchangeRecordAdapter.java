/*
 * Lists exchange records in a RecyclerView. Each row shows the good's name, the exchange time, and
 * the points spent, shown as a negative figure. Records only accumulate: addRecords appends to the
 * list given at construction and redraws every row, and no method here removes records.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeRecord;
import com.norretor.gardenbee.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter<ExchangeRecordAdapter.Holder> {


    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list object, which addRecords appends to directly.
     */
    private ArrayList<ExchangeRecord> records;

    public ExchangeRecordAdapter(Context context, ArrayList<ExchangeRecord> records) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    public void addRecords(List<ExchangeRecord> records) {
        // New records land after the existing ones, in the order given. notifyDataSetChanged then
        // rebinds every visible row, not only the new ones.
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public ExchangeRecordAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_exchange_record,viewGroup,false);
        return new ExchangeRecordAdapter.Holder(itemView);
    }

    @Override
    public void onBindViewHolder(ExchangeRecordAdapter.Holder holder, int position) {
        ExchangeRecord record = records.get(position);
        holder.tv_name.setText(record.getGoodName());
        holder.tv_time.setText(record.getExchangeTime());
        // A minus sign is put in front of the value; for example, 50 points display as "-50".
        holder.tv_point.setText("-"+record.getExchangePoints());
    }

    @Override
    public int getItemCount() {
        // Reports zero whenever ListUtils.isEmpty holds for the list, so a null list is never
        // sized.
        return ListUtils.isEmpty(records) ? 0 : records.size();
    }

    /**
     * ButterKnife.bind fills the three TextViews in the constructor from the ids in their
     * annotations.
     */
    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name_exchangeRecord)
        TextView tv_name;
        @BindView(R.id.tv_time_exchangeRecord)
        TextView tv_time;
        @BindView(R.id.tv_point_exchangeRecord)
        TextView tv_point;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
