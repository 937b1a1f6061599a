/*
 * Shows a paged list of books matching one criterion from the launching Intent: keyword, author
 * name, book type or press. initComponent titles the screen, wires the adapter and the pull
 * listeners to the ElasticListView, and asks for a first refresh. onUpdate restarts at page 1 with
 * an empty list and onLoad moves to the next page; both call getSearchResultFromNet, which fills
 * the inherited params and calls one of the base fetch methods. Responses reach modelUpdate, which
 * passes the data array to resetBookList to append rows. currentPage and the adapter's row list
 * are the state these methods share.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.BorrowHelper;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.adapter.HomeSearchResultAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.socks.library.KLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_SearchResult extends AbsBaseActivity implements OnLoadListener, OnUpdateListener{

	@BindView(R.id.elasticListView_searchResult) ElasticListView elasticListView_searchResult;
	@BindView(R.id.circleLabel_borrowCar_InSearchResult) View circleLabel_borrowCar_InSearchResult;
	@BindView(R.id.circleLabel_up_InSearchResult) View circleLabel_up_InSearchResult;

	BorrowHelper borrowHelper;
	HomeSearchResultAdapter adapter;
	/**
	 * Sent as pageNo. onUpdate sets it back to 1 and each onLoad raises it by one.
	 */
	int currentPage = 1;

	@Override
	protected void initComponent() {
		// The title uses the first extra present, checked in the order keyWord, name, themeName,
		// pressName. The third query branch tests bookTypeId instead, so a screen titled from
		// themeName is fetched by bookTypeId if that extra is present, else by pressId.
		if (getIntent().hasExtra("keyWord")) {
			setTop(getIntent().getStringExtra("keyWord"),0);
		} else if (getIntent().hasExtra("name")) {
			setTop(getIntent().getStringExtra("name"),0);
		} else if (getIntent().hasExtra("themeName")){
			setTop(getIntent().getStringExtra("themeName"),0);
		} else {
			setTop(getIntent().getStringExtra("pressName"),0);
		}
		adapter = new HomeSearchResultAdapter (this);
		elasticListView_searchResult.setAdapter(adapter);
		LoadFooter footer = elasticListView_searchResult.enableLoadFooter(true).getLoadFooter();
		footer.setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
		elasticListView_searchResult.setOnLoadListener(this);
		elasticListView_searchResult.setOnUpdateListener(this);
		// Asks the list for its first refresh, so the first page arrives through the same onUpdate
		// path as a later pull.
		elasticListView_searchResult.requestUpdate();
	}

	/**
	 * Both labels share an inner layout, so the same ids are looked up inside each one; the cart
	 * label's count text is handed to a new BorrowHelper.
	 */
	private void updateCircleLabel(int cartListSize) {
		TextView textView_small_itemCount = (TextView) circleLabel_borrowCar_InSearchResult.findViewById(R.id.textView_homeIcon_small);
		textView_small_itemCount.setVisibility(View.VISIBLE);
		borrowHelper = new BorrowHelper(textView_small_itemCount);
		ImageView imageView_borrowCar = (ImageView) circleLabel_borrowCar_InSearchResult.findViewById(R.id.imageView_homeIcon);
		imageView_borrowCar.setImageResource(R.mipmap.icon_car);
		ImageView imageView_toUp = (ImageView) circleLabel_up_InSearchResult.findViewById(R.id.imageView_homeIcon);
		imageView_toUp.setImageResource(R.mipmap.icon_up);
	}

	/**
	 * Builds a new params object for each request with page size 9 and currentPage, then adds
	 * exactly one filter and calls the matching fetch. For example, the second onLoad after a
	 * refresh sends pageNo 3.
	 */
	private void getSearchResultFromNet() {
		params = new MRequestParams();
		params.put(dataModel().cc_kindergartenId,dataModel().kindergarten_Id);
		params.put(dataModel().cc_pageSize,9);
		params.put(dataModel().cc_pageNo,currentPage);
		if (getIntent().hasExtra("keyWord")) {
			params.put(dataModel().cc_keyWord,getIntent().getStringExtra("keyWord"));
			getBookListByKeyWord();
		} else if (getIntent().hasExtra("name")) {
			params.put(dataModel().cc_authorName,getIntent().getStringExtra("name"));
			getBookListByAuthorName();
		} else  if (getIntent().hasExtra("bookTypeId")){
			params.put(dataModel().cc_bookTypeId,getIntent().getIntExtra("bookTypeId",-1));
			getBookListByBookTypeId();
		} else {
			// No earlier key matched here, so pressId is sent even when it is absent, as -1.
			params.put(dataModel().cc_pressId,getIntent().getIntExtra("pressId",-1));
			getBookListByPressId();
		}
	}


	//模型更新业务逻辑处理
	private void resetBookList(JSONArray bookList) throws JSONException {
		// Each author's type number indexes this array, so only types 0 to 3 get a label, and 0
		// gets an empty one. Any other value throws ArrayIndexOutOfBoundsException.
		String [] arrAuthorType= {"","文","图","译"};
		// Only a search that found nothing at all gets the no-results title; an empty later page
		// from onLoad leaves the title and the rows found.
		if (bookList.length() == 0 && adapter.arrayList_homeSearchResultList.isEmpty()) {
			textView_label_topMiddle.setText("暂无搜索结果");
		}
		for (int i = 0; i < bookList.length(); i++) {
			HashMap<String, Object> temp = new HashMap<>();
			JSONObject obj = bookList.getJSONObject(i);
			temp.put(dataModel().cc_bookName, obj.getString(dataModel().cc_bookName));
			temp.put(dataModel().cc_bookSurfaceImg, obj.getString(dataModel().cc_bookSurfaceImg));
			temp.put(dataModel().cc_bookInfoId, obj.getInt(dataModel().cc_bookInfoId));
			//组装作者
			JSONArray authorArray = obj.getJSONArray(dataModel().cc_authors);
			String authorStr = "";
			// Authors are joined with commas, each prefixed by its bracketed type label. For
			// example, types 1 and 3 with names A and B give "【文】A,【译】B".
			for (int j = 0; j < authorArray.length(); j++) {
				if (j!=0) {
					authorStr +=",";
				}
				authorStr +="【"+arrAuthorType[authorArray.getJSONObject(j).getInt(dataModel().cc_authorType)]+"】";
				authorStr +=authorArray.getJSONObject(j).getString(dataModel().cc_authorName);
			}
			temp.put(dataModel().cc_authorName,authorStr);
			temp.put(dataModel().cc_pressName, obj.getString(dataModel().cc_pressName));
			temp.put(dataModel().cc_ages, "适读年龄：" + obj.getString(dataModel().cc_ages));
			temp.put(dataModel().cc_themes, obj.getString(dataModel().cc_themes));
			// Rows are appended and never replaced, which lets onLoad pages build up; only
			// onUpdate clears them.
			adapter.arrayList_homeSearchResultList.add(temp);
		}
		//Click Listener
		adapter.setOnItemClickListener(new ISelect() {

			@Override
			public void onItemClick(View v, int position, int key) {
				// Opens the detail screen for the clicked row's book id with request code
				// arrActivityRequest[7], which onActivityResult answers by finishing this screen.
				Intent intent = new Intent(getContext(),Book_Detail.class);
				intent.putExtra(dataModel().cc_bookInfoId,(int) adapter.arrayList_homeSearchResultList.get(position).get(dataModel().cc_bookInfoId) );
				startActivityForResult(intent,dataModel().arrActivityRequest[7]);
			}
		});

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void barButtonClicked(int position) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KLog.d("aa","cc_requestCode->"+String.valueOf(requestCode)+"resultCode->"+String.valueOf(resultCode));
		// Finishes on any return from the detail request, whatever its resultCode.
		if (requestCode == dataModel().arrActivityRequest[7]) {
			finish();
		}
	}

	@Override
	protected void addChildView() {
		relativeLayout_base_middle.addView(view);
	}

	@Override
	protected View initContainerView() {
		return getViewFromLayout(R.layout.home_searchresult);
	}

	/**
	 * The page must be an array under cc_data; if it is missing, getJSONArray throws
	 * JSONException.
	 */
	@Override
	public void modelUpdate(JSONObject dataModel) throws JSONException {
		//总体数据更新
		JSONArray jsonArrayBookList = dataModel.getJSONArray(dataModel().cc_data);
		resetBookList(jsonArrayBookList);
	}

	@Override
	public void onLoad() {
		currentPage++;
		getSearchResultFromNet();
		// Ends the footer's loading state right after the request is issued, not after its rows
		// arrive.
		elasticListView_searchResult.notifyLoaded();
	}

	@Override
	public void onUpdate() {
		currentPage = 1;
		// Clears and redraws before fetching so page 1 does not land after the previous rows.
		adapter.arrayList_homeSearchResultList.clear();
		adapter.notifyDataSetChanged();
		getSearchResultFromNet();
		elasticListView_searchResult.notifyUpdated();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.circleLabel_borrowCar:
				// Only sets two fields on the shared dataModel and stays on this screen.
				dataModel().bottomTabIndex = 2;
				dataModel().requestStep = 10;
				break;
			case R.id.imageView_icon_left:
				finish();
				break;
			case R.id.circleLabel_up:
				elasticListView_searchResult.setSelection(0);
				break;
			default:
				break;
		}
	}
}
