// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, v1 API): a FrameLayout around
// one content view. Pulling down while the content is at its top starts a refresh, pulling up while
// it is at its end starts a load-more; the content follows the finger and springs back on release.
// No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    /** 触发刷新/加载所需的拖动距离(dp) */
    private static final int TRIGGER_DISTANCE_DP = 60;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_NONE;

    private final int touchSlop;
    private final float triggerDistance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private float downY;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        return this;
    }

    /**
     * 进入刷新状态，随后(在主线程的下一轮)通知刷新监听。
     * 正在刷新或加载时什么也不做，返回false。
     */
    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE) {
            return false;
        }
        startRefresh();
        return true;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    //手势：下拉刷新，上拉加载

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = checkDrag(ev.getY() - downY);
                }
                break;
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                // 子View不处理时也要收到后续事件
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = checkDrag(dy);
                }
                if (content != null && drag != DRAG_NONE) {
                    content.setTranslationY(dragOffset(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drag == DRAG_DOWN && dragOffset(dy) >= triggerDistance) {
                    startRefresh();
                } else if (drag == DRAG_UP && -dragOffset(dy) >= triggerDistance) {
                    startLoadMore();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // The content springs back on release even when a refresh or load-more has just
                // started, whereas the library holds it at the header or footer height until the
                // finish call.
                drag = DRAG_NONE;
                if (content != null) {
                    content.animate().translationY(0).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 根据拖动距离判断是下拉还是上拉，内容还能滚动或正在刷新/加载时不拖动 */
    private int checkDrag(float dy) {
        View content = getContentView();
        if (state != STATE_NONE || content == null) {
            return DRAG_NONE;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    /** 内容跟随手指的偏移，阻尼为一半，且只朝拖动方向 */
    private float dragOffset(float dy) {
        if (drag == DRAG_DOWN) {
            return Math.max(0, dy) / 2;
        } else if (drag == DRAG_UP) {
            return Math.min(0, dy) / 2;
        }
        return 0;
    }

    //布局参数

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * 子View的布局参数，backgroundColor为包装成头部/尾部时请求绘制的背景色(0表示不绘制)
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public int backgroundColor = 0;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
