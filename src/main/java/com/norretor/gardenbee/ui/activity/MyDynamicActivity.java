/*
 * Shows one user's posts in a two-column staggered grid and keeps the loaded items in step with
 * app-wide events. Posts are fetched page by page from DynamicListRequest whenever the refresh
 * layout asks. onCreate binds the views, opens the loading dialog, builds the list and starts the
 * first load, then registers for three event types that onDestroy unregisters. loadDynamics and
 * reload share the page counter: a response for page 0 replaces the adapter's items, later
 * responses append, and page advances only when a non-empty page comes back. Create events trigger
 * a reload, praise events patch one item's like state, and delete events remove one item.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.DynamicListRequest;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.userInfo.UserInfo;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.adapter.DynamicAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyDynamicActivity extends BaseActivity implements
		EventCenter.EventListener {
	private final String tag = "MyDynamicActivity";

	@BindView(R.id.my_title_bar)
	MyTitleBar titleBar;
	@BindView(R.id.ll_noDynamic_myDynamic)
	LinearLayout layout_noDynamic;
	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.recycleView_myDynamic)
	RecyclerView recyclerView;

	private int page = 0;// 下一次要加载的页码
	private String userId;// 需要查看的用户Id

	private EventCenter eventCenter;
	private final int pageSize = 10;// 每页10条
	private LoadingDialog loadingDialog;
	private boolean dismissPending = true;// 需要发送取消对话框的任务
	private DynamicListRequest dynamicApi;
	private DynamicAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_dynamic);

		ButterKnife.bind(this);

		dynamicApi = new DynamicListRequest();
		// getStringExtra returns null when the intent has no "userId" extra; the value is passed
		// to getTaDynamics as given.
		userId = getIntent().getStringExtra("userId");

		eventCenter = GlobalBeans.getSelf().getEventCenter();
		loadingDialog = new LoadingDialog(this);
		// The dialog opens before the first request so it covers the initial load;
		// dismissLoadingDelayed closes it.
		loadingDialog.show("正在加载中...");

		initTitleBar();
		initRecyclerView();

		// These are the three types onEvent switches on, and onDestroy unregisters the same three.
		eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
		eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JZVideoPlayer.a();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PRAISE_CHANGE);
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_DELETE);
	}

	@Override
	public void onBackPressed() {
		// The default back handling, which finishes the activity, runs only when JZVideoPlayer.b()
		// returns false; otherwise the press is consumed here.
		if (!JZVideoPlayer.b()) {
			super.onBackPressed();
		}
	}

	private void initTitleBar() {
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initRecyclerView() {
		// The adapter starts with no data; the first loadDynamics response fills it through
		// setDynamics.
		adapter = new DynamicAdapter(this, null);
		adapter.setActivity(this);
		StaggeredGridLayoutManager layoutManager =
				new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// Pull-to-refresh restarts from page 0, while load-more asks for the page currently held
		// in page without resetting it.
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				reload();
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadDynamics();
			}
		});
		// Initial fetch; page is still 0 here, so its result replaces the adapter contents.
		loadDynamics();
	}

	/* 加载动态 */
	private void loadDynamics() {
		// Requests pageSize items of page number page for userId; the reply arrives later in the
		// callback, so the counter is only moved forward there, once data is known to exist.
		dynamicApi.getTaDynamics(userId, page, pageSize,
				new ApiCallbacks.ApiCallback<DynamicInBody>() {
					// Evaluated when the callback object is built at request time, so a later
					// change to page, such as a refresh started mid-request, does not change how
					// this reply is applied.
					boolean firstPage = page == 0;

					@Override
					public void onSuccess(DynamicInBody inBody) {
						Log.d("TAG", "获取动态成功!");
						ArrayList<DynamicVO> dyList = inBody.getDynamics_list();
						// Page advances only on a non-empty result: if page is 2 and the reply is
						// empty, page stays 2 and the next load-more asks for page 2 again.
						if (!ListUtils.isEmpty(dyList)) {
							page++;
							if (firstPage)
								adapter.setDynamics(dyList);
							else
								adapter.addDynamics(dyList);
							layout_noDynamic.setVisibility(View.GONE);
						} else {
							// An empty page after the first leaves the current items and the
							// empty-state view as they are.
							Log.d(tag, "succeed: 获取的数据为null " );
							if (firstPage) { // 加载第一页就没有动态
								layout_noDynamic.setVisibility(View.VISIBLE);
							}
						}
						// Both indicators are finished because this one callback serves refresh
						// and load-more alike, and either may be the one running.
						smartRefreshLayout.finishRefresh();
						smartRefreshLayout.finishLoadMore();
						dismissLoadingDelayed();
					}

					@Override
					public void onFailure(String errorCode, String message) {
						ToastUtils.show("加载失败：" + errorCode + ", " + message);
						// Passing false marks the refresh or load-more as failed; page is
						// unchanged, so a retry asks for the same page.
						smartRefreshLayout.finishRefresh(false);
						smartRefreshLayout.finishLoadMore(false);
						dismissLoadingDelayed();
					}

				}
		);
	}

	/**
	 * Hides the loading dialog one second after the first load completes, success or failure;
	 * dismissPending is cleared at once, so later loads schedule nothing.
	 */
	private void dismissLoadingDelayed() {
		if (dismissPending) {
			dismissPending = false;
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					loadingDialog.dismiss();
				}
			}, 1000);
		}
	}

	/**
	 * Resetting the counter makes the next reply count as the first page, so it replaces all items
	 * instead of appending.
	 */
	private void reload() {
		page = 0;
		loadDynamics();
	}

	@OnClick(R.id.ll_noDynamic_myDynamic)
	void toPublish() {
		startActivity(new Intent(this, PublishActivity.class));
	}

	@Override
	public void onEvent(EventCenter.HcbEvent e) {
		// Create events reload from page 0 so a new post shows up; praise events read is_praised,
		// dynamic_id and user_praise from params, and delete events read dynamic_id.
		switch (e.type) {
			case EVT_NOTICE_CREATE: {
				reload();
			}
			break;
			case EVT_PRAISE_CHANGE:
				// Praise events without params are ignored; is_praised is unboxed to a boolean, so
				// it has to be present.
				if(e.params != null ) {
					if ((boolean) e.params.get("is_praised"))
						changePraise((String) e.params.get("dynamic_id"), true, (UserInfo) e.params.get("user_praise"));
					else {
						changePraise((String) e.params.get("dynamic_id"), false, (UserInfo) e.params.get("user_praise"));
					}
				}
				break;

			case EVT_NOTICE_DELETE:{
				removeDynamic((String) e.params.get("dynamic_id"));
			}
			break;
		}
	}

	/**
	 * Removes the first adapter item whose id equals dynamicId; a null or empty id changes
	 * nothing.
	 */
	private void removeDynamic(String dynamicId){
		if(!TextUtils.isEmpty(dynamicId)) {
			List<DynamicVO> dynamics = adapter.getDynamics();
			for (DynamicVO vo : dynamics) {
				if (dynamicId.equals(vo.getDnmcId())) {
					// The break right after removing keeps the loop from advancing the iterator
					// over the list it just changed.
					dynamics.remove(vo);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * 动态点赞状态改变时，更新点赞标记、点赞数和点赞列表
	 */
	private void changePraise(String dynamicId, boolean isPraised, UserInfo userInfo) {
		Log.d("Test", "changePraise: 点赞状态改变");
		// An id the adapter does not hold is ignored.
		DynamicVO dyVO = adapter.getDynamicById(dynamicId);
		if (dyVO == null) {
			return;
		}
		// The like list and counters are edited in place on the adapter's own item, so
		// notifyDataSetChanged is enough to redraw the change.
		ArrayList<UserInfo> likeList = dyVO.getLikeList();
		if (isPraised) {
			dyVO.setIsLiked("1");
			// likeNum is kept as a string: "5" becomes "6" here, and on unpraise "5" becomes "4".
			dyVO.setLikeNum("" + (Integer.parseInt(dyVO.getLikeNum()) + 1));
			// The user is inserted at the front only if not already listed, so a repeated praise
			// event adds no duplicate entry.
			if (!likeList.contains(userInfo)) {
				likeList.add(0, userInfo);
				Log.d("Test", "changePraise: " + likeList.get(0).toString());
			}
		} else {
			dyVO.setIsLiked("0");
			dyVO.setLikeNum("" + (Integer.parseInt(dyVO.getLikeNum()) - 1));
			// List.remove drops the first entry equal to userInfo and does nothing if it is
			// absent.
			likeList.remove(userInfo);
		}
		adapter.notifyDataSetChanged();
	}
}
