/*
 * Paged list fragment. init connects the list view to this fragment for refresh, load-more and
 * item taps, and every load calls the subclass's askForTheNet. A pull to refresh sets newData,
 * resets pageNum to 0 and turns load-more back on before loading, so the subclass can tell a fresh
 * first page from an appended one.
 */
package com.sl.lib.android.Activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.lib.R;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.android.view.ListView;
import com.sl.lib.http.HttpCallback;
import com.sl.lib.http.PostData;

public abstract class AbsListFragment extends AbsFragment implements ListView.OnRefreshData, ViewHolder.OnItemClickListener {
    public static final String TAG = AbsListFragment.class.getSimpleName();
    protected int rows = 6;
    protected boolean newData = false;
    protected int pageNum = 0;

    protected ListView listView;

    protected abstract int interfaceID();

    protected abstract HttpCallback callback();

    protected abstract PostData getPostData();

    protected abstract void askForTheNet();
    @Override
    protected int initLayoutID(){
        return R.layout.common_list;

    }
    @Override
    protected void init(){
        // The layout must hold a ListView with id common_listview. getLayout is already set
        // because onCreateView runs before onActivityCreated calls init.
        listView = (ListView) getLayout().findViewById(R.id.common_listview);
        listView.setOnRefreshData(this);
        listView.setRefreshLayoutColor(R.color.refresh_layout_background, -1);
        listView.setOnItemClickListener(this);
        listView.init(initLayoutManager(),initManagerType());
    }
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
    /**
     * Passed together with the layout manager to listView.init, and 0 by default.
     */
    protected int initManagerType(){
        return 0;
    }

    @Override
    public void onLoadNewData() {
        newData = true;
        pageNum = 0;
        listView.stopLoadMore();
        listView.setCanLoadMore(true);
        onLoadMoreData();
    }

    @Override
    public void onLoadMoreData() {
        askForTheNet();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onItemClick(View view, int position) {

    }
}
