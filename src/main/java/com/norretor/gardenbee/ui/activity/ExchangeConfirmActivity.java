/*
 * Confirms a points exchange. The goods arrive as a Serializable extra, the address starts as the
 * stored default, and the user's points come from CurrentLvAndExp. Tapping the address area opens
 * ExchangeAddressActivity, and its result replaces the address. Confirming checks the address and
 * the local points, disables the button and submits. Success deducts the points locally and closes
 * the page, and failure re-enables the button.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.task.IntegralExchange;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangePointGoods;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.squareup.picasso.Picasso;

/**
 * 积分兑换确认：商品、收货地址（默认地址，可另选），确认后提交兑换
 */
public class ExchangeConfirmActivity extends BaseActivity {

    /**
     * 选择地址的请求码；ExchangeAddressActivity 以 512 和 "address_json" 返回所选地址
     */
    private final int chooseAddressCode = 512;

    private TextView tv_receiver;
    private TextView tv_address;
    private Button btn_confirm;

    private ExchangePointGoods goods;
    private ExchangeAddress address;
    private CurrentLvAndExp currentLvAndExp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_confirm);

        // The caller must pass "exchangeFood", since the goods are read straight away below
        // without a null check.
        goods = (ExchangePointGoods) getIntent().getSerializableExtra("exchangeFood");
        currentLvAndExp = CurrentLvAndExp.getSelf(this);
        // A null result makes showAddress show the prompt and blocks exchange until an address is
        // chosen.
        address = ExchangeAddressDao.getInstance(this).queryDefault();

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        titleBar.setTitle("确认兑换");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView iv_image = (ImageView) findViewById(R.id.iv_image_exchangeConfirm);
        // With no image address, no load starts and the view keeps whatever the layout gives it.
        if (!StringUtils.isEmpty(goods.getImage())) {
            Picasso.with(this).load(goods.getImage()).placeholder(R.drawable.stub_image).into(iv_image);
        }
        ((TextView) findViewById(R.id.tv_name_exchangeConfirm)).setText(goods.getName());
        ((TextView) findViewById(R.id.tv_point_exchangeConfirm)).setText(goods.getPoint() + "积分");

        tv_receiver = (TextView) findViewById(R.id.tv_receiver_exchangeConfirm);
        tv_address = (TextView) findViewById(R.id.tv_address_exchangeConfirm);
        showAddress();
        findViewById(R.id.layout_address_exchangeConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ExchangeConfirmActivity.this, ExchangeAddressActivity.class), chooseAddressCode);
            }
        });

        btn_confirm = (Button) findViewById(R.id.btn_confirm_exchangeConfirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    private void showAddress() {
        if (address == null) {
            tv_receiver.setText("请选择收货地址");
            tv_address.setText("");
        } else {
            tv_receiver.setText(address.getName() + "  " + address.getPhone());
            // City and street are joined with no separator between them.
            tv_address.setText(address.getCity() + address.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 512, so any other result, such as RESULT_CANCELED when the picker
        // closes without a choice, keeps the current address.
        if (requestCode == chooseAddressCode && resultCode == 512 && data != null) {
            // If parsing gives null, showAddress falls back to the prompt and exchange refuses to
            // submit.
            address = JSON.parseObject(data.getStringExtra("address_json"), ExchangeAddress.class);
            showAddress();
        }
    }

    // 提交兑换，成功后扣除本地积分
    private void exchange() {
        if (address == null) {
            ToastUtils.show("请选择收货地址");
            return;
        }
        // This check uses the locally cached points; for example, 300 points against goods costing
        // 500 stop here with no request, while exactly 500 is allowed.
        if (currentLvAndExp.getUser_points() < goods.getPoint()) {
            ToastUtils.showLong("您的积分不足以兑换该商品哦~");
            return;
        }
        // Disabling the button stops a second submission while the request is pending; only
        // failure turns it back on, because success closes the page.
        btn_confirm.setEnabled(false);
        new IntegralExchange().exchangeIntegral(goods.getPoint(), goods.getFake_id(), address.getFake_id(), new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody body) {
                // The new balance is computed from the value at callback time; for example, 800
                // minus 500 stores 300.
                currentLvAndExp.changePoints(currentLvAndExp.getUser_points() - goods.getPoint());
                ToastUtils.showLong("兑换成功");
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                btn_confirm.setEnabled(true);
                ToastUtils.show(msg);
            }
        });
    }
}
