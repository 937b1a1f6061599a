/*
 * Shows a paged list of ticket news for the area held in the data model, with pull-to-refresh and
 * release-to-load paging, and opens a web page for a tapped item. onUpdate resets to page 1 and
 * empties the adapter's list, and onLoad moves to the next page. Both call getNewsFromList, whose
 * callback appends each returned item to the adapter's list as a map. currentPage is the state
 * shared by these calls, and each request asks for 10 items.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.adapter.HomeNewsListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketNewsFragment extends NetFragment implements OnLoadListener, OnUpdateListener, AdapterView.OnItemClickListener {

    @BindView(R.id.elasticListView_filterBook)
    ElasticListView elasticListView_homeNews;

    /**
     * Sent as the page number: 1 after a refresh, raised by one on each load.
     */
    int currentPage = 1;
    NewBaseTabActivity activity;

    HomeNewsListAdapter adapter;

    @Override
    protected int initLayoutID() {
        return R.layout.home_filter;
    }

    @Override
    protected void init() {
        activity = (NewBaseTabActivity) getActivity();
        adapter = new HomeNewsListAdapter(activity);

        elasticListView_homeNews.setAdapter(adapter);
        elasticListView_homeNews.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_homeNews.setOnLoadListener(this);
        elasticListView_homeNews.setOnUpdateListener(this);
        elasticListView_homeNews.setOnItemClickListener(this);
        // Asks the list to start a refresh rather than calling getNewsFromList directly.
        elasticListView_homeNews.requestUpdate();
    }

    private void getNewsFromList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                // Items are appended, never replacing what is there, so later pages add to the
                // earlier ones.
                JSONArray array = data.getJSONArray(dataModel().cc_data);
                resetInformationList(array);
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_areaId, dataModel().area_Id_child);
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        sendRequest("/app/getTicketInformation/v1", params);
    }

    private void resetInformationList(JSONArray array) throws JSONException {
        // getInt and getString throw JSONException if an item lacks a field. That stops the loop,
        // so later items are not added and notifyDataSetChanged is skipped.
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject jsonObject = array.getJSONObject(i);

            map.put(dataModel().cc_informationId, jsonObject.getInt(dataModel().cc_informationId));
            map.put(dataModel().cc_informationName, jsonObject.getString(dataModel().cc_informationName));
            map.put(dataModel().cc_informationSurface, jsonObject.getString(dataModel().cc_informationSurface));
            map.put(dataModel().cc_createTime, jsonObject.getString(dataModel().cc_createTime));
            map.put(dataModel().cc_description, jsonObject.getString(dataModel().cc_description));
            adapter.arrayList_homeNewsList.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request; for example, after page 1 a load asks for page
        // 2.
        currentPage++;
        getNewsFromList();
        // The load footer is released right after the request is sent, not when the data arrives.
        elasticListView_homeNews.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        currentPage = 1;
        // The old rows are cleared and the list is shown empty before the new page 1 arrives.
        adapter.arrayList_homeNewsList.clear();
        adapter.notifyDataSetChanged();
        getNewsFromList();
        elasticListView_homeNews.notifyUpdated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of the adapter's list. A tap at position 3 reads item 2,
        // and position 0 fails the range check and does nothing.
        position -= 1;
        if (position >= 0 && position < adapter.arrayList_homeNewsList.size()) {
            HashMap<String, Object> map = adapter.arrayList_homeNewsList.get(position);
            // The extras carry the item's id, name, description and cover image; the id is unboxed
            // from the Integer that resetInformationList stored.
            activity.startActivity(new Intent(activity, Home_Web.class)
                    .putExtra("id", (int) map.get(dataModel().cc_informationId))
                    .putExtra("title", map.get(dataModel().cc_informationName).toString())
                    .putExtra("summary", map.get(dataModel().cc_description).toString())
                    .putExtra("imgUrl", map.get(dataModel().cc_informationSurface).toString())
            );
        }
    }
}
