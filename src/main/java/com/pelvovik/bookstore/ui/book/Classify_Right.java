/*
 * Runs an advanced book search: a header with three rows of filter options above a paged grid of
 * books, three per row. The constructor sets the shared DataModel.requestStep to 0 and asks for
 * the filter types; modelUpdate reads requestStep to tell that reply apart from a book page. Step
 * 0 builds the option ids and the selector header, then requests page 1, which switches
 * requestStep to 1. Later replies are appended to arrayList and regrouped for the adapter.
 * Changing a filter, refreshing or loading more rebuilds the query from arrSelectedValue and
 * currentPage.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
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

public class Classify_Right implements IPage, OnUpdateListener, OnLoadListener {
    AbsBaseActivity activity;
    View v;
    /**
     * An index of 0 selects the -1 "any" id that resetOptionId puts first in each row.
     */
    int[] arrSelectedValue={0,0,0};//每一行筛选项当前选中的位置
    /**
     * Placeholder grid; resetBookList replaces it with rows of three built from arrayList.
     */
    String[][] arrBookList_img,arrBookList_label={
            {"a","b","c"},
            {"d","e","f"},
            {"g","h","i"},
            {"j","k","l"},
            {"m","n","o"},
            {"p","q","r"}
    };
    int[][] arrOptionId;//每一行项目语义对应的Id
    CustomSelectKeyWord custom_selectKeyWord;
    @BindView(R.id.elasticListView_searchBook)ElasticListView elasticListView_searchBook;

    SearchBookListAdapter adapter;




    public Classify_Right(AbsBaseActivity activity){
        this.activity=activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        v = inflater.inflate(R.layout.classify_right,null);
        ButterKnife.bind(this,v);
        elasticListView_searchBook.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_searchBook.setOnLoadListener(this);
        elasticListView_searchBook.setOnUpdateListener(this);
        // requestStep lives on the shared DataModel singleton, so it must be set before the
        // request whose reply it labels.
        dataModel().requestStep=0;//置图书分类请求的起始点
        activity.getBookType();//获取图书分类请求
    }


    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        // Both kinds of reply arrive here and only requestStep tells them apart; any other step
        // value is ignored.
        switch (dataModel().requestStep){
            case 0://返回图书查询分类筛选方式，并开始获取图书分页
                resetOptionId(jsonObject.getJSONArray(dataModel().cc_data));
                // Both readers take the same data array: one entry per filter row, each with its
                // own sub-types.
                resetOptionLabel(jsonObject.getJSONArray(dataModel().cc_data));
                // Page 1 is requested only after the option ids exist, because the query reads
                // arrOptionId.
                getBookListFromNet();
                break;
            case 1:
                collectBookListData(jsonObject.getJSONArray(dataModel().cc_data));
                break;
        }
    }

    private void resetOptionId(JSONArray jsonArray) throws JSONException {
        // Row j gets one more slot than the reply has sub-types, and slot 0 is -1. For example, 4
        // types with ids a, b, c, d give [-1, a, b, c, d], so a selected index of 2 sends b.
        arrOptionId=new int[jsonArray.length()][];
        for (int j=0;j<jsonArray.length();j++){
            JSONArray jsonArray1=jsonArray.getJSONObject(j).getJSONArray(dataModel().cc_bookType);
            arrOptionId[j]=new int[jsonArray1.length()+1];
            arrOptionId[j][0]=-1;//搜索不限ID
            for (int n=0;n<jsonArray1.length();n++){
                arrOptionId[j][n+1]=jsonArray1.getJSONObject(n).getInt(dataModel().cc_bId);
            }
        }

    }


    private void resetOptionLabel(JSONArray jsonArray){
        custom_selectKeyWord=new CustomSelectKeyWord(activity,jsonArray);
        custom_selectKeyWord.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View v, int parentPosition, int cellPosition) {
                arrSelectedValue[parentPosition]=cellPosition;//把图书筛选的选项赋值给筛选条件
                //刷新display，重新请求数据
                currentPage=1;
                // Back to page 1 with an empty list, so results for the new filter replace the old
                // ones instead of being appended.
                arrayList.clear();
                getBookListFromNet();
            }
        });
        // Added as a non-selectable list header, so the filters scroll together with the book
        // rows.
        elasticListView_searchBook.addHeaderView(custom_selectKeyWord,null,false);

    }

    /**
     * 1-based page number; reset to 1 on a filter change or refresh, and advanced by onLoad.
     */
    int currentPage=1;

    //根据已经获取到的筛选条件，请求图书数据
    private void getBookListFromNet() {
        // Builds the query on the activity's params field. It needs arrOptionId to have at least
        // three rows, read as language, age and theme; each value sent is the id at that row's
        // selected index.
        activity.params= new MRequestParams();
        activity.params.put(dataModel().cc_languageTye,arrOptionId[0][arrSelectedValue[0]]);
        activity.params.put(dataModel().cc_ageType,arrOptionId[1][arrSelectedValue[1]]);
        activity.params.put(dataModel().cc_themeType,arrOptionId[2][arrSelectedValue[2]]);
        activity.params.put(dataModel().cc_kindergartenId,dataModel().kindergarten_Id);
        activity.params.put(dataModel().cc_pageSize,10);
        activity.params.put(dataModel().cc_pageNo,currentPage);
        // Marks the coming reply as a book page before the request goes out.
        dataModel().requestStep=1;
        activity.getTypePageListByAdvancedSearch();
    }

    /**
     * Every book fetched since the last reset, in reply order; each map holds the name, cover
     * image and book id.
     */
    ArrayList<HashMap> arrayList=new ArrayList();

    private void collectBookListData(JSONArray jsonArray) throws JSONException {
        // getString and getInt throw JSONException on a missing or mismatched key; the exception
        // leaves before resetBookList runs, and the books already added from this page stay in the
        // list.
        for (int i=0;i<jsonArray.length();i++){
            HashMap hashMap=new HashMap();
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            hashMap.put(dataModel().cc_bookName,jsonObject.getString(dataModel().cc_bookName));
            hashMap.put(dataModel().cc_bookSurfaceImg,jsonObject.getString(dataModel().cc_bookSurfaceImg));
            hashMap.put(dataModel().cc_bookInfoId,jsonObject.getInt(dataModel().cc_bookInfoId));
            arrayList.add(hashMap);
        }
        resetBookList();
    }


    int[][] arrBookList_id;

    private void resetBookList(){
        //一个位置放3本图书时能放多少个数据集
        int ColCountPerRow=arrayList.size()/3;
        // Rounds up: 7 books give 7/3 = 2 rows plus 1 for the remainder, so 3 rows. The last row
        // holds one book, and its other two cells stay null and 0.
        if (arrayList.size()%3>0){
            ColCountPerRow+=1;
        }
        arrBookList_label=new String[ColCountPerRow][];
        arrBookList_img=new String[ColCountPerRow][];
        arrBookList_id=new int[ColCountPerRow][];
        // n is the arrayList index of the first book in row i.
        int n=0;
        for (int i=0;i<ColCountPerRow;i++){
            arrBookList_label[i]=new String[3];
            arrBookList_img[i]=new String[3];
            arrBookList_id[i]=new int[3];
            for (int j=0;j<3;j++){
                if (arrayList.size()>j+n){//数据量足够时就赋值
                    HashMap hashMap=arrayList.get(j+n);
                    arrBookList_label[i][j]=(String)hashMap.get(dataModel().cc_bookName);
                    arrBookList_img[i][j]=(String)hashMap.get(dataModel().cc_bookSurfaceImg);
                    arrBookList_id[i][j]=(int)hashMap.get(dataModel().cc_bookInfoId);
                }
            }
            n+=3;
        }
        // The adapter is created once; after that it is only reset with the new grids and the real
        // book count.
        if (adapter==null){
            adapter=new SearchBookListAdapter(activity);
            elasticListView_searchBook.setAdapter(adapter);
        }
        adapter.reset(arrBookList_label,arrBookList_img,arrBookList_id,arrayList.size());
        adapter.notifyDataSetChanged();
        // Replaced on each regroup; the listener reads arrBookList_id at tap time, so row and cell
        // map into the current grid.
        adapter.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View v, int parentPosition, int cellPosition) {
                Intent intent=new Intent(activity, Book_Detail.class);
                intent.putExtra(activity.dataModel().cc_bookInfoId,arrBookList_id[parentPosition][cellPosition]);
                activity.startActivityForResult(intent,dataModel().arrActivityRequest[7]);
            }
        });
    }

    @Override
    public View myself() {
        return v;
    }

    /**
     * Needs arrOptionId: before the step 0 response has arrived, a pull only ends the refresh.
     */
    @Override
    public void onUpdate() {
        if (arrOptionId==null){
            elasticListView_searchBook.notifyUpdated();
            return;
        }
        currentPage=1;
        arrayList.clear();
        getBookListFromNet();
        elasticListView_searchBook.notifyUpdated();
    }

    @Override
    public void onLoad() {
        // Requests the next page with the current filters; its books are appended to arrayList.
        currentPage++;
        getBookListFromNet();
        elasticListView_searchBook.notifyLoaded();
    }

    @Override
    public void showPopUpWindow(View v) {

    }
}
