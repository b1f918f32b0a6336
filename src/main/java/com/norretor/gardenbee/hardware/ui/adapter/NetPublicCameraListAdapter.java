/*
 * Shows sample cameras as numbered rows with a name, a shortened uid and an online label. It does
 * the same holder-in-tag row reuse as CameraListAdapter but with its own row layout and no
 * thumbnail.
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
import com.norretor.gardenbee.entity.db.CameraInfo;

import java.util.ArrayList;

public class NetPublicCameraListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CameraInfo> cameraInfos = new ArrayList<>();

    public NetPublicCameraListAdapter(Context context, ArrayList<CameraInfo> cameraInfos) {
        inflater = LayoutInflater.from(context);
        // A null list makes getCount return 0, but getItem and getView need a non-null list.
        this.cameraInfos = cameraInfos;
    }

    @Override
    public int getCount() {
        return cameraInfos == null ? 0 : cameraInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VHoler holer = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_camera_public_info, null);
            holer = new VHoler(convertView);

            convertView.setTag(holer);
        } else {
            holer = (VHoler) convertView.getTag();
        }

        CameraInfo cameraInfo = cameraInfos.get(position);
        Log.d("CameraManageActivity", "info: " + cameraInfo.toString());
        // Numbering starts at 1, so position 0 is labelled 示例摄像头1.
        holer.name.setText("示例摄像头" + (position + 1) + "： " + cameraInfo.getName());
        // The uid must have at least 8 characters or substring throws. For example, "ABCD1234EFGH"
        // is shown as "ABCD1234......".
        holer.uid.setText("摄像机编号： " + cameraInfo.getUid().substring(0, 8) + "......");
        // 已联机 appears only for the exact state "onLine"; any other value shows 未联机.
        holer.state.setText("摄像机状态： " + (cameraInfo.getState().equals("onLine")? "已联机": "未联机"));

        return convertView;
    }

    class VHoler {

        @BindView(R.id.name_CameraItem)
        TextView name;

        @BindView(R.id.onlineState_CameraItem)
        TextView state;

        @BindView(R.id.deviceUid_CameraItem)
        TextView uid;

        public VHoler(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
