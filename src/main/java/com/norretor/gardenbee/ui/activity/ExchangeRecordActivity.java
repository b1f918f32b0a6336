/*
 * Lists the current user's exchange records. The adapter starts with an empty list, and one
 * request fills it. When the list comes back empty, the empty text is shown instead of the
 * records. There is no paging or reload, so the data loads once per opening of the page.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.api.task.ExchangeLog;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeRecord;
import com.norretor.gardenbee.entity.pointAndExperience.ExchangeRecordInBody;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.ui.adapter.ExchangeRecordAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.widget.MyTitleBar;

import java.util.ArrayList;

/**
 * 积分兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity {

    private ExchangeRecordAdapter adapter;
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);

        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.my_title_bar);
        titleBar.setTitle("兑换记录");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_empty = (TextView) findViewById(R.id.tv_empty_exchangeRecord);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleView_exchangeRecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached with an empty list so the RecyclerView has it before any data
        // arrives; records are added in the callback.
        adapter = new ExchangeRecordAdapter(this, new ArrayList<ExchangeRecord>());
        recyclerView.setAdapter(adapter);

        loadRecords();
    }

    private void loadRecords() {
        // Records are requested for the uid of CurrentUser at the moment the page opens.
        new ExchangeLog().getExchangeLog(CurrentUser.getSelf(this).getUid(), new ApiCallbacks.ApiCallback<ExchangeRecordInBody>() {
            @Override
            public void onSuccess(ExchangeRecordInBody body) {
                // The empty text is set in both branches, so it always matches the list that was
                // received.
                if (ListUtils.isEmpty(body.getExchange_list())) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                    adapter.addRecords(body.getExchange_list());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure only a toast appears, and the empty text keeps the visibility the
                // layout gave it.
                ToastUtils.show(msg);
            }
        });
    }
}
