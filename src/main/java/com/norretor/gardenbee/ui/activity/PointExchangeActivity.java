/*
 * Lets the user spend points on goods: it shows the user's avatar, nickname and point balance,
 * loads the goods list from the server into a two-column staggered grid, and starts an exchange
 * when a good is tapped. An exchange first checks the balance against the good's price, then
 * either opens the confirm screen or, when no default address is stored, sends the user to add one
 * and continues to confirmation from onActivityResult. selectedGoods carries the tapped good
 * across that round trip. The title bar's right button opens a popup menu for the exchange record
 * and address management, dimming the window while it shows.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.task.GoodsList;
import com.norretor.gardenbee.biz.CurrentLvAndExp;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.callback.ViewCallback;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeAddress;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangePointGoods;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangePointGoodsInBody;
import com.norretor.gardenbee.ui.adapter.PointExchangeAdapter;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.database.ExchangeAddressDao;
import com.norretor.gardenbee.widget.CircleImageView;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PointExchangeActivity extends BaseActivity {
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.iv_avatar_pointExchange)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_nickName_pointExchange)
    TextView tv_nickName;
    @BindView(R.id.tv_point_pointExchange)
    TextView tv_point;
    @BindView(R.id.recycleView_pointExchange)
    RecyclerView recyclerView;

    @BindView(R.id.right_image)
    ImageView iv_more;

    private PointExchangeAdapter adapter;

    private View menuView;

    private ExchangeAddressDao addressHelper;
    /**
     * Request code for the add-address screen; onActivityResult matches it to resume the pending
     * exchange.
     */
    private final int exchangeRequestCode = 514;//请求的编号
    private CurrentLvAndExp currentLvAndExp;
    private CurrentUser currentUser;
    /**
     * Set on every grid tap before exchangeGoods, and read again in onActivityResult once an
     * address has been added.
     */
    private ExchangePointGoods selectedGoods;//选中兑换的物品 请求地址用的

    private String defaultAvatarUrl = "http://images.example/default_avatar.jpg";

    /**
     * Shared with the adapter and indexed by adapter position on taps; loadGoods appends the
     * server list to it.
     */
    private List<ExchangePointGoods> goodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange);
        ButterKnife.bind(this);

        setupTitleBar();


        // The user, level and address helpers must exist before showUserInfo and the tap handler
        // use them.
        currentUser = CurrentUser.getSelf(this);
        currentLvAndExp = CurrentLvAndExp.getSelf(this);
        addressHelper = ExchangeAddressDao.getInstance(this);

        // setupRecycler creates the adapter before loadGoods, because the success callback calls
        // adapter.setGoods.
        showUserInfo();
        setupRecycler();
        loadGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新界面先
        Log.d("TAG", "onResume: " + "当前积分:" + currentLvAndExp.getUser_points());
        // Refreshes the balance each time the screen returns to the front, for example after an
        // exchange on the confirm screen changed it.
        tv_point.setText(currentLvAndExp.getUser_points() + "");
    }

    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    private void showUserInfo() {
        Picasso.with(this)
                .load(currentUser.getUserInfo().getAvatar())
                .placeholder(R.drawable.icon_headportrait_man)
                .into(iv_avatar);
        tv_nickName.setText(currentUser.getUserInfo().getNickname());
        tv_point.setText(currentLvAndExp.getUser_points() + "");
    }

    private void loadGoods() {
        GoodsList getGoodsList = new GoodsList();
        getGoodsList.getGoodsList(new ApiCallbacks.ApiCallback<ExchangePointGoodsInBody>() {
            @Override
            public void onSuccess(ExchangePointGoodsInBody data) {
                // Logs the first good only when there is one, avoiding get(0) on an empty list.
                if (!data.getGoods_list().isEmpty()) {
                    Log.d("TAG", "succeed: " + data.getGoods_list().get(0).toString());
                }
                // Appending to goodsList keeps tap positions aligned with the goods; the adapter
                // also receives the new list.
                PointExchangeActivity.this.goodsList.addAll(data.getGoods_list());
                adapter.setGoods(data.getGoods_list());
            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }


    private void setupRecycler() {
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        Log.d("TAG", "data.size(): " + goodsList.size());

        adapter = new PointExchangeAdapter(this, goodsList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ViewCallback() {
            @Override
            public void onView(View view) {
                // The position comes from the tapped child view and indexes goodsList, so that
                // list must hold the same goods in the same order as the adapter shows.
                int position = recyclerView.getChildAdapterPosition(view);
                selectedGoods = goodsList.get(position);
                exchangeGoods(selectedGoods);
            }
        });
    }


    private void exchangeGoods(ExchangePointGoods goods) {
        //如果地址为空，就跳到设置地址界面 然后在设置地址界面result带回数据，如果不为空
        //再跳到积分兑换界面
        ExchangeAddress address = addressHelper.queryDefault();//是否有默认地址
        Intent intent;
        // Points are checked before the address, so a user who cannot afford the good is never
        // sent to add an address. Example: 80 points against a good costing 100 only shows the
        // toast.
        if (currentLvAndExp.getUser_points() < goods.getPoint()) {//检查有无足够的积分兑换该商品
            ToastUtils.showLong("您的积分不足以兑换该商品哦~");
        } else {
            if (address == null) {
                intent = new Intent(this, ExchangeAddressAddOrManageActivity.class);
                intent.putExtra("firstAddress", true);
                startActivityForResult(intent, exchangeRequestCode);//设置完地址后在onActivityResult中继续兑换
            } else {//有特定地址了,跳到‘兑换’界面，兑换界面带参
                intent = new Intent(this, ExchangeConfirmActivity.class);
                intent.putExtra("exchangeFood", goods);//携带 商品的object
                // The good travels as an Intent extra, so ExchangePointGoods must be Serializable
                // or Parcelable.
                startActivity(intent);
            }
        }

    }

    //如果地址设置成功，进入这个界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地址返回成功
        if (requestCode == exchangeRequestCode && data != null) {
            // Any result carrying data continues to confirmation; the result code is not checked.
            Intent intent = new Intent(this, ExchangeConfirmActivity.class);
            // Uses selectedGoods saved at tap time; the good is not read from the result intent.
            intent.putExtra("exchangeFood", selectedGoods);//携带 商品的object
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_getPoint_pointExchange)
    void toGetPoint() {
        Intent intent = new Intent(PointExchangeActivity.this, MyPointsActivity.class);
        startActivity(intent);
    }

    /**
     * Measured menu width, refreshed on every showMenu and used only for the popup's horizontal
     * offset.
     */
    int menuWidth = 0;
    /**
     * A single popup instance is reused for every showing, so settings applied on the first
     * inflation persist.
     */
    final PopupWindow menuWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);


    private void showMenu() {
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Dims the whole activity window to half opacity while the menu shows; the dismiss
        // listener restores full opacity.
        params.alpha = 0.5f;
        window.setAttributes(params);

        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                window.setAttributes(params);
            }
        });
        // The menu layout is inflated and the popup configured only on the first call; later calls
        // reuse both.
        if (menuView == null) {
            menuView = LayoutInflater.from(this).inflate(R.layout.layout_exchange_menu, null);
            menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With a background set, outside touches and focus let a tap outside or the back key
            // dismiss the popup, which also undoes the dimming.
            menuWindow.setOutsideTouchable(true);
            menuWindow.setFocusable(true);
            menuWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            menuWindow.setClippingEnabled(true);
        }
        menuWindow.setContentView(menuView);

        // Listeners are set on every call, replacing the previous ones on the same views.
        TextView tv_record = (TextView) menuView.findViewById(R.id.tv_exchange_address);
        TextView tv_myPrizes = (TextView) menuView.findViewById(R.id.tv_exchange_record);

        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointExchangeActivity.this, ExchangeRecordActivity.class);//兑换纪录
                startActivity(intent);
                if (menuWindow.isShowing()) {
                    menuWindow.dismiss();
                }
            }
        });
        tv_myPrizes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointExchangeActivity.this, ExchangeAddressActivity.class);//地址管理
                intent.putExtra("isManage", true);
                startActivity(intent);
                if (menuWindow.isShowing()) {
                    menuWindow.dismiss();
                }
            }
        });

        //测量菜单宽度，用于计算弹出位置
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the menu's natural width before it is shown.
        menuWidth = menuView.getMeasuredWidth();
        menuWindow.setContentView(menuView);

        // Places the popup below the more icon, shifted left by two thirds of its width. Example:
        // a 300px menu gets an x offset of -198, so it mostly extends to the left of the icon.
        menuWindow.showAsDropDown(iv_more, (int) (-menuWidth * 0.66), 0);
    }
}
