/*
 * Runs the dynamics search screen. Before a search it shows saved history tags and server-provided
 * hot tags. After a search it shows paged results in a two-column staggered grid. A search starts
 * from the editor's search action or from a tag click; both set keyword, start at page 0 and call
 * loadDynamics, whose callback either replaces or appends the adapter data and swaps the tag area
 * for the result list. saveHistory keeps historyKeywords, the history FlowLayout's children and
 * the local cache in step, newest first. While a keyword is set, cancel and back return to the tag
 * view; otherwise they close the screen.
 */
package com.norretor.gardenbee.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.api.zone.HotSearchTags;
import com.norretor.gardenbee.api.zone.SearchDynamics;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.entity.search.HotSearchTag;
import com.norretor.gardenbee.entity.search.HotSearchTagInBody;
import com.norretor.gardenbee.entity.zone.DynamicInBody;
import com.norretor.gardenbee.entity.zone.DynamicVO;
import com.norretor.gardenbee.ui.adapter.DynamicAdapter;
import com.norretor.gardenbee.utils.HistoryCache;
import com.norretor.gardenbee.utils.ListUtils;
import com.norretor.gardenbee.utils.StringUtils;
import com.norretor.gardenbee.utils.ToastUtils;
import com.norretor.gardenbee.utils.dialog.LoadingDialog;
import com.norretor.gardenbee.widget.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchDynamicActivity extends BaseActivity{
    @BindView(R.id.iv_search_icon_search_dynamic)
    ImageView iv_search;
    @BindView(R.id.et_searchHelp_search_dynamic)
    EditText et_search;
    @BindView(R.id.layout_tag_searchDynamic)
    LinearLayout layout_tag;
    @BindView(R.id.layout_history_search)
    RelativeLayout layout_historySearch;
    @BindView(R.id.flowLayout_history_searchDynamic)
    FlowLayout flowLayout_history;
    @BindView(R.id.flowLayout_hot_searchDynamic)
    FlowLayout flowLayout_hot;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycleView_searchDynamic)
    RecyclerView recyclerView;

    /**
     * Cache key that HistoryCache loads, saves and deletes under, so all three calls must use this
     * same value.
     */
    private final String historyKey = "historySearch";
    /**
     * 历史搜索记录
     */
    private List<String> historyKeywords;
    /**
     * 本地最大缓存历史搜索记录
     */
    private final int maxHistory = 10;
    /**
     * 标签下固定的热火图片drawable
     */
    private Drawable fireIcon;
    /**
     * 本次搜索的关键词
     */
    private String keyword;
    /**
     * 搜索页面
     */
    private int page = 0;
    /**
     * 搜索结果
     */
    private ArrayList<DynamicVO> dynamics = new ArrayList<>();
    /**
     * 搜索结果adapter
     */
    private DynamicAdapter adapter;
    /**
     * Shown only for searches typed in the editor, but both result callbacks dismiss it, including
     * after tag clicks and pull gestures where it was never shown.
     */
    private LoadingDialog loadingDialog;

    /**
     * 动态接口
     */
    private SearchDynamics searchApi;
    private CurrentUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dynamic);
        ButterKnife.bind(this);

        currentUser = CurrentUser.getSelf(this);
        searchApi = new SearchDynamics();
        // Loaded once and shared by every hot tag that gets the fire icon.
        fireIcon = getResources().getDrawable(R.drawable.icon_fire);
        loadingDialog = new LoadingDialog(this);

        // History must load before any tag click or search can run, because saveHistory works on
        // historyKeywords directly.
        loadHistory();
        loadHotTags();
        setupRecyclerView();
        setupSearchEditor();
    }
    //===============监听器======================
    private void setupRecyclerView() {
        adapter = new DynamicAdapter(this, dynamics);
        adapter.setActivity(this);
        //设置瀑布流效果
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two columns that scroll vertically, so items of different heights pack into a waterfall
        // layout.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置下拉刷新与上拉加载
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down restarts from page 0, so the response replaces the shown results
                // instead of appending.
                refreshDynamics();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the current page value, which is the page after the last
                // non-empty one received.
                loadDynamics();
            }
        });
    }

    /**
     * 从服务器得到dynamics
     */
    private void loadDynamics() {
        searchApi.search(page, keyword, new ApiCallbacks.ApiCallback<DynamicInBody>() {
            // Captured when the request is built, before page++ in onSuccess, so it records which
            // page this response answers. For example, a new search sends page 0, firstPage is
            // true and the results replace the list; the next load-more sends page 1 and appends.
            boolean firstPage = (page == 0);

            @Override
            public void onSuccess(DynamicInBody result) {
                Log.d("TAG", "获取动态成功!");
                dynamics = result.getDynamics_list();
                if (!ListUtils.isEmpty(dynamics)) {
                    // The page advances only on a non-empty result, so after an empty page the
                    // next load-more asks for the same page again.
                    page++;
                    if (firstPage) {
                        adapter.setDynamics(dynamics);
                    }else{
                        adapter.addDynamics(dynamics);
                    }
                    // The result grid takes the place of the tag area and of any earlier no-data
                    // view.
                    layout_noData.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    layout_tag.setVisibility(View.GONE);
                }else {
                    Log.d("TAG", "succeed: 获取的数据为null ");
                    // An empty later page leaves the existing results visible. Only an empty first
                    // page shows the no-data view, and no results.
                    if(firstPage) {
                        adapter.setDynamics(dynamics);
                        layout_noData.setVisibility(View.VISIBLE);
                    }
                }
                // One callback serves new searches, pull-down and load-more, so it finishes both
                // indicators instead of tracking which one started the call.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show("加载失败：" + code + ", " + msg);
                // Passing false marks the gesture as failed. page is left unchanged, so a retry
                // requests the same page.
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 刷新动态
     */
    private void refreshDynamics() {
        // Setting page to 0 makes the callback's firstPage true, which replaces rather than
        // appends results.
        page = 0;
        loadDynamics();
    }
    @BindView(R.id.layout_noData_searchDynamic)
    LinearLayout layout_noData;


    @OnClick(R.id.iv_back_search_dynamic)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_cancel_search_dynamic)
    void cancel(){
        // With no active keyword there are no results to leave, so cancel closes the screen;
        // otherwise it returns to the tag view.
        if (StringUtils.isEmpty(keyword))
            back();
        else resetSearch();
    }

    /**
     * 重置搜索
     * 显示搜索结果再次使用搜索
     * 显示标签
     */
    private void resetSearch() {
        // Results stay in the adapter but their container is hidden; the next search replaces them
        // because it starts at page 0.
        et_search.setText("");
        et_search.setHint("搜索");
        keyword = null;
        smartRefreshLayout.setVisibility(View.GONE);
        layout_tag.setVisibility(View.VISIBLE);
        layout_noData.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_delete_history_search_dynamic)
    void deleteHistory() {
        // The list is cleared rather than dropped, so later saveHistory calls can keep adding to
        // it.
        layout_historySearch.setVisibility(View.GONE);
        flowLayout_history.removeAllViews();
        historyKeywords.clear();
        HistoryCache.deleteList(this, historyKey);
    }

    /**
     * 加载热门标签
     */
    private void loadHotTags() {
        new HotSearchTags().fetch(new ApiCallbacks.ApiCallback<HotSearchTagInBody>() {
            @Override
            public void onSuccess(HotSearchTagInBody result) {
                List<HotSearchTag> hotList = result.getHot_tag_list();
                // Each tag's rank is its index in the server list. When the list is empty, or when
                // the request fails (onFailure does nothing), the hot section stays empty.
                if (!ListUtils.isEmpty(hotList))
                    for(int i=0; i<hotList.size(); i++)
                        addHotTag(hotList.get(i).getContent(), i);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * 从本地缓存 加载搜索历史
     */
    private void loadHistory(){
        try {
            historyKeywords = HistoryCache.loadList(this, historyKey);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // If the cache gives nothing, a new list is used and the history section is hidden.
        // Otherwise the list, stored newest first, is walked from the end, and each tag is
        // inserted at position 0. For example, [a, b, c] adds c, then b before it, then a, which
        // shows a, b, c in list order.
        if (ListUtils.isEmpty(historyKeywords)){
            historyKeywords = new ArrayList<>();
            layout_historySearch.setVisibility(View.GONE);
        }
        else
            for(int i=historyKeywords.size()-1; i>=0; i--)
                addHistoryTag(historyKeywords.get(i));
    }
    /**
     * 添加一个为热门搜索标签
     * @param text 内容
     * @param rank 排名, 小于3的添加火
     */
    private void addHotTag(String text, int rank) {
        TextView tag = new TextView(this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 10, 10, 5);
        tag.setLayoutParams(params);
        tag.setBackgroundResource(R.drawable.flowlayout_text);
        tag.setText(text);
        //给热门标签加文字左边添加小火图标
        if (rank < 3) {
            // Ranks 0, 1 and 2, the first three server tags, get the icon to the left of the text.
            tag.setCompoundDrawablesWithIntrinsicBounds(fireIcon, null, null, null);
            tag.setCompoundDrawablePadding(4);
        }
        // Same margins, background and grey text as history tags, so both tag areas look alike.
        tag.setTextColor(Color.parseColor("#9f9f9f"));
        bindTagClick(tag);
        flowLayout_hot.addView(tag);
    }
    /**
     * 添加一个搜索历史标签
     * @param text 内容
     */
    private void addHistoryTag(String text){
        TextView tag = new TextView(this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 10, 10, 5);
        tag.setLayoutParams(params);
        tag.setBackgroundResource(R.drawable.flowlayout_text);
        tag.setText(text);
        tag.setTextColor(Color.parseColor("#9f9f9f"));
        // Any click on this tag runs a search and moves its keyword to the front of the history.
        bindTagClick(tag);
        //逆序添加,最新搜索记录排在上面
        flowLayout_history.addView(tag, 0);
    }
    /**
     * 绑定标签的监听搜索与保存搜索历史
     * @param tagView 标签
     */
    private void bindTagClick(TextView tagView){
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag's own text becomes the keyword, and the editor shows it so the cancel
                // and back logic see an active search.
                keyword = tagView.getText().toString().trim();
                et_search.setText(keyword);
                saveHistory(keyword);
                // Unlike the editor path, a tag click shows no loading dialog and does no length
                // check.
                refreshDynamics();
            }
        });
    }

    /**
     * 搜索编辑框添加完成监听
     * 开始搜索并保存搜索记录
     */
    private void setupSearchEditor() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // keyword is assigned before validation, so a rejected entry still counts as
                    // an active keyword for cancel and back.
                    keyword = v.getText().toString().trim();
                    if (StringUtils.isEmpty(keyword))
                        ToastUtils.showLong("请输入搜索关键字");
                    else if (keyword.length() > 20)
                        ToastUtils.showLong("关键字不能超过20字");
                    else {
                        // Valid keywords are 1 to 20 characters after trimming. Only this path
                        // shows the loading dialog.
                        loadingDialog.show("正在加载中...");
                        page = 0;
                        loadDynamics();
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        // Takes the window token from the focused view to close the keyboard once
                        // the search has started.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        saveHistory(keyword);
                    }
                    // Any search action is consumed, even a rejected one, so the editor keeps
                    // focus and the keyboard stays open.
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * 保存搜索历史
     * 保存到本地
     * @param keyword 保存的关键词
     */
    private void saveHistory(String keyword) {
        //判断是否重复
        if (!historyKeywords.contains(keyword))
            if (historyKeywords.size() < maxHistory) {
                // The keyword is new and the list is not full, so it is simply placed at the
                // front.
                historyKeywords.remove(keyword);
                historyKeywords.add(0, keyword);    //添加到第一个
            }else
                {
                    //超过长度, 删除最后一个再添加
                    historyKeywords.remove(maxHistory - 1);
                    historyKeywords.add(0, keyword);
                    // Full list: the oldest entry at index 9 is dropped from the list. Because the
                    // tags are shown newest first, child 9 is the matching tag to remove.
                    flowLayout_history.removeView(flowLayout_history.getChildAt(maxHistory - 1));
                }
            else {
            // The list index equals the tag's child index because both are ordered newest first.
            // For example, a keyword at index 3 has its tag at child 3 removed before both move to
            // the front.
            flowLayout_history.removeView(flowLayout_history.getChildAt(historyKeywords.indexOf(keyword)));
            historyKeywords.remove(keyword);
            historyKeywords.add(0, keyword);
        }
        // The fresh tag is inserted at child 0, which matches the keyword's new position 0 in the
        // list.
        addHistoryTag(keyword);
        // Shown again because deleteHistory or an empty cache may have hidden it, and then the
        // updated list is written to the cache.
        layout_historySearch.setVisibility(View.VISIBLE);
        //保存到本地
        HistoryCache.saveList(this, historyKeywords, historyKey);
    }
    @Override
    public void onBackPressed() {
        // Back first leaves the results view when a search is active, and only closes the screen
        // from the tag view.
        if (!StringUtils.isEmpty(keyword))
            resetSearch();
        else
            super.onBackPressed();
    }
}
