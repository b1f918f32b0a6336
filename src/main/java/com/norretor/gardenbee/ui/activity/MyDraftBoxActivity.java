/*
 * Shows the current user's saved drafts in a paged, pull-to-refresh list. A single row can be
 * deleted by swiping, and in edit mode several drafts can be ticked and then deleted or published
 * as a batch. loadDrafts fetches the page held in `page` and either replaces or appends the
 * adapter's list, while refreshDrafts leaves edit mode and resets `page` to 0 first. The ticked
 * drafts live in selectedDrafts, fed by the adapter's check callbacks and by chooseAll.
 * deleteChoose and publishChoose start one request chain per selected draft, and every chain ends
 * in onDraftProcessed, which closes the batch once finishedCount reaches the selection size.
 * Draft-change and notice-create events from the EventCenter also trigger a refresh.
 */
package com.norretor.gardenbee.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.dynamic.DeleteDraftRequest;
import com.norretor.gardenbee.api.dynamic.MyDraftListRequest;
import com.norretor.gardenbee.api.dynamic.PublishRequest;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.EventCenter;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.MyDraft;
import com.norretor.gardenbee.entity.MyDraftListInBody;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.NoticeEditor;
import com.norretor.gardenbee.ui.adapter.DraftBoxAdapter;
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

/**
 * Receives EventCenter events through onEvent, and receives selection changes and the empty-list
 * signal from DraftBoxAdapter.
 */
