/*
 * Shows the books of one home page column as a paged list, titled by the "theme" extra.
 * initComponent reads homePageColumnId, sets the row click listener once, wires the
 * ElasticListView pull listeners and asks for a first refresh. onUpdate restarts at page 1 with an
 * empty list and onLoad moves to the next page; both call getBookListFromNet, which builds params
 * and calls getBookListByColumnId. Responses reach modelUpdate, which appends parsed rows through
 * resetBookList, and currentPage and the adapter's row list are shared between these steps.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.adapter.FilterBookListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.socks.library.KLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Theme extends AbsBaseActivity implements OnUpdateListener, OnLoadListener{

	@BindView(R.id.elasticListView_homeTheme) ElasticListView elasticListView_homeTheme;

	FilterBookListAdapter adapter;
	int homePageColumnId;
	int currentPage = 1;

	@Override
	protected void initComponent() {
		//设置顶部文字
		String topText = getIntent().getStringExtra("theme");
		setTop(topText,0);
		// If the extra is missing, -1 is sent as the column id.
		homePageColumnId = getIntent().getIntExtra("homePageColumnId",-1);
		//初始化adapter
		adapter = new FilterBookListAdapter(this);
		adapter.setOnItemClickListener(new ISelect() {

			@Override
			public void onItemClick(View v, int position, int key) {
				Intent intent = new Intent(getContext(),Book_Detail.class);
				// Reads the book id from the adapter's list at the clicked position. Request code
				// arrActivityRequest[7] makes onActivityResult close this screen when the detail
				// screen returns.
				intent.putExtra(dataModel().cc_bookInfoId,(int) adapter.arrayList_filterBookList.get(position).get(dataModel().cc_bookInfoId) );
				startActivityForResult(intent,dataModel().arrActivityRequest[7]);
			}
		});
		elasticListView_homeTheme.setAdapter(adapter);
		LoadFooter footer = elasticListView_homeTheme.enableLoadFooter(true).getLoadFooter();
		footer.setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
		elasticListView_homeTheme.setOnLoadListener(this);
		elasticListView_homeTheme.setOnUpdateListener(this);
		elasticListView_homeTheme.requestUpdate();
	}

	private void getBookListFromNet() {
		params = new MRequestParams();
		params.put(dataModel().cc_kindergartenId,dataModel().kindergarten_Id);
		params.put(dataModel().cc_homePageColumnId,homePageColumnId);
		// Page size is 10. For example, after a refresh and one load, pageNo is 2.
		params.put(dataModel().cc_pageSize,10);
		params.put(dataModel().cc_pageNo,currentPage);
		getBookListByColumnId();
	}

	//模型更新业务逻辑处理
	private void resetBookList(JSONArray bookList) throws JSONException {
		// Author type indexes this array, so only 0 to 3 are valid and any other value throws
		// ArrayIndexOutOfBoundsException.
		String [] arrAuthorType= {"","文","图","译"};
		for (int i = 0; i < bookList.length(); i++) {
			HashMap<String, Object> temp = new HashMap<>();
			JSONObject obj = bookList.getJSONObject(i);
			temp.put(dataModel().cc_bookName, obj.getString(dataModel().cc_bookName));
			temp.put(dataModel().cc_bookSurfaceImg, obj.getString(dataModel().cc_bookSurfaceImg));
			temp.put(dataModel().cc_bookInfoId, obj.getInt(dataModel().cc_bookInfoId));
			//组装作者
			JSONArray authorArray = obj.getJSONArray(dataModel().cc_authors);
			String authorStr = "";
			// Builds a comma-joined, type-labelled author string, for example "【文】A,【图】B".
			for (int j = 0; j < authorArray.length(); j++) {
				if (j!=0) {
					authorStr +=",";
				}
				authorStr +="【"+arrAuthorType[authorArray.getJSONObject(j).getInt(dataModel().cc_authorType)]+"】";
				authorStr +=authorArray.getJSONObject(j).getString(dataModel().cc_authorName);
			}
			temp.put(dataModel().cc_authorName,authorStr);
			temp.put(dataModel().cc_starLevel,obj.getInt(dataModel().cc_starLevel));
			temp.put(dataModel().cc_ages, "适读年龄：" + obj.getString(dataModel().cc_ages));
			temp.put(dataModel().cc_themes, obj.getString(dataModel().cc_themes));
			// Every row gets the fixed value 99999 under cc_num, not a value from the response.
			temp.put(dataModel().cc_num, 99999);
			temp.put(dataModel().cc_description,obj.getString(dataModel().cc_description));
			// Appended, so loaded pages build up until onUpdate clears them.
			adapter.arrayList_filterBookList.add(temp);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void modelUpdate(JSONObject dataModel) throws JSONException {
		//总体数据更新
		JSONArray jsonArrayBookList = dataModel.getJSONArray(dataModel().cc_data);
		resetBookList(jsonArrayBookList);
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
		return getViewFromLayout(R.layout.home_theme);
	}

	@Override
	public void onClick(View v) {
		// Any clicked view finishes the screen.
		finish();
	}

	@Override
	public void onLoad() {
		currentPage++;
		getBookListFromNet();
		// Loading state ends as soon as the request is issued.
		elasticListView_homeTheme.notifyLoaded();
	}

	@Override
	public void onUpdate() {
		currentPage = 1;
		// Clears and redraws before the fetch so page 1 starts a fresh list.
		adapter.arrayList_filterBookList.clear();
		adapter.notifyDataSetChanged();
		getBookListFromNet();
		elasticListView_homeTheme.notifyUpdated();
	}
}
