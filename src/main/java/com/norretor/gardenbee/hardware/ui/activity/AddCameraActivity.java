/*
 * Drives a three-step screen for adding a camera: step 1 offers two paths, step 2 asks for the
 * password of the phone's current Wi-Fi and starts a HiSmartWifiSet smart connection, and step 3
 * lists the results of c.d() as SearchResult rows. The step field records which layout is visible
 * and decides what back does. Picking a listed result with a new uid stores it through CameraDao
 * with default name and password, opens LiveActivity with those values and closes this screen. The
 * SSID is read once in onCreate and reused both for the smart connection and for every search
 * result.
 */
package com.norretor.gardenbee.hardware.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.SearchResult;
import com.norretor.gardenbee.entity.db.CameraInfo;
import com.norretor.gardenbee.hardware.device.WifiAdmin;
import com.norretor.gardenbee.hardware.device.db.CameraDao;
import com.norretor.gardenbee.hardware.ui.adapter.CameraInWifiListAdapter;
import com.norretor.gardenbee.ui.activity.BaseActivity;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.hichip.HiSmartWifiSet;
import com.tutk.IOTC.af;
import com.tutk.IOTC.c;

import java.util.ArrayList;

public class AddCameraActivity extends BaseActivity {

    @BindView(R.id.my_title_bar)
    MyTitleBar myTitleBar;

    @BindView(R.id.layout_step1_addCamera)
    LinearLayout layout_step1;

    @BindView(R.id.layout_step2_addCamera)
    LinearLayout layout_step2;

    @BindView(R.id.tv_wifiName_addCamera_step2)
    TextView tv_wifiName;

    @BindView(R.id.et_wifiPwd_addCamera_step2)
    EditText et_wifiPwd;

    @BindView(R.id.layout_step3_addCamera)
    RelativeLayout layout_step3;

    private WifiAdmin wifiAdmin;
    /**
     * Only ever 1, 2 or 3, set by the showStep methods and read by handleBack.
     */
    private int step = 1;

    private GlobalBeans globalBeans;
    private CameraDao cameraDao;
    private String wifiSsid;

    private LoadingDialog loadingDialog;
    private CameraInWifiListAdapter cameraAdapter;


    @BindView(R.id.listView_step3)
    ListView listview;

    /**
     * The same list object is handed to cameraAdapter, so appending here and calling
     * notifyDataSetChanged updates the list view.
     */
    private ArrayList<SearchResult> searchResults = new ArrayList<>();

