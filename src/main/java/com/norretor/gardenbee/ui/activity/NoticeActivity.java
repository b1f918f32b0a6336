/*
 * Shows a paged list of notice messages for the current user, with pull-to-refresh and load-more
 * driven by the SmartRefreshLayout. Each load asks messageApi for the page at pageIndex, in pages
 * of pageSize, for the tagIndex given in the intent. A successful non-empty page is added both to
 * the messages list and to the adapter, and pageIndex then moves forward. A refresh resets
 * pageIndex and clears the list before it loads again. An activity result that carries a deleted
 * dynamic id removes the matching messages, and the screen closes once no message is left.
 */
package com.norretor.gardenbee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.MessageListRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.zone.Message;
import com.norretor.gardenbee.entity.zone.MessageListInBody;
import com.norretor.gardenbee.ui.adapter.UserNoticeAdapter;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.LogUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.MyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示消息通知列表
 */
public class NoticeActivity extends BaseActivity implements
        EventCenter.EventListener, UserNoticeAdapter.NoticeListener {
    /**
     * Supplies the uid sent with every list request; set in initViews before the first load.
     */
    private CurrentUser currentUser;

    private UserNoticeAdapter messageAdapter;
    private MessageListRequest messageApi;
    private EventCenter eventCenter;
    private final String logTag = "userMessage";
    /**
     * Zero-based index of the next page to request. It only advances after a non-empty page, so an
     * empty or failed load-more asks for the same page next time.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;
    /**
     * Accumulates every loaded message and is handed to the adapter when it is built;
     * reloadMessages clears it.
     */
    private List<Message> messages = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private final int noticeRequestCode = 515;

    @BindView(R.id.layout_noNotice)
    LinearLayout layout_no_notice;
    @BindView(R.id.my_title_bar)
    MyTitleBar myTitleBar;
    @BindView(R.id.smartRefreshLayout_personalNoticeFragment)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.personal_notice_list)
    RecyclerView recyclerView;
    /**
     * Read from the "tagIndex" extra, 0 when absent, and passed as the first argument of every
     * getMessageList call.
     */
    private int tagIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_notice);
        // Binding must come first because initViews and initRecyclerView use myTitleBar,
        // recyclerView and smartRefreshLayout; initViews must also run before initRecyclerView,
        // whose first load needs messageApi and currentUser.
        ButterKnife.bind(this);
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        tagIndex = getIntent().getIntExtra("tagIndex", 0);
        String title = getIntent().getStringExtra("title");
        messageApi = new MessageListRequest();
        currentUser = CurrentUser.getSelf(this);
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // Each event type registered here is unregistered in onDestroy; any new registration needs
        // a matching unregister there.
        eventCenter.registEvent(this,
                EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.registEvent(this,
                EventCenter.EventType.EVT_COMMENT_DELETED);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("努力加载中。。。");
        myTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTitleBar.setTitle(title);
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this,
                EventCenter.EventType.EVT_COMMENT_CREATED);
        eventCenter.unregistEvent(this,
                EventCenter.EventType.EVT_COMMENT_DELETED);
        super.onDestroy();
    }

    /**
     * 初始化 RecyclerView, 加载消息列表
     */
    private void initRecyclerView() {
        messageAdapter = new UserNoticeAdapter(this, messages);
        messageAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(messageAdapter);
        smartRefreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        reloadMessages();
                    }
                });
        smartRefreshLayout.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        loadMessages();
                    }
                });
        // First load runs with pageIndex 0, so its result goes through the first-page branch in
        // onSuccess.
        loadMessages();
    }

    /**
     * 重新请求消息列表
     */
    private void reloadMessages() {
        // Resetting the index and clearing the list before loading makes the next success take the
        // first-page path, which replaces the adapter contents with setMessages instead of
        // appending.
        pageIndex = 0;
        messages.clear();
        loadMessages();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent hcbEvent) {

    }


    /**
     * Asynchronous: the request returns at once, and the list, placeholder and refresh spinners
     * are updated only inside the callback.
     */
    public void loadMessages() {
        LogUtils.logLong(logTag, "开始请求数据");
        messageApi.getMessageList(tagIndex, currentUser.getUid(),
                pageIndex, pageSize,
                new ApiCallbacks.ApiCallback<MessageListInBody>() {
                    @Override
                    public void onSuccess(MessageListInBody result) {
                        // Captured before pageIndex++ below, so it describes the page that was
                        // just received.
                        boolean isFirstPage = pageIndex == 0;
                        ArrayList<Message> newMessages = result.getMessage_list();
                        // An empty first page shows the no-notice layout. An empty later page
                        // leaves the list as it is and only stops the spinners.
                        if (ListUtils.isEmpty(newMessages)) {
                            Log.d(logTag, "已无有效消息: ");
                            if (isFirstPage) {
                                layout_no_notice.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layout_no_notice.setVisibility(View.GONE);
                            messages.addAll(newMessages);
                            Log.d(logTag, "添加新消息: ");
                            // Example with pageSize 10: the first page of 10 goes to setMessages
                            // and pageIndex becomes 1; the next page goes to addMessages and
                            // pageIndex becomes 2.
                            if (pageIndex == 0 && messageAdapter != null) {
                                messageAdapter.setMessages(newMessages);
                            } else {
                                messageAdapter.addMessages(newMessages);
                            }
                            pageIndex++;
                        }
                        // Both spinners are finished whichever gesture started the load, because
                        // one callback serves refresh and load-more alike.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure pageIndex and the list stay unchanged, so a retry asks for
                        // the same page.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        ToastUtils.show(NoticeActivity.this, errorMsg);
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returning activity may finish without a result intent; only a non-null intent can
        // carry delDynamicId.
        if (data != null) {
            Log.d(logTag, "onActivityResult:返回 ");
            String delDynamicId = data.getStringExtra("delDynamicId");
            Log.d(logTag, "onActivityResult: 删除动态" + delDynamicId);
            // 若动态已被删除
            if (!TextUtils.isEmpty(delDynamicId))
                removeMessage(delDynamicId);
        }
    }

    /**
     * Removes from the adapter's own list every message whose dynamics uuid equals dynamicId, then
     * either refreshes the adapter or closes the activity when nothing remains.
     */
    public void removeMessage(String dynamicId) {
        List<Message> list = messageAdapter.getMessages();
        Log.d(logTag, "removeMessage:  count  :" + list.size());

        int size = list.size();
        int count = 0;
        // Each removal shifts later elements left by one, so subtracting count keeps the index on
        // the next unchecked element. Example with [A,B,A,C] and id A: at i=0 index 0 is removed
        // (count 1); at i=1 get(0)=B; at i=2 get(1)=A is removed (count 2); at i=3 get(1)=C.
        for (int i = 0; i < size; i++) {
            Message mc = list.get(i - count);
            Log.d(logTag, "removeMessage: uuid: " + mc.getDynamics_uuid());
            if (TextUtils.equals(dynamicId, mc.getDynamics_uuid())) {
                list.remove(i - count);
                count++;
            }
        }
        if (list.size() == 0)
            // 若消息已被删完了，则跳回去
            finish();
        else {
            messageAdapter.notifyDataSetChanged();
        }
    }


}
