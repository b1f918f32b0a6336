/*
 * Supplies one list row per b_2.p item and reuses row views through a holder kept in each row's
 * tag. getView builds the row text from the item's byte field a, shows the lock icon unless field
 * c is 1, and picks one of three icons from field d.
 */
package com.norretor.gardenbee.hardware.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.tutk.IOTC.b_2;

import java.util.List;

/**
 * Wifi列表的Adapter
 */
public class WifiListAdapter extends BaseAdapter{
	
	private List<b_2.p> wifiList;
	private LayoutInflater inflater;
	
	public WifiListAdapter(Context context, List<b_2.p> wifiList) {
		inflater = LayoutInflater.from(context);
		this.wifiList = wifiList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget requests no rows.
		return wifiList == null ? 0 : wifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return wifiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a freshly inflated row gets a new holder; a recycled row brings back the holder
		// stored in its tag, which avoids repeating the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_wifi_set, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		b_2.p wifiEntry = wifiList.get(position);
		String strPasswordName = toWifiName(wifiEntry.a);
		holder.tv_wifiName.setText(strPasswordName);
		if (wifiEntry.c == 1) {
			holder.iv_isLock.setVisibility(View.GONE);
		} else{
			holder.iv_isLock.setVisibility(View.VISIBLE);
		}

		// Ranges: 1 to 40 gives icon_wifi_3 and 41 to 80 gives icon_wifi_2. A value of 0 or below
		// also gives icon_wifi_2, because the first test fails and the second passes. Anything
		// above 80 gives icon_wifi_1, so for example 50 gives icon_wifi_2.
		if (wifiEntry.d > 0 && wifiEntry.d <= 40) {
			holder.iv_wifiStrong.setImageResource(R.drawable.icon_wifi_3);
		} else if (wifiEntry.d <= 80) {
			holder.iv_wifiStrong.setImageResource(R.drawable.icon_wifi_2);
		} else {
			holder.iv_wifiStrong.setImageResource(R.drawable.icon_wifi_1);
		}

		return convertView;
	}

	/**
	 * 将byte转换为Wifi名
     */
	private static String toWifiName(byte[] a) {
		// Reads until the first zero byte or the end of the array and casts each byte to one char,
		// so {'a','b',0,'c'} becomes "ab".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.length; i++) {
			if (a[i] == 0) {
				break;
			}
			sb.append((char) a[i]);
		}
		return sb.toString();
	}

	class Holder {
		@BindView(R.id.iv_isLock_wifiSet)
		ImageView iv_isLock;
		@BindView(R.id.tv_name_wifiSet)
		TextView tv_wifiName;
		@BindView(R.id.iv_wifi_strong_wifiSet)
		ImageView iv_wifiStrong;

		public Holder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}

}
