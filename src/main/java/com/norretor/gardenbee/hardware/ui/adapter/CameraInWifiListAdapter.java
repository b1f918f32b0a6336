/*
 * Shows a list of SearchResult items as rows holding a UID and an IP address. Each row's Holer is
 * stored as the view's tag, so a recycled row reuses its bound text views instead of looking them
 * up again.
 */
package com.norretor.gardenbee.hardware.ui.adapter;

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
import com.norretor.gardenbee.entity.SearchResult;

import java.util.ArrayList;

public class CameraInWifiListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SearchResult> results;

    public CameraInWifiListAdapter(Context context, ArrayList<SearchResult> results) {
        inflater = LayoutInflater.from(context);
        this.results = results;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still call get and need a non-null
        // list.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("Test", "getView: ");
        Holer holer = null;

        // A new row is inflated only when there is no view to reuse. Otherwise the Holer saved in
        // the tag is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_camera_in_wifi, null);
            holer = new Holer(convertView);

            convertView.setTag(holer);
        } else {
            holer = (Holer) convertView.getTag();
        }

        // Text is set on every call, because a reused row still shows the values of an earlier
        // position.
        holer.tv_uid.setText("编码： " + results.get(position).getUID());
        holer.tv_ip_address.setText("IP地址： " + results.get(position).getIP());

        return convertView;
    }

    class Holer {

        @BindView(R.id.tv_uid_cameraInfo_item)
        TextView tv_uid;
        @BindView(R.id.tv_ip_address_cameraInfo_item)
        TextView tv_ip_address;

        /**
         * Binds the two fields through the generated CameraInWifiListAdapter$Holer_ViewBinding.
         */
        public Holer(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
