/*
 * Lists the exchange delivery addresses held in the local ExchangeAddressDao cache and, outside
 * manage mode, hands the tapped one back to the caller. onCreate binds the views, reads the
 * isManage extra into manageMode and builds the adapter. onResume reloads the list from the cache
 * each time the screen comes to the front, so an address added on
 * ExchangeAddressAddOrManageActivity appears on return. In selection mode a tap sends the address
 * back as JSON with result code 512 and closes the screen.
 */
package com.norretor.gardenbee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.callback.ViewCallback;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.ui.adapter.ExchangeAddressAdapter;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;

/**
 * 兑换品 收货地址管理 Activity
 */

public class ExchangeAddressActivity extends Activity{
    private final String tag = "ExchangeAddressActivity";

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    private boolean manageMode; // 是否是 管理模式
    private ExchangeAddressAdapter adapter;
    /**
     * Each loadAddresses call replaces this list. Item clicks and the add button read this field,
     * so it must be the same list last passed to the adapter, or positions would map to the wrong
     * entries.
     */
    private ArrayList<ExchangeAddress> addressList = new ArrayList<>();
    private ExchangeAddressDao addressCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_address);
        ButterKnife.bind(this);
        addressCache = ExchangeAddressDao.getInstance(this);

        // initTitleBar must run first, because it sets manageMode and initRecyclerView passes that
        // value into the adapter.
        initTitleBar();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAddresses();
    }

    private void initTitleBar() {
        manageMode = getIntent().getBooleanExtra("isManage", false);
        if (manageMode) {
            titleBar.setTitle("管理收货地址");
        } else {
            titleBar.setTitle("收货地址");
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // 加载收货地址列表
    private void loadAddresses() {
        addressList = addressCache.queryAll();
        // An empty result goes through clearAddresses instead of setAddresses, which leaves the
        // adapter with no rows.
        if ( ListUtils.isEmpty(addressList) ) {
            adapter.clearAddresses();
        } else {
            adapter.setAddresses(addressList);
        }
    }

    // 初始化 收货地址 RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ExchangeAddressAdapter(this, addressList, manageMode);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ViewCallback() {
            @Override
            public void onView(View view) {
                // The position comes from the clicked child view and is used as an index into
                // addressList.
                int position = recyclerView.getChildAdapterPosition(view);
                if (!manageMode) { //非管理模式，点击就是立即使用该地址，无管理功能
                    Intent intent = new Intent();
                    intent.putExtra("address_json", JSONObject.toJSONString(addressList.get(position)));
                    // The caller receives result code 512 with the address as a JSON string under
                    // address_json. In manage mode this listener does nothing.
                    setResult(512, intent);
                    finish();
                }
            }
        });
    }

    // 添加新的收货地址
    @OnClick(R.id.tv_add_new_address_exchangeAddress)
    void addNewAddress() {
        Intent intent = new Intent(this, ExchangeAddressAddOrManageActivity.class);
        // When no address is stored yet, the new one is flagged as the first. The add screen then
        // marks it as default and hides the default switch.
        if (addressList.size() == 0) intent.putExtra("firstAddress", true);
        startActivity(intent);
    }
}
