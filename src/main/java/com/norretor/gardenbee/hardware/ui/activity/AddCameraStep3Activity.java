/*
 * Third setup step: lists cameras found on the local network and lets the user add one. Each
 * onResume empties the shared result list, binds a new adapter to it and starts a worker thread
 * that reports back through the handler. What 1 fills the list and hides the no-camera label; what
 * 2 shows the label and a toast. Tapping a row saves the camera through CameraDao unless its UID
 * is already stored, then opens LiveActivity with login extras and closes this screen.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.SearchResult;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.hardware.ui.adapter.CameraInWifiListAdapter;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.tutk.IOTC.af;
import com.tutk.IOTC.c;

import java.util.ArrayList;

public class AddCameraStep3Activity extends BaseActivity {

    @BindView(R.id.listView_step3)
    ListView listview;
    @BindView(R.id.my_title_bar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tv_no_camera)
    TextView tv_no_camera;

    private String wifiSsid;
    private LoadingDialog loadingDialog;
    /**
     * Only the main thread changes this list. The worker builds a separate list and the handler
     * copies it in, so the adapter never sees a half-filled list.
     */
    private ArrayList<SearchResult> searchResults = new ArrayList<>();
    private CameraInWifiListAdapter cameraInWifiAdapter;
    private CameraDao cameraDbManager;

    /**
     * Created with the activity on the main thread, so both cases may touch views. For example, a
     * worker that finds two cameras sends what 1 with a two-item list, and the screen then shows
     * two rows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    searchResults.clear();
                    // Clearing and refilling keeps the same list object the adapter holds, so
                    // notifyDataSetChanged is enough to show the new rows.
                    searchResults.addAll((ArrayList<SearchResult>) msg.obj);
                    tv_no_camera.setVisibility(View.GONE);
                    cameraInWifiAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                    break;
                case 2:
                    tv_no_camera.setVisibility(View.VISIBLE);
                    ToastUtils.show("未找到连入局域网的设备信息！");
                    loadingDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_step3);
        ButterKnife.bind(this);
        Log.d("Test", "onCreate: ");
        initTitleBar();
        // wifiSsid is stored on every found result as its SSID, so cameras saved from here are
        // tied to the network passed down from step 2.
        wifiSsid = getIntent().getStringExtra("wifi_ssid");
        cameraDbManager = GlobalBeans.getSelf().getCameraDbManager();
        loadingDialog = LoadingDialog.getInstance(this);
        loadingDialog.setMessage("正在搜寻附件设备，请稍后...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the screen builds a new adapter and starts
        // another search. The same searchResults list is reused and emptied before each search.
        initListView();
    }

    private void initTitleBar() {
        myTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        Log.d("Test", "showStep3:  init");
        searchResults.clear();
        cameraInWifiAdapter = new CameraInWifiListAdapter(this, searchResults);
        listview.setAdapter(cameraInWifiAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断此设备是否存在
                SearchResult searchResult = searchResults.get(position);
                // Duplicates are checked by UID. A camera already in the database only gets a
                // toast, and this screen stays open.
                if (!cameraDbManager.existsByUid(searchResult.getUID())) {
                    // The new record gets the fixed name "Camera", password "admin" and state
                    // "onLine". The bundle below carries the same name and password, so
                    // LiveActivity logs in with the stored values.
                    cameraDbManager.insertCamera(new CameraInfo(searchResult.getUID(),
                            "admin", "Camera", searchResult.getIP(), "onLine", searchResult.getSSID(), ""));
                    Bundle bundle = new Bundle();
                    bundle.putString("dev_name", "Camera");
                    bundle.putString("dev_pwd", "admin");
                    bundle.putString("dev_uid", searchResult.getUID());
                    bundle.putString("dev_ip", searchResult.getIP()); //导出给播放页面，用于登入

                    Intent intent = new Intent(AddCameraStep3Activity.this, LiveActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show("该设备已经在设备列表中");
                }
            }
        });

        searchCameras();
    }

    private void searchCameras() {
        Log.d("Test", "showStep3:  getDynamics_list");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<SearchResult> found = new ArrayList<>();
                // A null or empty array leaves found empty, which leads to what 2.
                af[] searchResultGroup = c.d();
                if (searchResultGroup != null && searchResultGroup.length > 0) {
                    for (af aSearchResultGroup : searchResultGroup) {
                        // Each element's byte arrays become strings with trim applied. trim
                        // removes every char up to and including space, so trailing zero bytes in
                        // a fixed-size buffer are cut off as well.
                        found.add(new SearchResult(new String(aSearchResultGroup.a).trim(),
                                new String(aSearchResultGroup.b).trim(), wifiSsid, aSearchResultGroup.c));
                    }
                }

                // The found cameras are handed to the main thread, which puts them in the list.
                if (found.size() > 0) {
                    handler.obtainMessage(1, found).sendToTarget();
                } else {
                    handler.sendEmptyMessage(2);
                }
                Log.d("Test", "showStep3:  notifyDataSetChanged finish");
            }
        }).start();
    }
}
