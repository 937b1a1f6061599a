/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and drives paging through an OnRefreshData
 * callback. The caller sets the callback and any item click listener, then calls init with a
 * layout manager and its type; init builds the inner adapter, starts the first load and marks
 * loading. Data comes back through setList or addList, and isLoading is cleared only by
 * setLoading(false), so the caller must call it after each load for further loads to start. More
 * data is requested when the fourth-to-last item is bound or when a downward scroll settles on the
 * last item.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.object.OCList;

import java.util.Map;

import org.json.JSONException;

public class ListView extends LinearLayout {

    private View view;
    private TextView emptyTip;
    private ImageView errorTip;
    private TextView footView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout moreView;
    private TextView moreText;
    private ProgressBar moreProgressBar;
    private SwipeRefreshLayout refreshLayout;
    private MyAdapter myAdapter;
    private OnRefreshData onRefreshData;
    private ViewHolder.OnItemClickListener onItemClickListener;
    /**
     * When false, reaching the end shows the nothing-to-load footer instead of requesting data.
     */
    private boolean canLoadMore = true;
    /**
     * True while the list is lifted to show the footer; the scroll listener then slides it back on
     * upward scrolls.
     */
    private boolean scrollToLast = false;
    /**
     * Blocks overlapping load requests; set true whenever a load starts and cleared only by
     * setLoading.
     */
    private boolean isLoading = false;
    /**
     * Distance in pixels the list is lifted to reveal the footer.
     */
    private int totalDY = AndroidUtil.dip2px(25);
    private Context context;
    /**
     * TYPE_L or TYPE_R; picks the layout manager cast in the scroll listener, and any other value
     * leaves the last visible position at 0.
     */
    private int managerType;
    public static final int TYPE_L = 0;
    public static final int TYPE_R = 1;

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public interface OnRefreshData {
        /**
         * 更新列表数据
         */
        void onLoadNewData();

        /**
         * 加载更多
         */
        void onLoadMoreData();

        /**
         * 获取条目布局
         */
        int onGetItemLayout(int viewType);

        /**
         * 更新UI
         */
        void onUpdateUi(ViewHolder viewHolder, int i) throws JSONException;
    }

    public ListView(Context context) {
        super(context);
        init(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.common_layout, null);
        addView(view);
        initView();
    }


    private void initView() {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        emptyTip = (TextView) view.findViewById(R.id.empty_tip);
        errorTip = (ImageView) view.findViewById(R.id.imageView_errorTip);
        moreView = (RelativeLayout) view.findViewById(R.id.common_layout_more);
        moreText = view.findViewById(R.id.common_layout_more_text);
        moreProgressBar = (ProgressBar) view.findViewById(R.id.common_layout_more_progress);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.RED);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public void setRefreshLayoutColor(int color, int progress) {
        refreshLayout.setSize(AndroidUtil.dip2px(50));
        refreshLayout.setProgressBackgroundColorSchemeResource(color);
        refreshLayout.setColorSchemeColors(progress);
    }

