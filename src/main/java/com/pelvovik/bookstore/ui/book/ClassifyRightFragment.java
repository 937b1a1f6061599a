/*
 * Lists books filtered by three option groups, paged from the server. init wires pull-to-refresh
 * and load-more, then fetches the book types; that response builds the option id table and a
 * keyword-selector header, then starts the first search. Each page of results is appended to
 * arrayList, regrouped into rows of three and handed to SearchBookListAdapter. Picking an option
 * or refreshing resets to page 1 and clears the list, while loading more advances currentPage.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.CustomSelectKeyWord;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.adapter.SearchBookListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyRightFragment extends NetFragment implements IPage, OnUpdateListener, OnLoadListener {
    NewBaseTabActivity activity;
    View view;

    @BindView(R.id.elasticListView_searchBook)
    ElasticListView elasticListView_searchBook;
    SearchBookListAdapter adapter;

    CustomSelectKeyWord custom_selectKeyWord;
    /**
     * Selected index per option group; it indexes the rows of arrOptionId, and index 0 selects the
     * leading -1 entry.
     */
    int[] arrSelectedValue = new int[]{0, 0, 0};

    /**
     * Row i is {-1, id1, id2, ...}: a group whose types have ids 5 and 8 becomes {-1, 5, 8}.
     */
    int[][] arrOptionId;

    /**
     * Placeholder rows; resetBookList replaces them with the real three-column layout.
     */
    String[][] arrBookList_label = new String[][]{
            {"a", "b", "c"},
            {"d", "e", "f"},
            {"g", "h", "i"},
            {"j", "k", "l"},
            {"m", "n", "o"},
            {"p", "q", "r"},
    };
    String[][] arrBookList_img;
    int[][] arrBookList_id;


    /**
     * Items collected across all loaded pages, each map holding the book name, cover image and
     * info id.
     */
    ArrayList<HashMap> arrayList = new ArrayList<>();
    int currentPage = 1;

    @Override
    protected void init() {
        activity = (NewBaseTabActivity) getActivity();

        elasticListView_searchBook.enableLoadFooter(true)
                .getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_searchBook.setOnLoadListener(this);
        elasticListView_searchBook.setOnUpdateListener(this);

        // Shared DataModel state: 0 while the type request runs, then set to 1 before every
        // search.
        dataModel().requestStep = 0;
        getBookType();
    }

    public void getBookType() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                // arrOptionId must be built before getBookListFromNet, which indexes it; rows 0 to
                // 2 are read, so the response needs at least three groups.
                resetOptionId(jsonObject.getJSONArray(dataModel().cc_data));
                resetOptionLabel(jsonObject.getJSONArray(dataModel().cc_data));

                getBookListFromNet();
            }
        };
        sendRequest("/app/getBookType/v1", new MRequestParams());
    }

    private void resetOptionId(JSONArray arrData) throws JSONException {
        arrOptionId = new int[arrData.length()][];
        for (int i = 0; i < arrData.length(); i++) {
            JSONArray arrItem = arrData.getJSONObject(i).getJSONArray(dataModel().cc_bookType);
            // One extra slot for the leading -1 that index 0 selects.
            arrOptionId[i] = new int[arrItem.length() + 1];
            arrOptionId[i][0] = -1;
            for (int j = 0; j < arrItem.length(); j++) {
                arrOptionId[i][j + 1] = arrItem.getJSONObject(j).getInt(dataModel().cc_bId);
            }
        }
    }

    private void resetOptionLabel(JSONArray arrData) {
        // The selector header is created from the same type array and added as a non-selectable
        // list header.
        custom_selectKeyWord = new CustomSelectKeyWord(activity, arrData);
        custom_selectKeyWord.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View v, int itemId, int selectedValue) {
                // itemId picks the group and selectedValue the option; the page and list are reset
                // so the new results replace the old ones rather than appending.
                arrSelectedValue[itemId] = selectedValue;
                currentPage = 1;
                arrayList.clear();
                getBookListFromNet();
            }
        });
        elasticListView_searchBook.addHeaderView(custom_selectKeyWord, null, false);
    }


    private void getBookListFromNet() {
        params = new MRequestParams();
        params.put(dataModel().cc_languageTye, arrOptionId[0][arrSelectedValue[0]]);
        params.put(dataModel().cc_ageType, arrOptionId[1][arrSelectedValue[1]]);
        params.put(dataModel().cc_themeType, arrOptionId[2][arrSelectedValue[2]]);
        params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        // Fixed page size of 10; pageNo is the 1-based currentPage.
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        dataModel().requestStep = 1;
        getTypePageListByAdvancedSearch();
    }

    public void getTypePageListByAdvancedSearch() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                // Appends this page's items and rebuilds the whole row table.
                collectBookListData(jsonObject.getJSONArray(dataModel().cc_data));
            }
        };
        sendRequest("/app/getTypePageListByAdvancedSearch/v1", params);
    }

    private void collectBookListData(JSONArray arrData) throws JSONException {
        for (int i = 0; i < arrData.length(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            JSONObject jsonObject = arrData.getJSONObject(i);
            item.put(dataModel().cc_bookName, jsonObject.getString(dataModel().cc_bookName));
            item.put(dataModel().cc_bookSurfaceImg, jsonObject.getString(dataModel().cc_bookSurfaceImg));
            item.put(dataModel().cc_bookInfoId, jsonObject.getInt(dataModel().cc_bookInfoId));
            arrayList.add(item);
        }
        resetBookList();
    }

    private void resetBookList() {
        // Ceiling division: 10 items give 10/3 = 3, plus 1 for the remainder, so 4 rows; the last
        // row has one filled cell, and the rest keep null strings and id 0.
        int length = arrayList.size() / 3;
        if (arrayList.size() % 3 > 0) {
            length++;
        }
        arrBookList_label = new String[length][];
        arrBookList_img = new String[length][];
        arrBookList_id = new int[length][];

        // k is the arrayList index of row i's first cell (3*i); the bounds check skips cells past
        // the end.
        int k = 0;
        for (int i = 0; i < length; i++) {
            arrBookList_label[i] = new String[3];
            arrBookList_img[i] = new String[3];
            arrBookList_id[i] = new int[3];
            for (int j = 0; j < 3; j++) {
                if (arrayList.size() > j + k) {
                    HashMap hashMap = arrayList.get(j + k);
                    arrBookList_label[i][j] = (String) hashMap.get(dataModel().cc_bookName);
                    arrBookList_img[i][j] = (String) hashMap.get(dataModel().cc_bookSurfaceImg);
                    arrBookList_id[i][j] = (Integer) hashMap.get(dataModel().cc_bookInfoId);
                }
            }
            k += 3;
        }

        // The adapter is created and attached once; later calls only reset its arrays and total
        // count.
        if (adapter == null) {
            adapter = new SearchBookListAdapter(activity);
            elasticListView_searchBook.setAdapter(adapter);
        }
        adapter.reset(arrBookList_label, arrBookList_img, arrBookList_id, arrayList.size());
        adapter.notifyDataSetChanged();
        // x is the row and y the column into arrBookList_id, which the click passes to Book_Detail
        // under the cc_bookInfoId key.
        adapter.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View v, int x, int y) {
                //  跳转到图书详情页面
                Intent intent = new Intent(activity, Book_Detail.class);
                intent.putExtra(activity.dataModel().cc_bookInfoId, arrBookList_id[x][y]);

                activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
            }
        });
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public View myself() {
        return view;
    }


    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public void showPopUpWindow(View v) {
    }

    @Override
    public void onLoad() {
        // The next page's items are appended to arrayList; notifyLoaded is called as soon as
        // getBookListFromNet returns.
        currentPage++;
        getBookListFromNet();
        elasticListView_searchBook.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        // Back to page 1 with the accumulated items cleared, then refetches; notifyUpdated follows
        // straight after the request call.
        currentPage = 1;
        arrayList.clear();
        getBookListFromNet();
        elasticListView_searchBook.notifyUpdated();
    }

    @Override
    protected int initLayoutID() {
        return R.layout.classify_right;
    }
}
