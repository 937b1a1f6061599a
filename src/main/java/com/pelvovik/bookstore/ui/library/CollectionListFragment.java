/*
 * Shows the user's collected books or news articles in a pull-to-refresh list and lets the user
 * remove entries. The type argument picks the kind: 1 selects book rows and any other value news
 * rows, and the same value is sent with every list and delete request. Both adapters read the
 * single bookList, so filling or pruning that list in a response callback changes what is
 * displayed once notifyDataSetChanged runs. Paging lives in pageNo: refreshing resets it so the
 * next request fetches page 1 and replaces the rows, while loading more asks for the following
 * page and appends.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.INet;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的收藏界面
 * */
public class CollectionListFragment extends AbsFragment implements INet,AdapterView.OnItemClickListener,
        OnLoadListener,OnUpdateListener {
    @BindView(R.id.elasticListView)
    ElasticListView elasticListView;
    private BaseAdapter myAdapter;
    /**
     * Raw list holding BookModel objects when type is 1 and NewsModel objects otherwise; it is the
     * same object the adapter reads, so changes here show after notifyDataSetChanged.
     */
    private ArrayList bookList;
    private int type;
    /**
     * Number of the last page requested; resetListView increments it before sending, so 0 means
     * the next request is page 1.
     */
    private int pageNo=0;

    /**
     * Stores type in the arguments bundle so init can read it back; a fragment created without
     * these arguments makes init stop early.
     */
    public static CollectionListFragment newInstance(int type){
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        CollectionListFragment collectionListFragment = new CollectionListFragment();
        collectionListFragment.setArguments(bundle);
        return collectionListFragment;
    }
    @Override
    protected int initLayoutID() {
        return R.layout.common_listview;
    }

    @Override
    protected void init() {
        Bundle bundle= getArguments();
        // Without arguments init returns here, before bookList, the adapter and the list listeners
        // are set up.
        if(bundle!=null){
            type=bundle.getInt("type");
        }else{
            return;
        }

        bookList=new ArrayList();
        // Only type 1 gets the book adapter; every other type, including 0, shows news rows.
        if(type==1) {
            myAdapter = new MyAdapter(bookList);
        }else{
            myAdapter = new MyNewsListAdapter(bookList);
        }
        elasticListView.setAdapter(myAdapter);
        elasticListView.setOnItemClickListener(this);
        elasticListView.setOnLoadListener(this);
        elasticListView.setOnUpdateListener(this);

        // Requests page 1 for the first display, since pageNo still starts at 0.
        resetListView();
    }
    @Override
    public void onLoad() {
        resetListView();
        elasticListView.notifyLoaded();
    }

    //刷新
    @Override
    public void onUpdate() {
        // The list view field is set only by CollectionListFragment_ViewBinding and nulled again
        // by its unbind, so a refresh without a bound view does nothing.
        if(elasticListView==null){
            return;
        }
        // Resetting to 0 makes resetListView ask for page 1, which in turn makes the response
        // replace the current rows.
        pageNo=0;
        resetListView();
        elasticListView.notifyUpdated();
    }
    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject jo) {

    }
    /**
     * Each call fetches the page after pageNo and advances the counter; whether the rows replace
     * or extend the list is decided in the response by comparing pageNo to 1.
     */
    private void resetListView() {
        MRequestParams mRequestParams = new MRequestParams();
        mRequestParams.put(dataModel().cc_userId, dataModel().user_id);
        mRequestParams.put(dataModel().cc_kindergartenId,dataModel().kindergarten_Id);
        mRequestParams.put("type",type);
        mRequestParams.put(dataModel().cc_pageSize, 20);
        mRequestParams.put(dataModel().cc_pageNo, ++pageNo);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/getMyCollectionList/v1", mRequestParams, new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                JSONObject dataList = jsonObject.getJSONObject("data");
                if (dataList == null) {
                    return;
                }
                // The callback reads the pageNo field as it is when the response arrives, not the
                // value this request sent.
                JSONArray jsonArray = dataList.getJSONArray("list");
                // The list is cleared whenever page 1 comes back, even with no rows; later pages
                // are appended after the rows already shown.
                if (pageNo == 1 && bookList.size() > 0) {
                    bookList.clear();
                    myAdapter.notifyDataSetChanged();
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        // Each JSON row becomes a BookModel for type 1 or a NewsModel otherwise,
                        // matching the adapter chosen in init, which treats every item as its own
                        // model class.
                        Object model = type==1?new BookModel(jsonArray.getJSONObject(i)):new NewsModel(jsonArray.getJSONObject(i));
                        bookList.add(model);
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * The index is the row position captured when the row was bound; the row it showed is removed
     * only after the server call succeeds.
     */
    private void cancelCollection(String bookId, final int index){
        // The model is captured now, so the later removal targets this object even if rows shift
        // before the reply.
        final Object model = bookList.get(index);
        MRequestParams mRequestParams=new MRequestParams();
        mRequestParams.put(dataModel().cc_userId, dataModel().user_id);
        mRequestParams.put("type", type);
        mRequestParams.put("collectionId", bookId);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/delOneCollection/v1", mRequestParams, new JsonCallBack(getActivity()){
            @Override
            protected void pullData(JSONObject parentObject) throws JSONException {
                // ArrayList.remove(Object) drops the first equal entry; if it is already gone the
                // list stays unchanged.
                bookList.remove(model);
                myAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats list position 1 as the first entry of bookList, so positions are shifted
        // down by one before indexing.
        Object model = bookList.get(position-1);
        // The model's class, not type, decides the target screen: books open Book_Detail expecting
        // a result, news opens Home_Web with its id, title, summary and image URL passed along.
        if(model instanceof BookModel) {
            BookModel bookModel= (BookModel) model;
            Intent intent = new Intent(getActivity(), Book_Detail.class);
            intent.putExtra("bookInfoId", AndroidUtil.string2int(bookModel.getId()));
            startActivityForResult(intent, dataModel().arrActivityRequest[7]);
        }else if(model instanceof NewsModel) {
            NewsModel newsModel= (NewsModel) model;
            startActivity(new Intent(getActivity(), Home_Web.class)
                    .putExtra("id", AndroidUtil.string2int(newsModel.getId()))
                    .putExtra("title", newsModel.getTitle())
                    .putExtra("summary", newsModel.getSummary())
                    .putExtra("imgUrl", newsModel.getIamgeUrl()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes from page 1, so returning to this screen reloads the first page
        // and drops any appended pages.
        onUpdate();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from Book_Detail with this request code finishes the hosting activity,
        // whatever resultCode or data hold.
        if(requestCode==dataModel().arrActivityRequest[7]){
            getActivity().finish();
        }
    }
    /**
     * Book adapter over the shared bookList; getItemId returns the position, so ids change
     * whenever rows move.
     */
    private class MyAdapter extends BaseAdapter {
        private ArrayList<BookModel> list;

        private MyAdapter(ArrayList<BookModel> list) {
            // A null list is replaced by a private empty one that the fragment never fills; init
            // always passes bookList.
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BookModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a row is inflated and its holder stored in the tag only when no
            // old view is given, and every bind below overwrites all shown fields so nothing from
            // the previous item remains.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            final BookModel bookModel = getItem(i);
            // The second part is hidden on every bind, including on recycled rows.
            viewHolder.linearLayoutSecondPartInCollection.setVisibility(View.GONE);
            viewHolder.textViewCollectionBookName.setText(bookModel.getName());
            viewHolder.textViewCollectionBookAuthor.setText(bookModel.getAuthor());
            viewHolder.customRatingBarCollection.setScore(bookModel.getStar());
            viewHolder.textViewCollectionReadableAge.setText(String.format(AndroidUtil.getString(R.string.ages), bookModel.getAges()));
            // A num of 0 shows the out-of-stock label, and any other value shows the in-stock
            // label.
            viewHolder.textViewCollectionStore.setText(bookModel.getNum() == 0 ? "无库存":"有库存");
            viewHolder.textViewAbstractInCollection.setText(bookModel.getDescription());
            viewHolder.textView_collection_bookTheme.setText(bookModel.getThemes());
            Glide.with(getActivity()).load(bookModel.getImageUrl()).into(viewHolder.imageViewCollection);
            // A fresh listener on each bind replaces the one from the row's previous item, so the
            // button cancels the book now shown, passing its id and the position i.
            viewHolder.collctionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelCollection(bookModel.getId(),i);
                }
            });
            return view;
        }
    }
    static class ViewHolder {
        @BindView(R.id.imageView_collection)
        ImageView imageViewCollection;
        @BindView(R.id.textView_collection_bookName)
        TextView textViewCollectionBookName;
        @BindView(R.id.textView_collection_bookAuthor)
        TextView textViewCollectionBookAuthor;
        @BindView(R.id.customRatingBar_collection)
        CustomRatingBar customRatingBarCollection;
        @BindView(R.id.textView_collection_readableAge)
        TextView textViewCollectionReadableAge;
        @BindView(R.id.textView_collection_store)
        TextView textViewCollectionStore;
        @BindView(R.id.textView_abstract_InCollection)
        TextView textViewAbstractInCollection;
        @BindView(R.id.linearLayout_secondPart_InCollection)
        LinearLayout linearLayoutSecondPartInCollection;
        @BindView(R.id.textView_collection_bookTheme)
        TextView textView_collection_bookTheme;
        @BindView(R.id.textView154)
        TextView collctionBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * News adapter over the same bookList, used for any type other than 1.
     */
    private class MyNewsListAdapter extends BaseAdapter{
        private ArrayList<NewsModel> list;

        private MyNewsListAdapter(ArrayList<NewsModel> list){
            if(list==null){
                list=new ArrayList();
            }
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public NewsModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // The same recycling pattern as the book adapter applies: the holder is created once
            // per inflated row and read back from the tag afterwards.
            NewsViewHolder viewHolder;
            if (v == null) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
                viewHolder = new NewsViewHolder(v);
                v.setTag(viewHolder);
            } else {
                viewHolder = (NewsViewHolder) v.getTag();
            }
            final NewsModel newsModel = getItem(position);
            viewHolder.newsTitle.setText(newsModel.getTitle());
            viewHolder.newsSummary.setText(newsModel.getSummary());
            viewHolder.newsTime.setText(newsModel.getTime());
            Glide.with(getActivity()).load(newsModel.getIamgeUrl()).into(viewHolder.newsImage);
            // Replacing the listener on each bind keeps the cancel button tied to the news item
            // now at this position.
            viewHolder.cancelCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelCollection(newsModel.getId(),position);
                }
            });
            return v;
        }
    }
    /**
     * Holds one collected news entry parsed from a server row; being Serializable, it can be put
     * into a Bundle or Intent.
     */
    private static class NewsModel implements Serializable {
        private String id;
        private String title;
        private String summary;
        private String time;
        private String iamgeUrl;
        public NewsModel(){

        }
        public NewsModel(JSONObject mObject){
            init(mObject);
        }

        /**
         * Keys are read in the order id, title, summary, image URL, time; the first missing key
         * throws, the catch swallows it, and every field after it stays null. For example, a row
         * without description keeps id and title but has null summary, image URL and time. A null
         * object leaves all five fields null.
         */
        private void init(JSONObject jsonObject) {
            if(jsonObject==null){
                return;
            }
            try {
                this.id = jsonObject.getString("informationId");
                this.title =jsonObject.getString("informationName");
                this.summary =jsonObject.getString("description");
                this.iamgeUrl =jsonObject.getString("informationSurface");
                this.time =jsonObject.getString("createTime");
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIamgeUrl() {
            return iamgeUrl;
        }

        public void setIamgeUrl(String iamgeUrl) {
            this.iamgeUrl = iamgeUrl;
        }
    }
    /**
     * Holds a news row's views, filled by ButterKnife.bind through
     * CollectionListFragment$NewsViewHolder_ViewBinding.
     */
    static class NewsViewHolder {
        @BindView(R.id.imageView_homeNews)
        ImageView newsImage;
        @BindView(R.id.textView_homeNews_0)
        TextView newsTitle;
        @BindView(R.id.textView_homeNews_1)
        TextView newsSummary;
        @BindView(R.id.textView_homeNews_2)
        TextView newsTime;
        @BindView(R.id.cancelCollection)
        TextView cancelCollection;

        NewsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