    /**
     * Replaces the adapter on the RecyclerView only; removeItem, setList, addList and the other
     * list methods keep using myAdapter.
     */
    public void setAdapter(RecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void removeItem(int index) {
        myAdapter.removeItem(index);
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /**
     * Does nothing unless setOnRefreshData was called first, and the manager must match type
     * because the scroll listener casts it. Each call adds another scroll listener;
     * pull-to-refresh calls onLoadNewData without touching isLoading.
     */
    public void init(RecyclerView.LayoutManager layoutManager, int type) {
        if (onRefreshData != null) {
            myAdapter = new MyAdapter();
            mLayoutManager = layoutManager;
            managerType = type;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(myAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(onScrollListener);
            if (onItemClickListener != null) {
                myAdapter.setOnItemClickListener(onItemClickListener);
            }
            addRefresh();
            onRefreshData.onLoadNewData();
            isLoading = true;
            refreshLayout.setOnRefreshListener(() -> {
                onRefreshData.onLoadNewData();
            });
        }
    }

    public void addRefresh() {
        setRefreshing(true);
    }


    /**
     * When true, the spinner shows on the next pass of the message queue and hides after 10
     * seconds even with no false call. When false, it hides on the next pass and again 100 ms
     * later; an earlier 10-second hide stays queued.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            refreshLayout.postDelayed(() -> {
                refreshLayout.setRefreshing(true);
            }, 0);
            refreshLayout.postDelayed(() -> {
                refreshLayout.setRefreshing(false);
            }, 10000);
        } else {
            new Handler().post(() -> {
                refreshLayout.setRefreshing(false);
            });
            new Handler().postDelayed(() -> {
                refreshLayout.setRefreshing(false);
            }, 100);
        }
    }

    /**
     * msg is unused; the error image shows only when the adapter has no items, and myAdapter must
     * exist, so init has to have run.
     */
    public void setEmptyTip(int msg) {
        if (myAdapter.getItemCount() > 0) {
            return;
        }
        errorTip.setVisibility(View.VISIBLE);
    }

    /**
     * Appends to the current list and hides the footer; isLoading is left unchanged.
     */
    public void addList(OCList list) {
        emptyTip.setVisibility(GONE);
        myAdapter.addList(list);
        myAdapter.notifyDataSetChanged();
        stopLoadMore();
    }

    public OCList getList() {
        return myAdapter.getList();
    }

    public void setList(OCList list) {
        clear();
        emptyTip.setVisibility(GONE);
        errorTip.setVisibility(View.GONE);
        myAdapter.setList(list);
        myAdapter.notifyDataSetChanged();
    }

    public void clear() {
        myAdapter.clear();
        myAdapter.notifyDataSetChanged();
    }

    public Map getItem(int index) {
        return myAdapter.getItem(index);
    }


    public void setTopPadding(int topPadding) {
        this.setPadding(0, topPadding, 0, 0);
    }

    /**
     * Colours the refresh layout, not this wrapper.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        refreshLayout.setBackgroundColor(backgroundColor);
    }

    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    public void setOnItemClickListener(ViewHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 是否可以加载更多，默认为可以加载更多
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // While the footer is showing, it switches to the nothing-to-load text and hides the
        // spinner at once.
        if (scrollToLast) {
            moreText.setText(R.string.load_nothing);
            moreProgressBar.setVisibility(View.GONE);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
        Log.e("scroll", position + "");
    }

    /**
     * Delegates layouts and binding to onRefreshData; it is created only in init after that
     * callback is set, so the onLoadMoreData call below has a target.
     */
    private class MyAdapter extends RecyclerAdapter {

        @Override
        protected int initLayout(int viewType) {
            // The footer type gets the built-in list_more layout; other types come from the
            // callback, with a thumbnail layout as fallback.
            if (viewType == FOOT_TYPE) {
                return R.layout.list_more;
            }
            if (onRefreshData != null) {
                return onRefreshData.onGetItemLayout(viewType);
            }
            return R.layout.thumb_image_item;
        }

        @Override
        protected void updateUI(ViewHolder viewHolder, int i) throws JSONException {
            if (onRefreshData != null) {
                onRefreshData.onUpdateUi(viewHolder, i);
            }
            // Prefetch: with 20 items, binding position 16 calls onLoadMoreData once, and
            // isLoading blocks repeats until the caller clears it.
            int lastPos = getItemCount();
            if (i == lastPos - 4 && canLoadMore && !isLoading) {
                Log.e("进去了","进去了");
                onRefreshData.onLoadMoreData();
                isLoading = true;
            }
        }
    }

    /**
     * onScrolled records whether the last movement was downward, and onScrollStateChanged acts on
     * it only once scrolling is idle.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        boolean isSildingToLast = false;
        int scrollTo = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int count = mLayoutManager.getItemCount();
                int lastItemId = 0;
                if (managerType == TYPE_L) {
                    lastItemId = ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
                } else if (managerType == TYPE_R) {
                    lastItemId = ((GridLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition();
                }
                // Only settling on the last position after a downward scroll counts; the list is
                // lifted by totalDY to show the footer, and scrollTo records that offset.
                if (lastItemId == count - 1 && isSildingToLast) {
                    refreshLayout.setTranslationY(-totalDY);
                    scrollToLast = true;
                    scrollTo = -totalDY;
                    moreView.setVisibility(View.VISIBLE);
                    if (canLoadMore && !isLoading) {
                        moreText.setText(R.string.load_more);
                        moreProgressBar.setVisibility(View.VISIBLE);
                        onRefreshData.onLoadMoreData();
                        isLoading = true;
                    } else {
                        moreText.setText(R.string.load_nothing);
                        moreProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    //没有加载更多
                    scrollToLast = false;
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
            if (dy > 0) {
                //大于0表示正在向下滚动
                isSildingToLast = true;
            } else {
                //小于等于0 表示停止或向上滚动
                isSildingToLast = false;
                // Upward or zero movement hides the footer and lowers the list by the distance
                // scrolled, never past 0: with totalDY 50 px, scrolling up 20 px gives -30, and a
                // further 40 px gives 0.
                moreView.setVisibility(View.GONE);
                scrollTo -= dy;
                if (scrollToLast) {
                    if (scrollTo < 0) {
                        refreshLayout.setTranslationY(scrollTo);
                    } else {
                        refreshLayout.setTranslationY(0);
                    }
                }
            }
        }
    };

    /**
     * Clears scrollToLast as well, so later upward scrolls no longer move the list.
     */
    public void stopLoadMore() {
        moreView.setVisibility(View.GONE);
        scrollToLast = false;
    }

}
