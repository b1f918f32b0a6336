/*
 * Lists either the users one user follows or that user's followers, and opens PersonalHomeActivity
 * for a tapped row. The choice depends on whether the title extra contains "关注" or "粉丝"; a title
 * with neither loads nothing. loadFans sends the matching FollowList request for the current page,
 * and refresh resets page to 0 before loading. Each non-empty page advances page and either
 * replaces or appends the adapter's rows. When getFansInfo(0) returns null after a reply, an
 * empty-state text for the chosen list is shown.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.user.FollowList;
import com.norretor.gardenbee.entity.userInfo.FansInfo;
import com.norretor.gardenbee.entity.userInfo.MyFansInfoInBody;
import com.norretor.gardenbee.ui.adapter.MyFansAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyFansOrAttentionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@BindView(R.id.my_title_bar)
	MyTitleBar titleBar;
	@BindView(R.id.listView_fansOrAttention)
	ListView listView;
	@BindView(R.id.smartRefreshLayout)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.tv_nobody_fansOrAttention)
	TextView tv_nobdy;

	private MyFansAdapter adapter;
	private FollowList api;
	/**
	 * Next page number to request; it moves forward only on non-empty replies.
	 */
	private int page = 0;
	private String title;
	private String userId;

	/**
	 * Initial list handed to the adapter; each successful reply reassigns this field to the
	 * reply's list.
	 */
	private List<FansInfo> fansList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_or_attention);
		ButterKnife.bind(this);
		api = new FollowList();
		// title decides both the bar text and which list loads, and contains is called on it
		// directly, so the extra must be present.
		title = getIntent().getStringExtra("title");
		userId = getIntent().getStringExtra("userId");
		initTitleBar();
		initListView();
	}

	private void initTitleBar() {
		titleBar.setTitle(title);
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListView() {
		if (title.contains("关注")) {
		} else if (title.contains("粉丝")) {
		}

		adapter = new MyFansAdapter(this, fansList);
		listView.setAdapter(adapter);
		// Row taps reach the activity's own onItemClick.
		listView.setOnItemClickListener(this);

		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				reload();
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadFans();
			}
		});
		loadFans();
	}

	/* 根据不同的参数决定是查看用户的关注列表还是粉丝列表 */
	private void loadFans() {
		// A title containing "关注" takes this branch even if it also contains "粉丝", because this
		// test comes first.
		if (title.contains("关注")) {
			api.listFollowing(userId, page,
					new ApiCallbacks.ApiCallback<MyFansInfoInBody>() {
						// Captured at request time: true only for a reload at page 0 while rows
						// are already shown, so that reply replaces them; the very first load into
						// an empty adapter appends instead.
						boolean isFirstPage = (page == 0 && !adapter.isEmpty());

						@Override
						public void onSuccess(MyFansInfoInBody inBody) {
							fansList = inBody.getFollow_list();
							Log.d("TAG", "succeed: " + fansList.size());
							if (!ListUtils.isEmpty(fansList)) {
								page++;
								if (isFirstPage)
									adapter.replaceFans(fansList);
								else
									adapter.addFans(fansList);
							}
							smartRefreshLayout.finishLoadMore();
							smartRefreshLayout.finishRefresh();
							// The empty-state text is shown whenever getFansInfo(0) returns null
							// after a successful reply.
							if (adapter.getFansInfo(0) == null){
								tv_nobdy.setVisibility(View.VISIBLE);
								tv_nobdy.setText("暂时还没有关注哦~");
							}
						}

						// A failure finishes the refresh and load-more indicators and shows the
						// message.
						@Override
						public void onFailure(String errorCode, String message) {
							smartRefreshLayout.finishLoadMore(false);
							smartRefreshLayout.finishRefresh(false);
							ToastUtils.show(message);
						}
					}
			);
		} else if (title.contains("粉丝")) {
			// Same flow as the following branch, but calling listFollowers and using the followers
			// empty-state text.
			api.listFollowers(userId, page,
					new ApiCallbacks.ApiCallback<MyFansInfoInBody>() {
						boolean isFirstPage = (page == 0 && !adapter.isEmpty());

						@Override
						public void onSuccess(MyFansInfoInBody inBody) {
							fansList = inBody.getFollow_list();
							Log.d("TAG", "succeed: " + fansList.size());
							if (!ListUtils.isEmpty(fansList)) {
								page++;
								if (isFirstPage)
									adapter.replaceFans(fansList);
								else
									adapter.addFans(fansList);
							}
							smartRefreshLayout.finishLoadMore();
							smartRefreshLayout.finishRefresh();
							if (adapter.getFansInfo(0) == null){
								tv_nobdy.setVisibility(View.VISIBLE);
								tv_nobdy.setText("暂时还没有粉丝哦~");
							}
						}

						@Override
						public void onFailure(String errorCode, String message) {
							smartRefreshLayout.finishLoadMore(false);
							smartRefreshLayout.finishRefresh(false);
							ToastUtils.show(message);
						}
					}
			);
		}
	}

	/**
	 * Setting page to 0 lets the next reply replace the current rows instead of appending.
	 */
	private void reload() {
		page = 0;
		loadFans();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both branches read the row at position from the adapter; its user id and nickname go to
		// PersonalHomeActivity as the userId and userName extras.
		Intent intent = new Intent(MyFansOrAttentionActivity.this, PersonalHomeActivity.class);
		FansInfo fansInfo = null;
		if (title.contains("关注")) {
			fansInfo = adapter.getFansInfo(position);
		} else if (title.contains("粉丝")) {
			fansInfo = adapter.getFansInfo(position);
		}
		intent.putExtra("userId", fansInfo.getUser_uuid());
		intent.putExtra("userName", fansInfo.getNickname());
		startActivity(intent);
	}
}