public class MyDraftBoxActivity extends BaseActivity implements EventCenter.EventListener,
        DraftBoxAdapter.OnDraftSelectListener {
    @BindView(R.id.my_title_bar)
    MyTitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listView_myDraftBox)
    SwipeMenuListView listView;
    @BindView(R.id.iv_chooseAll_myDraft)
    ImageView iv_chooseAll;
    @BindView(R.id.layout_noDraft)
    LinearLayout layout_noData;
    @BindView(R.id.ll_publishOrDelete_myDraft)
    LinearLayout layout_delOrPublish;
    private DraftBoxAdapter draftAdapter;
    private LoadingDialog loadingDialog;
    private EventCenter eventCenter;
    private MyDraftListRequest draftListRequest;
    private PublishRequest noticePublishRequest;
    private DeleteDraftRequest draftDeleteRequest;
    private final int initialPage = 1;
    private final String logTag = "MyDraftBox";
    /**
     * Index of the next page to request, starting at 0. It advances only after a page arrives with
     * drafts, so load-more asks for the following page.
     */
    private int page = 0;
    private String userUid;
    /**
     * Cleared by the first finished load, so only that load hides the dialog shown in onCreate.
     */
    private boolean firstLoad = true;
    private boolean editMode = false;
    /**
     * Mirrors the choose-all icon: true while the filled icon is shown.
     */
    private boolean allChosen = false;
    /**
     * Counts delete or publish operations that have finished, whether or not they succeeded. A
     * batch ends only when this equals selectedDrafts.size().
     */
    private int finishedCount = 0;
    /**
     * Drafts ticked in edit mode. Its size is the number of onDraftProcessed calls a batch waits
     * for.
     */
    private ArrayList<MyDraft> selectedDrafts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_draft_box);
        ButterKnife.bind(this);
        // Read once here and used for every page request.
        userUid = CurrentUser.getSelf(this).getUid();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading("正在加载中...");
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        initTitleBar();
        // Must run before loadDrafts, because building the load callback reads draftAdapter to
        // compute replaceAll.
        initListView();
        loadDrafts();
        // Both event types are handled in onEvent by a refresh.
        eventCenter.registEvent(this, EventCenter.EventType.EVE_DRAFT_CHANGE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations made in onCreate.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVE_DRAFT_CHANGE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_NOTICE_CREATE);
    }

    private void initTitleBar() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title's right side shows text only in edit mode and the image otherwise;
        // toggleEditMode swaps the two.
        titleBar.setRightTextVisibliity(View.INVISIBLE);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEditMode();
            }
        });
    }

    /**
     * Switches between browse and edit mode. Edit mode shows the delete/publish bar, swaps the
     * title's image for its text and puts the adapter into select mode. The selection itself is
     * not cleared here.
     */
    private void toggleEditMode() {
        if (editMode) {
            editMode = false;
            layout_delOrPublish.setVisibility(View.GONE);
            titleBar.setRightImageVisibility(View.VISIBLE);
            titleBar.setRightTextVisibliity(View.INVISIBLE);
            draftAdapter.setSelectMode(false);
            draftAdapter.notifyDataSetChanged();
        }
        else {
            editMode = true;
            layout_delOrPublish.setVisibility(View.VISIBLE);
            titleBar.setRightImageVisibility(View.INVISIBLE);
            titleBar.setRightTextVisibliity(View.VISIBLE);
            draftAdapter.setSelectMode(true);
            draftAdapter.notifyDataSetChanged();
        }
    }

    private void initListView() {
        draftAdapter = new DraftBoxAdapter(this);
        draftAdapter.setDraftListener(this);
        listView.setAdapter(draftAdapter);
        //Item侧滑操作
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setTitle("删除");
                deleteItem.a(16);
                deleteItem.e(240);
                deleteItem.d(R.color.white);
                deleteItem.c(R.drawable.icon_delete_3);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // 侧滑菜单点击事件
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, the delete item.
                switch (index) {
                    case 0:
                        //删除
                        List<MyDraft> drafts = draftAdapter.getDraftList();
                        // The draft is taken from the adapter's list at the swiped position before
                        // the request starts.
                        final MyDraft swipedDraft = drafts.get(position);
                        DeleteDraftRequest deleteRequest = new DeleteDraftRequest();
                        deleteRequest.deleteDraft(swipedDraft.getDraft_uuid(), new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody body) {
                                ToastUtils.show("删除成功");
                                // The draft was captured when the swipe happened, so the row
                                // removed is the one deleted on the server.
                                draftAdapter.getDraftList().remove(swipedDraft);
                                draftAdapter.notifyDataSetChanged();
                                // After the last draft is gone, editMode is forced true so that
                                // toggleEditMode takes its leave branch. This ends in browse mode
                                // whatever the previous mode was, then the title action is hidden
                                // and the empty view is shown.
                                if(ListUtils.isEmpty(draftAdapter.getDraftList())){
                                    editMode = true;
                                    toggleEditMode();
                                    titleBar.setRightLayoutVisibility(View.GONE);
                                    layout_noData.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onFailure(String resultCode, String errMsg) {

                            }
                        });
                        break;
                }
                return false;
            }
        });
        // Load-more requests the current `page`, while pull-to-refresh goes through refreshDrafts,
        // which first resets `page` to 0.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadDrafts();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshDrafts();
            }
        });
    }

    /**
     * Requests page `page` for userUid, creating the request object on first use and reusing it
     * afterwards.
     */
    private void loadDrafts() {
        if (draftListRequest == null) {
            draftListRequest = new MyDraftListRequest();
        }
        draftListRequest.getMyDraft(userUid, page,new ApiCallbacks.ApiCallback<MyDraftListInBody>() {
            // Fixed when the callback is built, not when the reply arrives. For example, a refresh
            // with 5 rows shown has page 0 and a non-empty adapter, so it is true and the list is
            // replaced. The first load in onCreate finds the adapter empty, so it is false and the
            // rows are appended.
            boolean replaceAll = page == 0 && !draftAdapter.isEmpty(); // 刷新，替换所有数据

            @Override
            public void onSuccess(MyDraftListInBody body) {
                ArrayList<MyDraft> drafts = body.getDraftList();
                if (!ListUtils.isEmpty(drafts)) {
                    layout_noData.setVisibility(View.GONE);
                    titleBar.setRightImageResource(R.drawable.icon_delete_6);
                    ++page;
                    if (replaceAll) {
                        draftAdapter.setDrafts(drafts);
                    } else {
                        draftAdapter.appendDrafts(drafts);
                    }
                }else if(replaceAll){
                    draftAdapter.setDrafts(drafts);
                    layout_noData.setVisibility(View.VISIBLE);
                    titleBar.setRightLayoutVisibility(View.GONE);
                }
                // Both indicators are finished on every outcome, since the same method serves both
                // load-more and refresh.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissLoadingOnce();
            }

            @Override
            public void onFailure(String resultCode, String errMsg) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissLoadingOnce();
            }
        });
    }

    /**
     * Only the first call does anything: it hides the loading dialog from a Timer task 1000 ms
     * later.
     */
    private void dismissLoadingOnce() {
        if (firstLoad) {
            firstLoad = false;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    loadingDialog.hideLoading();
                }
            }, 1000);
        }
    }

    /**
     * Leaves edit mode before reloading. Resetting `page` to 0 makes replaceAll true whenever rows
     * are showing, so the list is swapped for the first page.
     */
    private void refreshDrafts() {
        if (editMode) {
            toggleEditMode();
        }
        page = 0;// 刷新第一页的内容
        loadDrafts();
    }

    /**
     * In edit mode, back only leaves edit mode; a second press finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (editMode) {
            toggleEditMode();
        } else {
            finish();
        }
    }

    @Override
    public void onDraftChecked(MyDraft draft) {
        selectedDrafts.add(draft);
        // Marks everything as chosen once the selection matches the list size. For example, with 3
        // drafts, ticking the third gives 3 == 3, so the filled icon is shown and allChosen
        // becomes true.
        if (editMode && draftAdapter.getDrafts().size() == selectedDrafts.size()) {
            iv_chooseAll.setImageResource(R.drawable.icon_round_picture_pre);
            allChosen = true;
        }
    }

    @Override
    public void onDraftUnchecked(MyDraft draft) {
        selectedDrafts.remove(draft);
        // Unticking any draft means not all are chosen, so the icon is reset.
        if (editMode) {
            iv_chooseAll.setImageResource(R.drawable.icon_round);
            allChosen = false;
        }
        if (ListUtils.isEmpty(draftAdapter.getDraftList())) {
            titleBar.setRightLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void onListEmpty() {
        layout_noData.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles on allChosen, setting the checked flag directly on each draft object and redrawing
     * the rows afterwards.
     */
    @OnClick(R.id.iv_chooseAll_myDraft)
    void chooseAll() {
        ArrayList<MyDraft> drafts = draftAdapter.getDrafts();
        // 切换全选状态
        if (allChosen) {
            iv_chooseAll.setImageResource(R.drawable.icon_round);
            for (int i = 0; i < drafts.size(); i++) {
                if (drafts.get(i).isChecked()) {
                    drafts.get(i).setChecked(false);
                }
            }
            selectedDrafts.clear();   // 全部消除
            allChosen = false;
        } else {
            iv_chooseAll.setImageResource(R.drawable.icon_round_picture_pre);
            for (int i = 0; i < drafts.size(); i++) {
                if (!drafts.get(i).isChecked()) {
                    drafts.get(i).setChecked(true);
                }
            }
            // Clearing before addAll keeps each draft in the selection once. For example, with 2
            // of 5 already ticked, the selection ends at size 5 rather than 7.
            selectedDrafts.clear();   // 清除列表重新全部填充
            selectedDrafts.addAll(drafts);
            allChosen = true;
        }
        draftAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_delete_myDraft_choose)
    void deleteChoose() {
        if (draftDeleteRequest == null) {
            draftDeleteRequest = new DeleteDraftRequest();
        }
        if (ListUtils.isEmpty(selectedDrafts)) {
            ToastUtils.show("请选择要删除的草稿");
        } else {
            loadingDialog.showLoading("正在删除，请等待。。。");
            // 每个草稿的删除开启一个线程
            int size = selectedDrafts.size();
            for (int i = 0; i < size; i++) {
                // Copied into a final local so the Runnable can read the loop index.
                final int index = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        draftDeleteRequest.deleteDraft(selectedDrafts.get(index).getDraft_uuid(), new ApiCallbacks.ApiCallback<InBody>() {
                            @Override
                            public void onSuccess(InBody body) {
                                Log.d(logTag, "succeed: 删除第" + selectedDrafts.get(index) + "个草稿成功");
                                // Both outcomes count, so the batch completes even when some
                                // deletes fail.
                                onDraftProcessed();
                            }

                            @Override
                            public void onFailure(String errCode, String errMsg) {
                                Log.d(logTag, "failed: 删除第" + selectedDrafts.get(index) + "个草稿失败");
                                onDraftProcessed();
                            }
                        });
                    }
                }).start();

            }
        }
    }


    @OnClick(R.id.tv_publish_myDraft_choose)
    void publishChoose() {
        if (noticePublishRequest == null) {
            noticePublishRequest = new PublishRequest();
        }
        if (draftDeleteRequest == null) {
            draftDeleteRequest = new DeleteDraftRequest();
        }
        if (ListUtils.isEmpty(selectedDrafts)) {
            ToastUtils.show("请选择要发布的草稿");
        } else {
            // The nickname is read once on the calling thread and shared by every publish in the
            // batch.
            final String username = CurrentUser.getSelf(this).getUserInfo().getNickname();
            int size = selectedDrafts.size();
            for (int i = 0; i < size; i++) {
                final int index = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final NoticeEditor editor = new NoticeEditor();
                        final MyDraft draft = selectedDrafts.get(index);
                        // A draft with no images cannot be published. It is counted as
                        // processed after the warning, so the batch can still complete.
                        if(ListUtils.isEmpty(draft.getImage_list())){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLong("发布园艺圈必须有图片或视频");
                                    onDraftProcessed();
                                }
                            });
                         }else {
                            editor.setIsDel("0");
                            // The notice takes the user's nickname as its name and copies content,
                            // images, address and type from the draft.
                            editor.setName(username);
                            editor.setContent(draft.getContent());
                            editor.setImgList(draft.getImage_list());
                            editor.setAddress(draft.getAddress());
                            editor.setType(draft.getType());
                            // 发布成功后删除对应草稿
                            noticePublishRequest.publish(editor, new ApiCallbacks.ApiCallback() {
                                @Override
                                public void onSuccess(InBody body) {
                                    // The delete runs only after a successful publish. Its
                                    // outcome, either way, counts as this draft's single processed
                                    // step.
                                    draftDeleteRequest.deleteDraft(draft.getDraft_uuid(), new ApiCallbacks.ApiCallback<InBody>() {
                                        @Override
                                        public void onSuccess(InBody body) {
                                            onDraftProcessed();
                                        }

                                        @Override
                                        public void onFailure(String errCode, String errMsg) {
                                            onDraftProcessed();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errCode, String errMsg) {
                                    // A failed publish leaves the draft in place but still counts
                                    // toward the batch.
                                    onDraftProcessed();
                                }
                            });
                        }
                    }
                }).start();
            }
        }

    }

    /**
     * Each call counts one finished draft. When the count reaches the selection size, the selected
     * drafts are dropped from the list, the dialog is hidden, selection and counter are reset, and
     * the list is reloaded. For example, with 3 drafts selected, the third call makes 3 == 3.
     */
    private void onDraftProcessed() {
        finishedCount++;
        if (selectedDrafts.size() == finishedCount) {
            Log.d(logTag, "checkAndRemove: finishedDraftNum: " + finishedCount);
            // A copy of the adapter's list is filtered and then handed back through setDrafts.
            // removeAll matches drafts by equals.
            ArrayList<MyDraft> draftsLeft = new ArrayList<>();
            draftsLeft.addAll(draftAdapter.getDraftList());
            draftsLeft.removeAll(selectedDrafts);
            draftAdapter.setDrafts(draftsLeft);
            loadingDialog.hideLoading();
            selectedDrafts.clear();//  操作完成后,清空选中的草稿
            // Reset so the next batch starts counting at zero.
            finishedCount = 0;

            iv_chooseAll.setImageResource(R.drawable.icon_round);
            ToastUtils.show("操作完成");

            // Reloads page 0 from the server after the local removal and also leaves edit mode.
            refreshDrafts();
        }
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // Both event types lead to the same full refresh.
        switch (event.type) {
            case EVE_DRAFT_CHANGE:
                refreshDrafts();
                break;
            case EVT_NOTICE_CREATE:
                refreshDrafts();
                break;
        }
    }
}
