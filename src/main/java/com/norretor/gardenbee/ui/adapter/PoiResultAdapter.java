/*
 * Lists AMap POI search results, one row per PoiItem with a short and a long address line, and
 * reuses rows through a ViewHolder stored in each row's tag.
 */
package com.norretor.gardenbee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.norretor.gardenbee.R;

import java.util.List;

/**
 * POI搜索结果列表适配器
 */
public class PoiResultAdapter extends BaseAdapter {
    private List<PoiItem> pois;
    private LayoutInflater inflater;

    public PoiResultAdapter(Context context, List<PoiItem> pois) {
        this.pois = pois;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // pois must not be null, since its size is read directly.
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_poi_result, null);
            viewHolder.addressShort = (TextView) convertView.findViewById(R.id.tv_address_short_poiResultItem);
            viewHolder.addressLong = (TextView) convertView.findViewById(R.id.tv_address_long_poiResultItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = pois.get(position);
        // The short line is whatever PoiItem.toString returns.
        viewHolder.addressShort.setText(item.toString());
        // Joins the city, the business area followed by a literal "街道", and the snippet; any null
        // part prints as "null" through string concatenation.
        viewHolder.addressLong.setText(item.getCityName() + " " + item.getBusinessArea() + "街道 " + item.getSnippet());
        return convertView;
    }

    class ViewHolder {
        TextView addressShort;
        TextView addressLong;
    }
}
