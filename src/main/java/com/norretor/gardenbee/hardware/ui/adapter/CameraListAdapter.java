/*
 * Shows the stored cameras as rows with a name, uid, online label and thumbnail. The view holder
 * is kept in the row's tag so reused rows skip the lookups, and loadThumbnail decodes the image
 * file for each row that has a path.
 */
package com.norretor.gardenbee.hardware.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.utils.StringUtils;

import java.util.ArrayList;

public class CameraListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CameraInfo> cameraInfos = new ArrayList<>();

    public CameraListAdapter(Context context, ArrayList<CameraInfo> cameraInfos) {
        inflater = LayoutInflater.from(context);
        // Replaces the empty list from the field initializer; a null argument makes getCount
        // return 0.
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
            convertView = inflater.inflate(R.layout.item_camera_info, null);
            holer = new VHoler(convertView);

            convertView.setTag(holer);
        } else {
            holer = (VHoler) convertView.getTag();
        }

        CameraInfo cameraInfo = cameraInfos.get(position);
        Log.d("CameraManageActivity", "info: " + cameraInfo.toString());
        holer.name.setText(cameraInfo.getName());
        holer.uid.setText(cameraInfo.getUid());
        // The label reads 已联机 only when the state equals "onLine" exactly, with case mattering.
        // Any other value reads 未联机.
        holer.state.setText(cameraInfo.getState().equals("onLine")? "已联机": "未联机");

        // An empty image path shows the default camera icon, so nothing is decoded from disk.
        if (StringUtils.isEmpty(cameraInfo.getPathImg())) {
            holer.iv.setImageResource(R.drawable.icon_camera);
        } else {
            loadThumbnail(holer.iv, cameraInfo.getPathImg());
        }

        return convertView;
    }


    /*
     * 加载本地图片资源，如果加载失败，则重复尝试加载同一张图片
     */
    private void loadThumbnail(ImageView imageView, String path) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, which is one sixteenth
        // of the pixels.
        bfOptions.inSampleSize = 4;

        // The number of retries equals the number of rows. With 5 cameras, a failing file is
        // decoded up to 6 times.
        int count = this.getCount();
        Bitmap bitmap = BitmapFactory.decodeFile(path, bfOptions);
        if (bitmap == null) {
            for (int i = count - 1; i >= 0; i--) {
                bitmap = BitmapFactory.decodeFile(path, bfOptions);
                if (bitmap != null) {
                    break;
                }
            }
        }

        // If every attempt fails, the bitmap is null and the image view is left empty.
        imageView.setImageBitmap(bitmap);
    }

    class VHoler {

        @BindView(R.id.cameraImg_CameraItem)
        ImageView iv;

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
