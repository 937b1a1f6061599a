package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.customComponent.MyScrollView;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.pelvovik.bookstore.ui.customComponent.WebViewHelper;
import com.pelvovik.bookstore.ui.customComponent.adapter.RecommendListAdapter;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Left page of the book detail screen: a web view of the book's detail page above a horizontal
 * list of recommended books.
 */
public class BookDetailPart1Left extends AbsFragment implements OnItemClickListener<BookModel>{
    @BindView(R.id.customWebView_InBookDetail)
    FrameLayout customWebView_InBookDetail;
    @BindView(R.id.recommendList)
    RecyclerView recommendList;
    @BindView(R.id.detailScrollView)
    MyScrollView detailScrollView;

    private WebViewHelper webViewHelper;
    private Book_Detail parent;

    @Override
    protected int initLayoutID() {
        return R.layout.book_detail_left;
    }


    @Override
    protected void init() {
        // Must be hosted by Book_Detail, or the cast throws.
        parent = (Book_Detail) getActivity();
        recommendList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
    }

    private void getRecommendBookList(){
        MRequestParams params = new MRequestParams();
        params.put("bookInfoIds",parent.bookInfoId);
        params.put("kindergartenId",DataModel.getInstance().kindergarten_Id);
        // Only the first page of 20 recommendations is requested.
        params.put("pageSize",20);
        params.put("pageNo",1);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host)+"/app/getRecommendBookList/v1",params,new JsonCallBack(null){
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                JSONArray array = object.getJSONArray("data");
                // An empty result keeps whatever adapter is already set.
                if(array!=null && array.length()>0) {
                    ArrayList<BookModel> books = new ArrayList<>();
                    int size = array.length();
                    BookModel bookModel;
                    for(int i=0;i<size;i++){
                        bookModel = new BookModel();
                        bookModel.setBaseInfo(array.getJSONObject(i));
                        books.add(bookModel);
                    }
                    RecommendListAdapter adapter = new RecommendListAdapter(books);
                    adapter.setOnItemClickListener(BookDetailPart1Left.this);
                    recommendList.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onItemClick(View v, BookModel data, int position) {
        // Opens another detail screen for the tapped book, passing its string id to the intent as
        // an int.
        Intent intent = new Intent(getActivity(),Book_Detail.class);
        intent.putExtra("bookInfoId",AndroidUtil.string2int(data.getId()));
        startActivityForResult(intent, 107);
    }

    public void resetWebView(){
        // The detail URL comes from the parent's map under "bookDetail", so call this only after
        // the parent has filled it.
        startWeb((String) parent.map_bookDetail.get("bookDetail"));
        getRecommendBookList();
    }

    private void startWeb(String url){
        // The helper is built once. Later calls reuse it and only load the new URL.
        if(webViewHelper==null)
            webViewHelper = new WebViewHelper(customWebView_InBookDetail,null,url);
        webViewHelper.startWeb(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(webViewHelper!=null) {
            webViewHelper.onDetroy();
            webViewHelper = null;
        }
    }
}
