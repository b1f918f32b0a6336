/*
 * Adds a new exchange delivery address, or edits or deletes an existing one, keeping the server
 * and the local ExchangeAddressDao cache in step. initData picks the mode from whether the
 * launching intent carries an address extra. The address field then holds the record that the
 * form, the default switch, validation and the submit methods read and write. Area names are
 * parsed from city.json on a background thread and handed to a_2 on the UI thread. Each save first
 * validates the form into address and sends the request. The cache changes only after the server
 * call succeeds, and then the screen finishes.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.a.a_2;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.task.AddAddress;
import com.norretor.gardenbee.api.task.DeleteAddress;
import com.norretor.gardenbee.api.task.UpdateAddress;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddressAddInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.ValidationUtils;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.utils.dialog.ConfirmDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.norretor.gardenbee.widget.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 兑换品 收货地址 添加 和 管理 Activity
 */

public class ExchangeAddressAddOrManageActivity extends BaseActivity{
    private final String tag = "AddressAddOrManage";
    /**
     * This result code is returned only after a new address is saved. Edits and deletes finish
     * without setting a result.
     */
    private final int resultCode = 514;

    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.edit_name)
    EditText et_name;
    @BindView(R.id.edit_phone)
    EditText et_phone;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.edit_address)
    EditText et_address;
    @BindView(R.id.layout_set_default)
    RelativeLayout layout_set_default;
    @BindView(R.id.iv_set_default)
    SwitchButton switchButton;
    @BindView(R.id.layout_manage_exchangeAddress)
    RelativeLayout layout_manage_address;
    @BindView(R.id.btn_save_new_exchangeAddress)
    Button btn_create;

    private ExchangeAddress address;
    private a_2 cityPicker;
    private ArrayList<Province> provinces;
    /**
     * This field is non-null only while an add request is in flight.
     */
    private AddAddress addRequest;  // 网络请求 帮助类对象
    private ExchangeAddressDao addressCache; // 地址缓存数据库操作对象
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_address_add_or_manage);
        ButterKnife.bind(this);
        addressCache = ExchangeAddressDao.getInstance(this);
        confirmDialog = new ConfirmDialog(this);
        initHints();
        initData();
        loadCityData();
        // initSwitch must follow initData, because its listener writes into the address object
        // that initData either creates or takes from the intent.
        initSwitch();
    }

    // 统一设置输入框提示文字的字号
    private void initHints() {
        SpannableString ss1 = new SpannableString("收货人");
        SpannableString ss2 = new SpannableString("手机号码");
        SpannableString ss3 = new SpannableString("请填写详细地址，不少于5个字");
        // One 15 dip span is shared by all three hints, so they render at the same size whatever
        // text size the EditTexts use.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(ass, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(ass, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_name.setHint(new SpannedString(ss1));
        et_phone.setHint(new SpannedString(ss2));
        et_address.setHint(new SpannableString(ss3));

    }


    private void initData() {
        // 有的话，就是管理模式，没有的话，就需要进行 添加新地址
        address = (ExchangeAddress) getIntent().getSerializableExtra("address");

        // The switch always starts off. isDefault then changes only through the switch listener or
        // the first-address rule below.
        switchButton.writeswitchbuttonState(false);
        if (address == null) {
            titleBar.setTitle("新增收货地址");
            layout_manage_address.setVisibility(View.GONE);
            btn_create.setVisibility(View.VISIBLE);

            address = new ExchangeAddress();
            // 是否是第一次添加地址
            boolean firstAddress = getIntent().getBooleanExtra("firstAddress",false);
            // The first address must become the default. isDefault is forced to 1 and the switch
            // row is hidden so the user cannot turn it off.
            if (firstAddress) {
                address.setIsDefault(1);
                layout_set_default.setVisibility(View.GONE);
            }
        } else {
            titleBar.setTitle("编辑收货地址");
            layout_manage_address.setVisibility(View.VISIBLE);
            btn_create.setVisibility(View.GONE);

            fillForm();
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // 从资源文件中获取 省市区 数据
    private void loadCityData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // provinces is filled on this thread and read on the UI thread only inside the
                    // Runnable posted after parsing has finished.
                    provinces = new ArrayList<>();
                    String json = cn.qqtheme.framework.c.a_2.a(getAssets().open("city.json"));
                    provinces.addAll(JSON.parseArray(json, Province.class));

                    // 子线程中，不能直接使用UI控件,使用 如下方式在运行在UI线程中
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Until this runs, cityPicker is null and chooseCity ignores taps. If
                            // reading city.json throws IOException, this never runs and the area
                            // cannot be chosen.
                            cityPicker = new a_2(ExchangeAddressAddOrManageActivity.this, provinces);
                            cityPicker.c(true);
                            cityPicker.a(false);
                            cityPicker.b(true);

                            cityPicker.a(new a_2.b_2() {
                                @Override
                                public void a(Province province, City city, County county) {
                                    //返回结果,只有两级，所以 不管 county是否是空 都可以用 该方法输出两级结果
                                    tv_city.setText(province.getAreaName() + city.getAreaName());
                                    // The text is the province name followed directly by the city
                                    // name, with no separator. The dark color sets a chosen area
                                    // apart from the placeholder.
                                    tv_city.setTextColor(Color.parseColor("#1a1a1a"));
                                }
                            });
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    // 编辑模式下，用已有地址填充表单
    private void fillForm() {
        et_name.setText(address.getName());
        et_phone.setText(address.getPhone());
        tv_city.setText(address.getCity());
        tv_city.setTextColor(Color.parseColor("#1a1a1a"));
        et_address.setText(address.getAddress());

        // 如果已经设置成默认地址了，是不能再次使用开关进行设置的
        if (address.getIsDefault() == 1 ) {
            layout_set_default.setVisibility(View.GONE);
        } else {
            layout_set_default.setVisibility(View.VISIBLE);
        }
    }

    private void initSwitch() {
        switchButton.setStateChangeListener(new SwitchButton.OnStateChangeListener() {
            @Override
            public void open() {
                // The listener edits address in place. The choice reaches the server only when a
                // later save validates and submits that same object.
                address.setIsDefault(1);
            }
            @Override
            public void close() {
                address.setIsDefault(0);
            }
        });
    }

    // 所在区域 TextView 的点击事件
    @OnClick(R.id.tv_city)
    void chooseCity() {
        if (cityPicker != null) cityPicker.m();
    }

    // 收货地址管理模式下，的 表单数据的 【删除】按钮的点击事件
    @OnClick(R.id.btn_delete_exchangeAddress)
    void delete() {

        // 设置监听器时对话框随即弹出
        confirmDialog.setMessage("确定要删除该地址？");
        // Confirming deletes the address on the server and then from the cache. Cancelling changes
        // nothing.
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                submitDeleteAddress();
            }
            @Override
            public void onCancel() {

            }
        });
    }

    //收货地址管理模式下，的 表单数据的 【修改】 按钮的点击事件
    @OnClick(R.id.btn_save_exchangeAddress)
    void change() {
        if ( validateInput() ) {
            // The edited object keeps the fake_id it arrived with, and setDefault uses that id
            // after a successful update.
            submitChangedAddress(address);
        }
    }

    @OnClick(R.id.btn_save_new_exchangeAddress)
    void create() {
        if ( validateInput() ) {
            submitNewAddress();
        }
    }



    // 对用户输入信息进行验证，并做相应填充和提示
    private boolean validateInput() {
        // The checks run in order: name, phone, area, then detail. They stop at the first failure
        // and show a toast. Each field that passes is copied into address at once, so a failed
        // call can leave earlier fields already updated.
        boolean valid = false;

        String name = et_name.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("收件人姓名不能为空！");
            return valid;
        } else {
            address.setName(name);
        }

        String phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("收件人手机号码不能为空！");
            return valid;
        } else {
            if (ValidationUtils.isValidPhone(phone)) {
                address.setPhone(phone);
            } else {
                ToastUtils.show("请输入正确的手机号码格式！");
                return valid;
            }
        }



        String area = tv_city.getText().toString();
        // The area counts as unset only while tv_city still shows the literal 所在区域. In edit mode,
        // fillForm has already replaced that text with the stored city.
        if (area.equals("所在区域")) {
            ToastUtils.show("所在区域不能为空！");
            return valid;
        } else {
            address.setCity(area);
        }

        String address_detail = et_address.getText().toString().trim();
        if (StringUtils.isEmpty(address_detail)) {
            ToastUtils.show("收件人详细地址不能为空！");
            return valid;
        } else {
            // Length is counted in chars, so a 4-char detail such as 12号楼 fails here. This branch
            // falls through to the final return of false.
            if (address_detail.length() < 5) {
                ToastUtils.show("收件人详细地址不能少于5个字！");
            } else {
                address.setAddress(address_detail);
                valid = true;
                return valid;
            }
        }
        return valid;
    }

    // 提交新地址，成功后写入缓存数据库
    private void submitNewAddress() {
        // A second tap while the request is pending finds addRequest set and sends nothing. Both
        // callbacks clear the field, so a retry is possible after either outcome.
        if ( addRequest == null ) {
            addRequest = new AddAddress();
            addRequest.execute(address, new ApiCallbacks.ApiCallback<ExchangeAddressAddInBody>() {
                @Override
                public void onSuccess(ExchangeAddressAddInBody data) {
                    Log.d(tag, "succeed: 添加新地址成功" + data.getFake_id());
                    ToastUtils.showLong("添加新地址成功");
                    addRequest = null;
                    // The server-issued fake_id is stored before the insert, so the cached row and
                    // the later setDefault call use the same key.
                    address.setFake_id(data.getFake_id());
                    addressCache.insert(address);
                    if (address.getIsDefault() == 1) {
                        addressCache.setDefault(address.getFake_id());
                    }

                    // The caller gets result code 514 with toExchange set to true.
                    Intent intent = new Intent().putExtra("toExchange", true);
                    setResult(resultCode, intent);
                    finish();
                }

                @Override
                public void onFailure(String responseCode, String result) {
                    // On failure no message is shown and the form stays open for another attempt.
                    addRequest = null;
                }

            });
        }
    }

    // 提交修改后的地址，成功后更新缓存数据库
    private void submitChangedAddress(final ExchangeAddress changedAddress) {
        Log.d("TAG", "changeAddress: " + changedAddress.toString());
        // This method serves both the edit button and the reassignment of the default after a
        // delete. The cache is touched only after the server accepts the change. A failure leaves
        // the screen open without a message.
        new UpdateAddress().execute(changedAddress, new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody data) {
                Log.d(tag, "succeed: 修改地址成功");
                ToastUtils.showLong("修改地址成功");
                addressCache.update(changedAddress);
                if (changedAddress.getIsDefault() == 1) {
                    addressCache.setDefault(changedAddress.getFake_id());
                }

                finish();
            }

            @Override
            public void onFailure(String responseCode, String result) {
            }
        });
    }

    private void submitDeleteAddress() {
        Log.d(tag, "删除前地址总数目: " + addressCache.count());
        // The server deletion must succeed before the cached row is removed. A failure only shows
        // a toast.
        new DeleteAddress().execute(address.getFake_id(), new ApiCallbacks.ApiCallback<InBody>() {
            @Override
            public void onSuccess(InBody data) {
                Log.d(tag, "succeed: 删除地址成功");
                ToastUtils.showLong("删除地址成功");
                addressCache.delete(address.getFake_id());
                // 如果是默认地址，但是删除了，需要重新指定一个，否则直接关闭当前管理页面
                if (address.getIsDefault() == 1) {
                    // The lookup runs after the cache delete, so the removed address cannot be
                    // picked again.
                    ExchangeAddress first = addressCache.getFirstAddress();
                    if (first != null) {
                        first.setIsDefault(1);
                        // A deleted default is replaced by the first cached address, and that
                        // update finishes the screen on success; with no addresses left, the
                        // screen finishes at once.
                        submitChangedAddress(first);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(String responseCode, String result) {
                ToastUtils.showLong("删除地址失败");
            }

        });

    }
}
