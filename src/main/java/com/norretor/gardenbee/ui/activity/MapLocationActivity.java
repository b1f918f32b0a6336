/*
 * Lets the user pick a nearby place and hand it back to the calling screen. On creation it shows a
 * loading dialog and asks the AMap location client for one high-accuracy fix. A successful fix
 * stores the city and coordinates, then starts an asynchronous POI search in that city, bounded to
 * 1000 metres around the fix. onPoiSearched fills the list only for results of the latest query.
 * Tapping an item returns its toString() under the "address" extra and finishes. searchPois reads
 * currentLatLng, which only onLocationChanged sets, so the search must follow a successful fix.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.ui.adapter.PoiResultAdapter;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.List;

/**
 * Acts as its own listener for both the location client and the POI search, so results reach it
 * through these callbacks and shared fields.
 */
public class MapLocationActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.listView_map)
    ListView mapListview;

    private AMapLocationClient locationClient;
    private LoadingDialog loadingDialog;
    private PoiResultAdapter adapter;
    private PoiSearch poiSearch;
    /**
     * The most recent query; onPoiSearched compares each result's query against it and ignores
     * results from any other query.
     */
    private PoiSearch.Query query;
    /**
     * Set only on a successful fix and read by searchPois; it is null until then.
     */
    private LatLng currentLatLng;
    /**
     * Kept as a field so the item-click listener can look up the tapped entry by its position.
     */
    private List<PoiItem> poiItems;
    private String city;
    private final String TAG = "MapActivity";
    /**
     * Passed to setResult as the result code, so the caller receives 101 as resultCode.
     */
    private final int requestCode = 101;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);
        ButterKnife.bind(this);
        // The dialog is shown before location starts and is dismissed when a matching POI
        // result arrives, or when the location fix or the search fails.
        initLoadingDialog();
        startLocation();
        setupTitleBar();
    }

    private void initLoadingDialog() {
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.showLoading("正在努力定位中...");
    }

    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startLocation() {
        // The null check means a repeated call reuses the existing client and does not start
        // location again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            mLocationOption.setOnceLocation(true);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(mLocationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored, which leaves the loading dialog showing.
        if (aMapLocation != null) {
            // Error code 0 is success; on any other code the failure is logged, the dialog is
            // dismissed and no search starts.
            if (aMapLocation.getErrorCode() == 0) {
                city = aMapLocation.getCity();
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                searchPois(city);
            } else {
                Log.d(TAG, "AmapError: location Error, Ercode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                loadingDialog.dismissLoading();
            }
        }
    }

    protected void searchPois(String city) {
        query = new PoiSearch.Query(keyword, "", city);   //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查第一页
        // The search bound is centred on the fix from onLocationChanged.
        LatLonPoint latLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
        poiSearch = new PoiSearch(MapLocationActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        //设置搜索区域为以latlonPoint为圆心，其周围1000米范围  圆形
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000, true));
        poiSearch.searchPOIAsyn();//异步搜索
    }

    @Override
    public void onPoiSearched(final PoiResult poiResult, int i) {
        Log.d(TAG, "onPoiSearched: 有搜索结果");
        // A null result or a result without a query dismisses the dialog and leaves the list
        // unchanged.
        if (poiResult != null && poiResult.getQuery() != null) {
            if (poiResult.getQuery().equals(query)) {//是否是同一条
                loadingDialog.dismissLoading();
                poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                // A null or empty page leaves the list without an adapter; the dialog has already
                // been dismissed.
                if (poiItems != null && poiItems.size() > 0) {
                    Log.d(TAG, "onPoiSearched: " + poiItems.get(0).toString());
                    adapter = new PoiResultAdapter(MapLocationActivity.this, poiItems);
                    mapListview.setAdapter(adapter);
                    mapListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter is built from this same list, so the click position
                            // indexes it directly.
                            PoiItem poiItem = poiItems.get(position);
                            Log.d(TAG, "getView: " + poiItem.toString());
                            Log.d(TAG, "getAdCode:" + poiItem.getAdCode());
                            Log.d(TAG, "getAdName: " + poiItem.getAdName());
                            Log.d(TAG, "getBusinessArea: " + poiItem.getBusinessArea());
                            Log.d(TAG, "getDirection: " + poiItem.getDirection());
                            Log.d(TAG, "getParkingType: " + poiItem.getParkingType());
                            Log.d(TAG, "getSnippet: " + poiItem.getSnippet());
                            Log.d(TAG, "getDistance: " + poiItem.getDistance());
                            Log.d(TAG, "getIndoorData: " + poiItem.getIndoorData());
                            Log.d(TAG, "getLatLonPoint: " + poiItem.getLatLonPoint());
                            Log.d(TAG, "getPhotos: " + poiItem.getPhotos());
                            Log.d(TAG, "getPoiExtension: " + poiItem.getPoiExtension());
                            Log.d(TAG, "getSubPois: " + poiItem.getSubPois());

                            returnResult(poiItem.toString());
                        }
                    });
                }
            } else {
                // A result for another query is only logged and keeps the dialog showing until a
                // matching result arrives.
                Log.d(TAG, "onPoiSearched: 结果不是同一条");
            }
        } else {
            Log.d(TAG, "onPoiSearched: 结果为null");
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Puts the text under "address", sets the result with requestCode as the result code and
     * closes the screen, so the caller reads it in onActivityResult.
     */
    private void returnResult(String address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(requestCode, intent);
        finish();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.d(TAG, "onPoiItemSearched: ");
    }
}
