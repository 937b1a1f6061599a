/*
 * Shows a paged news list in an elastic list view. Pull-to-refresh resets the page to 1 and
 * empties the adapter's list, and load-more moves to the next page. Both build params with area
 * id, page size 10 and page number, then send a request whose callback appends parsed items to the
 * adapter. Tapping a row opens Home_Web with the item's id, title, summary and image URL.
 * currentPage and the adapter's list carry state between calls.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.HomeNewsListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewsFragment extends NetFragment implements IPage,OnLoadListener,OnUpdateListener,AdapterView.OnItemClickListener {
    /**
     * Bound from the elasticListView_filterBook id in the home_filter layout.
     */
    @BindView(R.id.elasticListView_filterBook)
    ElasticListView elasticListView_homeNews;
    View view;
    NewBaseTabActivity activity;
    /**
     * One-based page number sent as pageNo; onUpdate resets it and onLoad increments it.
     */
    int currentPage=1;

    HomeNewsListAdapter adapter;

    @Override
    protected int initLayoutID() {
        return R.layout.home_filter;
    }


    @Override
    public void showPopUpWindow(View v) {

    }

    @Override
    protected void init() {
        activity=(NewBaseTabActivity)getActivity();
        adapter=new HomeNewsListAdapter(activity);
        elasticListView_homeNews.setAdapter(adapter);     // 设置适配器
        elasticListView_homeNews.
                enableLoadFooter(true).
                getLoadFooter().
                setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);// 设置加载模式
        elasticListView_homeNews.setOnLoadListener(this);        // 设置加载的监听器
        elasticListView_homeNews.setOnUpdateListener(this);// 设置刷新的监听器
        elasticListView_homeNews.setOnItemClickListener(this);
        // Asking for an update drives onUpdate, which performs the first page load.
        elasticListView_homeNews.requestUpdate();// 自动显示刷新
    }


    /**
     * Builds params first because getInformationList sends whatever params holds at that moment.
     */
    private void getNewsFromList() {
        params = new MRequestParams();
        params.put(dataModel().cc_areaId, dataModel().area_Id_bookStore);
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        // Step 0 is the only step that modelUpdate handles.
        dataModel().requestStep=0;
        getInformationList();
    }


    /**
     * @Description 请求资讯列表
     */
    public void getInformationList() {
        // The callback appends the response's data array to the adapter.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data_json) throws JSONException {
                resetInformationList(data_json.getJSONArray(dataModel().cc_data));
            }
        };
        sendRequest("/app/getInformationList/v1", params);
    }

    /**
     * @param informationList
     * @Description 处理接受到的数据
     */
    private void resetInformationList(JSONArray informationList) throws JSONException {
        // Items are appended, not replaced, so pages build up: page 1 fills indices 0–9 and page 2
        // adds 10–19.
        int lengthI = informationList.length();
        for (int i = 0; i < lengthI; i++) {
            HashMap<String,Object> hashMap_informItem=new HashMap<>();
            JSONObject obj_informItem=informationList.getJSONObject(i);
            // Each row map uses the DataModel key names, which the adapter and onItemClick read
            // back.
            hashMap_informItem.put(dataModel().cc_informationId,
                    obj_informItem.getInt(dataModel().cc_informationId));
            hashMap_informItem.put(dataModel().cc_informationName,
                    obj_informItem.getString(dataModel().cc_informationName));
            hashMap_informItem.put(dataModel().cc_informationSurface,
                    obj_informItem.getString(dataModel().cc_informationSurface));
            hashMap_informItem.put(dataModel().cc_createTime,
                    obj_informItem.getString(dataModel().cc_createTime));
            hashMap_informItem.put(dataModel().cc_description,
                    obj_informItem.getString(dataModel().cc_description));
            adapter.arrayList_homeNewsList.add(hashMap_informItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject data_json) throws JSONException {
        // Responses for any other requestStep are ignored.
        if(dataModel().requestStep==0){
            resetInformationList(data_json.getJSONArray(dataModel().cc_data));
        }
    }

    @Override
    public View myself() {
        return view;
    }

    @Override
    public void onLoad() {    // 加载更多
        // The page number advances before the request, so the first load-more asks for page 2.
        currentPage++;
        getNewsFromList();
        // The footer is told loading finished right after the request is sent, before any response
        // arrives.
        elasticListView_homeNews.notifyLoaded();
    }

    @Override
    public void onUpdate() {// 刷新状态
        currentPage=1;
        // The list is emptied and redrawn before the page-1 request, so no old rows remain under
        // the new data.
        adapter.arrayList_homeNewsList.clear();
        adapter.notifyDataSetChanged();
        getNewsFromList();
        elasticListView_homeNews.notifyUpdated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one, so position 0 is ignored and position 1 maps to item 0;
        // anything outside the list returns.
        int int_position=position-1;
        if(int_position<0||int_position>=adapter.arrayList_homeNewsList.size()){
            return;
        }
        HashMap<String, Object> hashMap_homeNewsItem=adapter.arrayList_homeNewsList.get(int_position);
        // The id cast unboxes the Integer stored by resetInformationList; the other extras are
        // read as strings.
        activity.startActivity(new Intent(activity,Home_Web.class).
                    putExtra("id",(int)(hashMap_homeNewsItem.get(
                            dataModel().cc_informationId))).
                    putExtra("title",(hashMap_homeNewsItem.get(
                            dataModel().cc_informationName).toString())).
                    putExtra("summary",(
                            hashMap_homeNewsItem.get(dataModel().cc_description).toString())).
                    putExtra("imgUrl",(
                            hashMap_homeNewsItem.get(dataModel().cc_informationSurface).toString()))

                );

    }
}