    @BindView(R.id.tv_no_camera)
    TextView tv_no_camera;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);
        ButterKnife.bind(this);
        globalBeans = GlobalBeans.getSelf();
        cameraDao = globalBeans.getCameraDbManager();
        loadingDialog = LoadingDialog.getInstance(this);

        wifiAdmin = new WifiAdmin(this);
        // Strips the double quotes Android puts around SSIDs; with no connection info the text
        // NULL becomes the SSID.
        wifiSsid = wifiAdmin.getSsid().toString().replace("\"", "");

        setupTitleBar();
        showStep1();
    }

    private void setupTitleBar() {
        myTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
    }

    private void showStep1() {
        step = 1;
        layout_step1.setVisibility(View.VISIBLE);
        layout_step2.setVisibility(View.GONE);
        layout_step3.setVisibility(View.GONE);
    }

    private void showStep2() {
        step = 2;
        layout_step1.setVisibility(View.GONE);
        layout_step2.setVisibility(View.VISIBLE);
        layout_step3.setVisibility(View.GONE);
        showWifiName();
    }

    private void showStep3() {
        step = 3;
        Log.d("Test", "showStep3:  1");
        layout_step1.setVisibility(View.GONE);
        Log.d("Test", "showStep3:  2");
        layout_step2.setVisibility(View.GONE);
        Log.d("Test", "showStep3:  3");
        layout_step3.setVisibility(View.VISIBLE);

        initCameraList();
    }

    /**
     * Back from step 2 returns to step 1; from step 1 or 3 it closes the screen. The title bar and
     * the system back key both come here.
     */
    private void handleBack(){
        if(step==1){
            finish();
        }else if(step==2){
            showStep1();
        }else if(step==3){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @OnClick(R.id.btn_next_step1_state1)
    void next1(){
        showStep2();
    }

    /**
     * Skips the password step; the dialog shown here is dismissed at the end of loadSearchResults,
     * which runs within this same call through showStep3.
     */
    @OnClick(R.id.btn_next_step1_state2)
    void next2(){
        loadingDialog.show("正在搜寻中，请稍后...");
        showStep3();
    }

    private void showWifiName(){
        tv_wifiName.setText(wifiSsid);
    }

    /**
     * A nonzero return from HiStartSmartConnection counts as failure: the dialog is dismissed, a
     * message asks the user to check the password, and false keeps the screen on step 2.
     */
    private boolean startSmartConnection(){
        boolean ret=true;
        String wifissidString = wifiSsid;
        String wifipwdString = et_wifiPwd.getText().toString();
        if (0 != HiSmartWifiSet.HiStartSmartConnection(wifissidString, wifipwdString, (byte) 0x06)) {
            loadingDialog.dismiss();
            ToastUtils.show(AddCameraActivity.this,"请检查输入的密码是否正确！");
            return false;
        }
        return ret;
    }

    @OnClick(R.id.btn_join_step2)
    void addCamera() {
        String pwd = et_wifiPwd.getText().toString();
        // An empty password stops here with a message, before the keyboard is hidden or a
        // connection is tried.
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.show(AddCameraActivity.this, "密码不能为空!");
        } else {
            //隐藏键盘
            View view = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Step 3 and its search run only when the smart connection started.
            if (startSmartConnection()) {
                showStep3();
            }
        }
    }


    private void initCameraList(){
        Log.d("Test", "showStep3:  init");
        cameraAdapter = new CameraInWifiListAdapter(this, searchResults);
        listview.setAdapter(cameraAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchResults directly because the adapter shows that same
                // list.
                SearchResult sr=searchResults.get(position);
                // A known uid only shows a message. A new one is stored with name Camera, password
                // admin, state onLine and an empty image path, and the same name, password, uid
                // and IP go to LiveActivity under the dev_ keys.
                if(!cameraDao.existsByUid(sr.getUID())){
                    cameraDao.insertCamera(new CameraInfo(sr.getUID(), "admin", "Camera",
                            sr.getIP(), "onLine", sr.getSSID(), ""));
                    Bundle bundle=new Bundle();
                    bundle.putString("dev_name", "Camera");
                    bundle.putString("dev_pwd", "admin");
                    bundle.putString("dev_uid", sr.getUID());
                    bundle.putString("dev_ip",sr.getIP());

                    Intent intent=new Intent(AddCameraActivity.this, LiveActivity.class);
                    intent.putExtras(bundle);
                    AddCameraActivity.this.startActivity(intent);
                    // Closing here means back from LiveActivity doesn't return to this screen.
                    finish();
                }else{
                    ToastUtils.show(AddCameraActivity.this,"该设备已经在设备列表中");
                }
            }
        });

        loadSearchResults();
    }

    private void loadSearchResults(){
        Log.d("Test", "showStep3:  getDynamics_list");
        // A null or empty array falls through to the no-camera message below.
        af[] searchResultGroup= c.d();

        if(searchResultGroup!=null&&searchResultGroup.length>0){
            for(af aSearchResultGroup : searchResultGroup){
                // Both byte fields are decoded with the platform charset and trimmed, which also
                // drops trailing zero bytes; every result gets the SSID read at startup.
                SearchResult sr=new SearchResult(new String(aSearchResultGroup.a).trim(),
                        new String(aSearchResultGroup.b).trim(), wifiSsid, aSearchResultGroup.c);
                searchResults.add(sr);
            }
        }

        // Dismissed on every path, including when no dialog was shown, as after the step 2 join
        // button.
        loadingDialog.dismiss();
        if(searchResults.size()>0){
            tv_no_camera.setVisibility(View.GONE);
            cameraAdapter.notifyDataSetChanged();
        }else{
            tv_no_camera.setVisibility(View.VISIBLE);
            ToastUtils.show(AddCameraActivity.this, "未找到连入局域网的设备信息！");
        }
    }


}
