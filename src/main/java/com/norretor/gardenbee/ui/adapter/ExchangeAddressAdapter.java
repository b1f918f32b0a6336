/*
 * Shows exchange addresses in a RecyclerView, one row per ExchangeAddress in a list that the
 * caller passes in and the adapter then edits in place. Each row shows the name, the phone, a
 * default marker, the city joined to the street address, and a manage link whose visibility
 * follows the manageMode flag fixed at construction. Tapping a whole row calls the registered
 * ViewCallback, while tapping the manage link opens ExchangeAddressAddOrManageActivity with that
 * address as an extra. The callback is read at tap time, so one should be set through
 * setItemClickListener before rows can be tapped.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.callback.ViewCallback;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.ui.activity.ExchangeAddressAddOrManageActivity;
import com.norretor.gardenbee.utils.ListUtils;

import java.util.ArrayList;

public class ExchangeAddressAdapter extends RecyclerView.Adapter<ExchangeAddressAdapter.Holder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's own list object, so setAddresses and clearAddresses change the caller's
     * list too.
     */
    private ArrayList<ExchangeAddress> addresses;
    private boolean manageMode;
    private ViewCallback itemClickListener;

    public ExchangeAddressAdapter(Context context, ArrayList<ExchangeAddress> addresses, boolean manageMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addresses = addresses;
        this.manageMode = manageMode;
    }

    public void setAddresses(ArrayList<ExchangeAddress> addresses) {
        // When ListUtils.isEmpty reports the new list empty, nothing changes and the old rows
        // stay; clearAddresses is the call that empties the adapter.
        if (!ListUtils.isEmpty(addresses)){
            // Copies the entries into the existing list instead of swapping the reference, so the
            // list stays shared with the caller.
            this.addresses.clear();
            this.addresses.addAll(addresses);
            notifyDataSetChanged();
        }
    }

    public void clearAddresses(){
        addresses.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ViewCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ExchangeAddressAdapter.Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_exchange_address,viewGroup,false);
        // itemClickListener is read when the tap happens, not here, so a listener set after rows
        // were created still receives their clicks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onView(view);
            }
        });
        return new ExchangeAddressAdapter.Holder(itemView);
    }

    @Override
    public void onBindViewHolder(ExchangeAddressAdapter.Holder holder, int position) {
        ExchangeAddress address = addresses.get(position);
        holder.tv_name.setText(address.getName());
        holder.tv_phone.setText(address.getPhone());
        // Only an isDefault value of 1 shows the marker; any other value hides it. INVISIBLE keeps
        // the marker's space in the layout.
        if (address.getIsDefault() == 1) {
            holder.tv_default_sign.setVisibility(View.VISIBLE);
        }else {
            holder.tv_default_sign.setVisibility(View.INVISIBLE);
        }
        // City and address are joined with no separator; for example, city "A" and address "B"
        // display as "AB".
        holder.tv_address.setText(address.getCity()+ address.getAddress());
        if (manageMode){
            holder.tv_manage.setVisibility(View.VISIBLE);
        }else {
            holder.tv_manage.setVisibility(View.INVISIBLE);
        }
        // The listener is set on every bind because holders are reused. The new listener replaces
        // the one from the previously bound row, so a tap opens the address now shown.
        holder.tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ExchangeAddressAddOrManageActivity.class);
                intent.putExtra("address",address);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero whenever ListUtils.isEmpty holds for the list, so a null list is never
        // sized.
        return ListUtils.isEmpty(addresses) ? 0 : addresses.size();
    }

    /**
     * ButterKnife.bind fills the five TextViews in the constructor, finding each by the id in its
     * annotation.
     */
    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name_exchangeAddress)
        TextView tv_name;
        @BindView(R.id.tv_phone_exchangeAddress)
        TextView tv_phone;
        @BindView(R.id.tv_default_sign_exchangeAddress)
        TextView tv_default_sign;
        @BindView(R.id.tv_address_exchangeAddress)
        TextView tv_address;
        @BindView(R.id.tv_manage_exchangeAddress)
        TextView tv_manage;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
