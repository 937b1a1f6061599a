/*
 * Shows the books of one category as a paged grid three books wide, and opens a book's detail page
 * when one is tapped. The category label and type id come from the launching Intent. onUpdate and
 * onLoad set currentPage and call getBookListFromNet, which fills the inherited params and sends
 * the type query. modelUpdate takes the reply JSON and appends its books to arrayList, then
 * resetBookList regroups the whole list into rows of three for the adapter. Coming back from the
 * detail page closes this screen as well.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.adapter.SearchBookListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Classify_Detail extends AbsBaseActivity implements OnLoadListener, OnUpdateListener {
    @BindView(R.id.elasticListView_classifyDetail)ElasticListView elasticListView_classifyDetail;

    /**
     * Created by the first resetBookList call and reused after that, so later pages only reset its
     * data.
     */
    SearchBookListAdapter adapter;
    /**
     * 1-based page number sent with each request; onUpdate sets it back to 1 and onLoad advances
     * it.
     */
    int currentPage=1;

    @Override
    protected void initComponent() {
        setTop(getIntent().getStringExtra("label"),0);//设置标题和右边按钮类型
        // Turns on the bottom load footer in release-to-load mode; with the two listeners below, a
        // refresh reaches onUpdate and a load reaches onLoad.
        elasticListView_classifyDetail.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_classifyDetail.setOnLoadListener(this);
        elasticListView_classifyDetail.setOnUpdateListener(this);
        // Asks the list for an update right away, so the first page is fetched when the screen
        // opens.
        elasticListView_classifyDetail.requestUpdate();
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.classify_detail);
    }


    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        // The data array holds one page of books; they are appended rather than substituted, so
        // earlier pages stay in the list.
        collectBookListData(jsonObject.getJSONArray(dataModel().cc_data));
    }

    @Override
    public void onClick(View view) {
        // Every click delivered to this activity closes the screen.
        finish();
    }

    @Override
    public void onLoad() {
        currentPage++;
        getBookListFromNet();
        elasticListView_classifyDetail.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        currentPage=1;
        // Clearing first makes the new page 1 replace the accumulated books instead of being
        // appended to them.
        arrayList.clear();
        getBookListFromNet();
        elasticListView_classifyDetail.notifyUpdated();
    }

    @Override
    protected void barButtonClicked(int id){
        //暂无

    }

    int[][] arrBookList_id;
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

    /**
     * Every book fetched since the last refresh, in reply order; each map holds the name, cover
     * image and book id under the DataModel keys.
     */
    ArrayList<HashMap> arrayList=new ArrayList();
    private void getBookListFromNet() {
        // A new params object for each request, so no value from an earlier request is carried
        // over.
        params=new MRequestParams();
        params.put(dataModel().cc_kindergartenId,dataModel().kindergarten_Id);
        // Type id passed by the launcher under the same key, or -1 when the extra is absent.
        params.put(dataModel().cc_bookTypeId,getIntent().getIntExtra(dataModel().cc_bookTypeId,-1));
        // Ten books per page.
        params.put(dataModel().cc_pageSize,10);
        params.put(dataModel().cc_pageNo,currentPage);
        getTypePageListByTypeId();
    }

    private void collectBookListData(JSONArray jsonArray) throws JSONException {
        // getString and getInt throw JSONException when a key is missing or has the wrong type;
        // the exception leaves before resetBookList runs, and the books already added from this
        // page stay in the list.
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

    private void resetBookList(){
        //一个位置放3本图书时能放多少个View
        int ColCountPerRow=arrayList.size()/3;
        // Rounds up: 10 books give 10/3 = 3 rows, plus 1 for the leftover book, so 4 rows.
        if (arrayList.size()%3>0){
            ColCountPerRow+=1;
        }
        arrBookList_label=new String[ColCountPerRow][];
        arrBookList_img=new String[ColCountPerRow][];
        arrBookList_id=new int[ColCountPerRow][];
        // Index in arrayList of the first book in row i, which is i*3.
        int n=0;
        for (int i=0;i<ColCountPerRow;i++){
            arrBookList_label[i]=new String[3];
            arrBookList_img[i]=new String[3];
            arrBookList_id[i]=new int[3];
            for (int j=0;j<3;j++){
                // Cells past the last book keep their defaults: null strings and id 0. For 10
                // books, the fourth row has one book and two empty cells.
                if (arrayList.size()>j+n){//数据量足够时就赋值
                    HashMap hashMap=arrayList.get(j+n);
                    arrBookList_label[i][j]=(String)hashMap.get(dataModel().cc_bookName);
                    arrBookList_img[i][j]=(String)hashMap.get(dataModel().cc_bookSurfaceImg);
                    arrBookList_id[i][j]=(int)hashMap.get(dataModel().cc_bookInfoId);
                }
            }
            n+=3;
        }
        if (adapter==null){
            adapter=new SearchBookListAdapter(getContext());
            elasticListView_classifyDetail.setAdapter(adapter);
        }
        adapter.reset(arrBookList_label,arrBookList_img,arrBookList_id,arrayList.size());
        adapter.notifyDataSetChanged();
        // The listener is replaced on each regroup; it reads arrBookList_id at tap time, so row
        // and cell always map into the current grid.
        adapter.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View v, int parentPosition, int cellPosition) {
                Intent intent=new Intent(getContext(), Book_Detail.class);
                intent.putExtra(dataModel().cc_bookInfoId,arrBookList_id[parentPosition][cellPosition]);
                // This is the same request code that onActivityResult checks.
                startActivityForResult(intent,dataModel().arrActivityRequest[7]);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa","cc_requestCode->"+String.valueOf(requestCode)+"resultCode->"+String.valueOf(resultCode));
        // Any result for this request closes the screen, whatever the resultCode, so returning
        // from the book detail also leaves the category list.
        if (requestCode==dataModel().arrActivityRequest[7]){//图书详情返回
            finish();
        }

    }
}
