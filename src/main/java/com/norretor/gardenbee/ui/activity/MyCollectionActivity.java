/*
 * Shows the current user's collected posts in a two-column staggered grid, ten per page, with
 * pull-to-refresh and load-more driven by MyCollectionListLoader. The page field is shared state:
 * each non-empty response advances it, refresh resets it to 0, and each request notes whether it
 * asked for page 0 to choose between replacing and appending. Collect-cancel and delete events
 * from the global EventCenter remove items locally; onCreate registers for them and onDestroy
 * unregisters. JZVideoPlayer videos are released on pause and get first chance to handle the back
 * button.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.MyCollectionListLoader;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.adapter.DynamicAdapter_myCollect;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyCollectionActivity extends BaseActivity implements EventCenter.EventListener {


    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.recycleView_myCollection)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_noDynamic_myCollect)
    LinearLayout layout_noDynamic;

    private String userId;
    private EventCenter eventCenter;
    private DynamicAdapter_myCollect adapter;
    private LoadingDialog loadingDialog;
    private MyCollectionListLoader collectionRepository;
    private String TAG = "MyCollectionActivity";
    /**
     * Index of the next page to request. It grows only on a non-empty response, so an empty page
     * requests the same index again on the next load-more.
     */
    private int page = 0;
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // Stays visible until a response or failure arrives, then closes one second later through
        // dismissLoadingDelayed.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading("正在加载中...");
        setupTitleBar();
        initView();
        loadCollections();
        // Each registration here is matched by an unregistEvent call for the same type in
        // onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVE_CANCEL_COLLECT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVE_CANCEL_COLLECT);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    private void setupTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        userId = CurrentUser.getSelf(this).getUid();
        collectionRepository = new MyCollectionListLoader();
        // The adapter starts with null data, and the first successful response replaces it.
        adapter = new DynamicAdapter_myCollect(this, null);
        adapter.setActivity(this);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCollections();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void loadCollections() {
        // The callback object is created when the request is sent, so firstPage reflects the page
        // value at that moment.
        collectionRepository.getMyCollectionList(userId, page, pageSize, new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // a first page replaces the adapter's data, later pages are appended
            boolean firstPage = page == 0;

            @Override
            public void onSuccess(DynamicInBody dynamicInBody) {
                ArrayList<DynamicVO> arrayList = dynamicInBody.getDynamics_list();
                // Example: page 0 returns 10 items, so page becomes 1 and the grid is replaced;
                // the next load-more asks for page 1 and appends. A later empty page changes
                // neither the list nor page.
                if (!ListUtils.isEmpty(arrayList)) {
                    page++;
                    if (firstPage) {
                        adapter.setData(arrayList);
                    } else {
                        adapter.appendData(arrayList);
                    }
                    layout_noDynamic.setVisibility(View.INVISIBLE);
                } else if (firstPage) {
                    adapter.setData(new ArrayList<DynamicVO>());
                    layout_noDynamic.setVisibility(View.VISIBLE);
                }
                // Both finish calls run, so whichever gesture started this load stops its
                // indicator.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissLoadingDelayed();
            }

            @Override
            public void onFailure(String code, String detailMsg) {
                Log.d(TAG, "failed: ");
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissLoadingDelayed();
            }
        });
    }

    private void dismissLoadingDelayed() {
        // Each call makes a new Timer, and its task runs one second later on that Timer's own
        // background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadingDialog.dismissLoading();
            }
        }, 1000);
    }

    private void refresh() {
        // With page reset to 0, the callback sees firstPage true and replaces the grid instead of
        // appending.
        page = 0;
        loadCollections();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        Log.d(TAG, "onEvent: " + event.type);
        switch (event.type) {
            case EVE_CANCEL_COLLECT:
                showEmptyIfNeeded((String) event.params.get("dynamic_id"));
                break;
            case EVT_NOTICE_DELETE:
                removeDynamic((String) event.params.get("dynamic_id"));
                break;
            default:
                break;
        }
    }

    private void showEmptyIfNeeded(String dynamicId) {
        // Shows the empty-state view only when the adapter's removeByDynamicId returns true;
        // otherwise visibility is left as it is.
        if (adapter.removeByDynamicId(dynamicId)) {
            layout_noDynamic.setVisibility(View.VISIBLE);
        }
    }

    private void removeDynamic(String dynamic_id) {
        // A null or empty id is ignored.
        if (!TextUtils.isEmpty(dynamic_id)) {
            List<DynamicVO> dynamics = adapter.getData();
            Iterator<DynamicVO> iterator = dynamics.iterator();
            // Iterator.remove lets entries be dropped during the loop. Every entry with a matching
            // id is removed, and the adapter is notified after each removal.
            while (iterator.hasNext()) {
                DynamicVO dynamic = iterator.next();
                if (dynamic_id.equals(dynamic.getDnmcId())) {
                    iterator.remove();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
