/*
 * Lists the user's saved cameras and, separately, public cameras fetched from the server. onCreate
 * sets up data and the saved-camera adapter, and loads saved cameras whose SSID matches the
 * current network. It then schedules a status check two seconds later, sets up the swipe menu and
 * title-bar actions, and requests the public list. The check runs off the main thread, writes
 * "onLine" states through CameraDao and posts what 2, which reloads every saved camera from the
 * database. onResume performs the same reload. The adapter renders the cameras list, so that list
 * is only changed in place.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.hardware.api.CameraInfoRequest;
import com.norretor.gardenbee.hardware.api.CameraListResult;
import com.norretor.gardenbee.hardware.device.CameraStreamSession;
import com.norretor.gardenbee.hardware.device.WifiAdmin;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.hardware.ui.adapter.CameraListAdapter;
import com.norretor.gardenbee.hardware.ui.adapter.NetPublicCameraListAdapter;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.FileHelper;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyListView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.tutk.IOTC.af;
import com.tutk.IOTC.c;

import java.util.ArrayList;

public class CameraManageActivity extends BaseActivity {

    @BindView(R.id.camera_list_CameraManage)
    SwipeMenuListView cameraList;
    @BindView(R.id.listView_publicCamera)
    MyListView publicCameraListView;
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;

    private final String TAG = "CameraManageActivity";
    /**
     * Backs cameraListAdapter; positions given to the swipe-menu and row-click callbacks index
     * into this list.
     */
    private ArrayList<CameraInfo> cameras = new ArrayList<>();
    private GlobalBeans globalBeans;
    private CameraDao cameraDbManager;
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    private WifiAdmin lanSearcher;
    private String currentSsid;
    /**
     * Saved cameras whose SSID equals currentSsid, filled once from initData; the status check
     * compares UIDs only against these.
     */
    private ArrayList<CameraInfo> lanCameras;
    private ArrayList<CameraInfo> allCameras;
    private NetPublicCameraListAdapter publicCameraAdapter;
    private CameraListAdapter cameraListAdapter;
    private ArrayList<CameraInfo> publicCameras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_manage);
        ButterKnife.bind(this);
        initData();
        startCameraCheck();
        initListViews();
        initTitleBarListeners();
        loadPublicCameras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCameraList();
    }

    private void initTitleBarListeners() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddCameraClick();
            }
        });
    }

    /**
     * 进度框、确认框、db管理器等
     */
    private void initData() {
        CameraStreamSession.init();
        globalBeans = GlobalBeans.getSelf();
        loadingDialog = LoadingDialog.getInstance(this);
        confirmDialog = new ConfirmDialog(this);
        cameraDbManager = globalBeans.getCameraDbManager();
        lanSearcher = new WifiAdmin(this);
        // Quote characters are removed, so a value such as "\"Home\"" becomes "Home" before it is
        // compared with stored SSIDs.
        currentSsid=lanSearcher.getSsid().toString().replace("\"","");
        // The adapter must exist before refreshCameraList runs, and both onResume and the handler
        // call it.
        cameraListAdapter = new CameraListAdapter(this, cameras);
        cameraList.setAdapter(cameraListAdapter);
        // Must come after currentSsid and cameraDbManager are set above, since it reads both.
        loadLanCameras();
    }

    private void startCameraCheck() {
        loadingDialog.setMessage("正在检索摄像机状态...");
        // What 1 runs checkOnlineStatus on a background thread. That check ends in a refresh,
        // which dismisses the loading dialog.
        handler.sendEmptyMessageDelayed(1, 2000);
    }


    private void initListViews() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item1ForSet = new SwipeMenuItem(
                        getApplicationContext());
                item1ForSet.a("设置");
                item1ForSet.a(15);
                item1ForSet.e(200);
                item1ForSet.b(R.color.white);
                item1ForSet.d(R.color.bg_camera_list_menu1);
                menu.a(item1ForSet);

                SwipeMenuItem item2ForDel = new SwipeMenuItem(getApplicationContext());
                item2ForDel.a("删除");
                item2ForDel.a(15);
                item2ForDel.e(200);
                item2ForDel.d(R.color.bg_camera_list_menu2);
                item2ForDel.b(R.color.white);
                menu.a(item2ForDel);

            }
        };
        SwipeMenuListView.OnMenuItemClickListener menuListTouchListener = new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the order items were added in create: 0 is the settings item, 1
                // the delete item.
                switch (index) {
                    case 0:
                        //function for set camera
                        Intent intent = new Intent(CameraManageActivity.this, SetCameraActivity.class);
                        intent.putExtra("uid", cameras.get(position).getUid());
                        intent.putExtra("name", cameras.get(position).getName());
                        intent.putExtra("ip", cameras.get(position).getIp());
                        intent.putExtra("pwd", cameras.get(position).getPassword());
                        intent.putExtra("ssid", cameras.get(position).getSsid());
                        startActivity(intent);
                        break;
                    case 1:
                        confirmDialog.showAlert("确定删除该设备？");
                        confirmDialog.setActionListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // On confirm, the image path is deleted first, then the database
                                // row, then the in-memory row, all for the position captured when
                                // the menu item was tapped.
                                FileHelper.deleteRecursively(cameras.get(position).getPathImg());
                                cameraDbManager.deleteCamera(cameras.get(position).getUid());
                                cameras.remove(position);
                                cameraListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        };
        // set creator
        cameraList.setMenuCreator(menuCreator);
        cameraList.setOnMenuItemClickListener(menuListTouchListener);
        cameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CameraInfo cameraInfo = cameras.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("dev_name", cameraInfo.getName());
                bundle.putString("dev_pwd", cameraInfo.getPassword());
                bundle.putString("dev_uid", cameraInfo.getUid());
                bundle.putString("dev_ip", cameraInfo.getIp());
                Intent intent = new Intent(CameraManageActivity.this, LiveActivity.class);
                intent.putExtras(bundle);
                Log.d(TAG, "onItemClick: " + bundle.toString());
                startActivity(intent);
            }
        });
    }

    private void onAddCameraClick() {
        // When currentSsid equals the literal "<unknown ssid>", only a toast is shown; any other
        // value opens step 1.
        if (!StringUtils.isEqual("<unknown ssid>", currentSsid)) {
            Intent intent = new Intent(CameraManageActivity.this, AddCameraStep1Activity.class);
            startActivity(intent);
        } else {
            ToastUtils.show("请连接上无线网络！");
        }
    }

    private void checkOnlineStatus() {
        // Runs on a worker thread. Each returned element is compared, after trimming its a field,
        // with the UID of every LAN camera, and matches are marked "onLine" in the database. Two
        // elements and three LAN cameras, for example, make six comparisons. If nothing is
        // returned, every LAN camera is marked "onLine".
        af[] searchResultGroup = c.d();
        if (searchResultGroup != null && searchResultGroup.length > 0) {
            for (af aSearchResultGroup : searchResultGroup) {
                for (CameraInfo cameraInfo : lanCameras) {
                    if (StringUtils.isEqual(cameraInfo.getUid(), new String(aSearchResultGroup.a).trim())) {
                        cameraDbManager.updateState(new String(aSearchResultGroup.a).trim(), "onLine");
                    }
                }
            }
        } else {
            if (!ListUtils.isEmpty(lanCameras)) {
                for (CameraInfo cameraInfo : lanCameras) {
                    cameraDbManager.updateState(cameraInfo.getUid(), "onLine");
                }
            }
        }
        // what 2 moves the reload back to the main thread, where the adapter may be touched.
        handler.sendEmptyMessage(2);
    }

    /**
     * Created on the main looper with the activity. Returning false lets Handler still call its
     * own handleMessage, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The LAN search blocks while it waits for answers, so it runs off the main
                    // thread; what 2 brings the refresh back to it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            checkOnlineStatus();
                        }
                    }).start();
                    break;
                case 2:
                    refreshCameraList();
                    break;
            }
            return false;
        }
    });

    private void refreshCameraList() {
        cameras.clear();
        // The database, not lanCameras, is the source here: every saved camera is shown with
        // whatever state the check wrote. If listAll yields nothing, the list stays empty.
        allCameras = (ArrayList<CameraInfo>) cameraDbManager.listAll();
        if (!ListUtils.isEmpty(allCameras)) {
            cameras.addAll(allCameras);
        }
        cameraListAdapter.notifyDataSetChanged();
        loadingDialog.dismiss();
    }

    private void loadPublicCameras() {
        new CameraInfoRequest().fetchCameraInfo(new ApiCallbacks.ApiCallback<CameraListResult>() {
            @Override
            public void onSuccess(CameraListResult res) {
                Log.d(TAG, "succeed: 获取公共摄像头成功");
                publicCameras = res.getCameras();
                // An empty server list only produces a toast, and publicCameraListView gets no
                // adapter.
                if (ListUtils.isEmpty(publicCameras)) {
                    ToastUtils.show("公共摄像头为空");
                    return;
                }
                publicCameraAdapter = new NetPublicCameraListAdapter(CameraManageActivity.this, publicCameras);
                publicCameraListView.setAdapter(publicCameraAdapter);
                publicCameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CameraInfo cameraInfo = publicCameras.get(position);
                        // Only public cameras whose state is exactly "onLine" open LiveActivity.
                        // The extras go straight onto the Intent but use the same keys as the
                        // saved-camera bundle.
                        if (cameraInfo.getState().equals("onLine")){
                            Intent intent = new Intent(CameraManageActivity.this, LiveActivity.class);
                            intent.putExtra("dev_uid", cameraInfo.getUid());
                            intent.putExtra("dev_name", cameraInfo.getName());
                            intent.putExtra("dev_ip", cameraInfo.getIp());
                            intent.putExtra("dev_pwd",cameraInfo.getPassword());
                            startActivity(intent);
                        }else{
                            ToastUtils.showLong("摄像头未联机，不可使用");
                        }
                    }
                });
            }

            // A failure leaves the public list as it was and shows no message.
            @Override
            public void onFailure(String errorMsg, String errorDetail) {

            }
        });
    }

    private void loadLanCameras() {
        lanCameras = new ArrayList<>();
        // When the SSID is the unknown marker nothing is loaded, so the later status check has no
        // cameras to match.
        if (!StringUtils.isEqual("<unknown ssid>", currentSsid)) {
            if (!ListUtils.isEmpty(cameraDbManager.findBySsid(currentSsid))) {
                lanCameras.addAll((ArrayList<CameraInfo>)cameraDbManager.findBySsid(currentSsid));
            }
        }

    }


}
