/*
 * Shows the current user's shielded dynamics in a pull-to-refresh list, loaded one page at a time
 * from the server. The page counter is the shared state. onCreateView and refresh reset it to 0,
 * so the next response replaces the adapter's data, while load-more keeps it, so the response is
 * appended. It advances only when a response carries at least one item, so an empty page leaves it
 * unchanged and the next load-more asks for the same page again.
 */
package com.norretor.gardenbee.ui.fragment.shield;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.shield.ScreenDynamicList;
import com.norretor.gardenbee.entity.zone.DynamicShielded;
import com.norretor.gardenbee.entity.zone.ShieldDynamicInBody;
import com.norretor.gardenbee.ui.adapter.ShieldDynamicAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ShieldDynamicFragment extends Fragment {

    private final String logTag = "shieldDynamic";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listView_shield)
    ListView listview;
    private CurrentUser currentUser;
    /**
     * Index of the next page to request; 0 means the next successful response replaces the list
     * instead of appending to it.
     */
    private int page = 0;

    public static ShieldDynamicFragment newInstance() {
        return new ShieldDynamicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shield, container, false);
        ButterKnife.bind(this, view);

        // Read here, before the first loadDynamics call, because that call needs the user's uid.
        currentUser = GlobalBeans.getSelf().getCurrentUser();
        adapter = new ShieldDynamicAdapter(getContext());
        listview.setAdapter(adapter);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadDynamics();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });

        // Reset so a recreated view starts from the first page rather than from the count left by
        // an earlier view.
        page = 0;
        loadDynamics();
        return view;
    }

    private ShieldDynamicAdapter adapter;

    private void loadDynamics() {
        new ScreenDynamicList().list(currentUser.getUid(), page, new ApiCallbacks.ApiCallback<ShieldDynamicInBody>(){
            @Override
            public void onSuccess(ShieldDynamicInBody inBody) {
                // Captured before page++ below, so it records whether this response answers a
                // first-page request.
                boolean isInit = page == 0;
                Log.d(logTag,"succeed: 获取屏蔽动态成功");
                ArrayList<DynamicShielded> dynamics = inBody.getDynamics_list();
                if(!ListUtils.isEmpty(dynamics)) {
                    page++;
                    if(isInit) {
                        adapter.replaceData(dynamics);
                    } else {
                        adapter.appendData(dynamics);
                    }
                } else if(isInit) {
                    adapter.replaceData(new ArrayList<DynamicShielded>());
                }
                // Both indicators are finished on success and failure alike, whichever gesture
                // started the request, so neither is left spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            @Override
            public void onFailure(String errorCode, String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    private void refresh() {
        page = 0;
        loadDynamics();
    }
}
