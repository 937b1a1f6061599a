/*
 * Shows a paged, filterable book list. init asks for the book types first, and their response
 * builds the filter ids and then requests page 1. Three tabs above the list clear all filters,
 * open a sort popup or open a keyword popup. Each choice goes back to page 1, empties the list and
 * fetches again; the load gesture appends the next page and the update gesture reloads. The open
 * popup, the chosen tab and the request step live in the shared DataModel singleton, and
 * modelUpdate runs the same two stages as the callbacks, chosen by that step.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.MyPage;
import com.pelvovik.bookstore.ui.BorrowHelper;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.CustomSelectKeyWord;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.PopUp_SortBook;
import com.pelvovik.bookstore.ui.customComponent.adapter.FilterBookListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFilterFragment extends NetFragment implements MyPage, View.OnClickListener, OnUpdateListener, OnLoadListener {
    @BindView(R.id.elasticListView_filterBook)
    ElasticListView elasticListView_filterBook;
    @BindView(R.id.circleLabel_borrowCar)
    View circleLabel_borrowCar;
    @BindView(R.id.circleLabel_up)
    View circleLabel_up;

    @BindView(R.id.layout)
    View parentView;
    NewBaseTabActivity activity;
    FilterBookListAdapter adapter;
    View view;
    /**
     * Set only when the sort tab is tapped, so it is null until then; case 0 of showWindow checks
     * for that.
     */
    TextView textView_filterBook_1;
    /**
     * A one-element array, so the same slot can be passed to PopUp_SortBook and any change made
     * there is seen here.
     */
    int[] arrOldIndex = {-1}; //上次打开的筛选标签，-1 表示没有
    /**
     * One index per filter row (language, age, theme) into the matching row of arrOptionId; 0
     * picks that row's -1 entry, meaning no filter.
     */
    int[] arrSelectedValue = {0, 0, 0};
    /**
     * currentPage starts at 1 and grows by one per load; sort is -1 for none, else 1 to 3 as
     * picked in the sort popup.
     */
    int currentPage = 1, sort = -1;
    /**
     * One row per book-type group from the server, each led by -1 and then the bId values, so
     * arrSelectedValue indexes it directly.
     */
    int[][] arrOptionId;
    /**
     * The raw group list, handed unchanged to the keyword popup so its rows line up with
     * arrOptionId.
     */
    JSONArray array_selectKeyWord;
    private TextView[] arrTextView_filterBookTab;
    private BorrowHelper borrowHelper;

    @Override
    protected void init() {
        activity = (NewBaseTabActivity) getActivity();
        circleLabel_borrowCar.setOnClickListener(this);
        circleLabel_up.setOnClickListener(this);
        adapter = new FilterBookListAdapter(activity);
        elasticListView_filterBook.setAdapter(adapter);
        // Releasing past the footer triggers onLoad; the update gesture triggers onUpdate.
        elasticListView_filterBook.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_filterBook.setOnLoadListener(this);
        elasticListView_filterBook.setOnUpdateListener(this);
        elasticListView_filterBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closePopupWindow();
                // Returning false leaves the touch to the list, so it still scrolls while any open
                // popup is closed.
                return false;
            }
        });
        // Marks the coming response as stage one, the book types, for modelUpdate.
        dataModel().requestStep = 0;
        getBookType();

        updateCircleLabel(0);

        int[] arrViewId_filterBook = {R.id.textView_filterBook_0, R.id.textView_filterBook_1, R.id.textView_filterBook_2};
        arrTextView_filterBookTab = new TextView[3];
        for (int i = 0; i < arrViewId_filterBook.length; i++) {
            // The ids are in tab order, so tab i sits at index i, matching filterBookTabIndex.
            arrTextView_filterBookTab[i] = (TextView) getLayout().findViewById(arrViewId_filterBook[i]);
            arrTextView_filterBookTab[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopUpWindow(view);
                    // showPopUpWindow must run first because it sets filterBookTabIndex, which
                    // this call uses to paint the tapped tab red and the others grey.
                    filterBookTabClicked(dataModel().filterBookTabIndex);
                }
            });
        }
    }

    public void getBookType() {

        // The callback stores the groups before asking for the first page, so the filter ids exist
        // before any list request.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                resetOptionId(data.getJSONArray(dataModel().cc_data));
                array_selectKeyWord = data.getJSONArray(dataModel().cc_data);
                getBookListFromNet();
            }
        };
        sendRequest("/app/getBookType/v1", new MRequestParams());
    }

    /**
     * Shows the small count badge on the cart button and hands it to BorrowHelper, which onResume
     * later uses to refresh the count. It also sets the icons of both round buttons.
     */
    private void updateCircleLabel(int unReadNum) {
        TextView textView_homeIcon_small = circleLabel_borrowCar.findViewById(R.id.textView_homeIcon_small);
        textView_homeIcon_small.setVisibility(View.VISIBLE);
        borrowHelper = new BorrowHelper(textView_homeIcon_small);
        ((ImageView) circleLabel_borrowCar.findViewById(R.id.imageView_homeIcon)).setImageResource(R.mipmap.icon_car);
        ((ImageView) circleLabel_up.findViewById(R.id.imageView_homeIcon)).setImageResource(R.mipmap.icon_up);
    }

    /**
     * Used only by the reset tab; the caller resets the page and the list.
     */
    private void clearParam() {
        sort = -1;
        arrSelectedValue = new int[]{0, 0, 0};
    }

    /**
     * Does nothing when no popup is open. Sort and filters stay, as the list shown still follows
     * them and its next page must too.
     */
    private void closePopupWindow() {
        if (dataModel().popupWindow_homeFilter != null) {
            dataModel().popupWindow_homeFilter.dismiss();
            dataModel().popupWindow_homeFilter = null;
        }
    }

    /**
     * index is 0 to 2; any other value paints every tab grey.
     */
    private void filterBookTabClicked(int index) {
        for (int i = 0; i < arrTextView_filterBookTab.length; i++) {
            arrTextView_filterBookTab[i].setTextColor(getResources().getColor(i == index ? R.color.bookstore_common_red : R.color.text_0x666666));
        }
    }

    public void showWindow() {
        closePopupWindow();
        // A tap on the tab opened last only closes its popup and forgets it, so the next tap opens
        // it again. Example: tap sort (1 saved), then tap sort again (popup closed, -1 saved).
        if (dataModel().filterBookTabIndex == arrOldIndex[0]) {
            arrOldIndex[0] = -1;
        } else {
            switch (dataModel().filterBookTabIndex) {
                case 0:
                    // Its label goes back to the default when all filters are cleared.
                    if (textView_filterBook_1 != null) {
                        textView_filterBook_1.setText("排序");
                    }
                    clearParam();
                    currentPage = 1;
                    adapter.arrayList_filterBookList.clear();
                    getBookListFromNet();
                    break;
                case 1:
                    PopUp_SortBook popUp_sortBook = new PopUp_SortBook(activity, arrOldIndex);
                    popUp_sortBook.setOnItemClickListener(new ISelect() {
                        @Override
                        public void onItemClick(View view, int group, int value) {
                            // group is the tapped row, 0 to 2, and picks both the label and the
                            // sort value, so row 1 sends sort 2.
                            String[] arrSortName = {"最新上架", "人气优先", "好评优先"};
                            textView_filterBook_1.setText(arrSortName[group]);
                            int[] arrSortValue = {1, 2, 3};
                            sort = arrSortValue[group];
                            currentPage = 1;
                            adapter.arrayList_filterBookList.clear();
                            getBookListFromNet();
                        }
                    });
                    // The popup is kept in DataModel so that closePopupWindow, list taps and the
                    // buttons can find and dismiss it.
                    dataModel().popupWindow_homeFilter = new PopupWindow(popUp_sortBook, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dataModel().popupWindow_homeFilter.showAsDropDown(parentView);
                    break;
                case 2:
                    // The popup opens with every row on its first label, so the filters start
                    // there again; the sort stays.
                    arrSelectedValue = new int[]{0, 0, 0};
                    CustomSelectKeyWord customSelectKeyWord = new CustomSelectKeyWord(activity, array_selectKeyWord);
                    customSelectKeyWord.setOnItemClickListener(new ISelect() {
                        @Override
                        public void onItemClick(View view, int group, int value) {
                            // value indexes arrOptionId[group]: with a row {-1, 5, 7}, value 2
                            // sends 7 and value 0 drops that filter.
                            arrSelectedValue[group] = value;
                            currentPage = 1;
                            adapter.arrayList_filterBookList.clear();
                            getBookListFromNet();
                        }
                    });
                    dataModel().popupWindow_homeFilter = new PopupWindow(customSelectKeyWord, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dataModel().popupWindow_homeFilter.showAsDropDown(parentView);
                    break;
            }
            // Remembered for the toggle check above, tab 0 included, so a second tap on tab 0 does
            // not reload again.
            arrOldIndex[0] = dataModel().filterBookTabIndex;
        }
    }

    @Override
    protected int initLayoutID() {
        return R.layout.new_home_filter;
    }

    /**
     * Example: a group whose type list holds bIds 5 and 7 becomes {-1, 5, 7}. A missing
     * cc_bookType or cc_bId key throws JSONException.
     */
    private void resetOptionId(JSONArray array) throws JSONException {
        arrOptionId = new int[array.length()][];
        for (int i = 0; i < array.length(); i++) {
            JSONArray arr = array.getJSONObject(i).getJSONArray(dataModel().cc_bookType);
            arrOptionId[i] = new int[arr.length() + 1];
            arrOptionId[i][0] = -1;
            for (int j = 0; j < arr.length(); j++) {
                arrOptionId[i][j + 1] = arr.getJSONObject(j).getInt(dataModel().cc_bId);
            }
        }
    }

    private void getBookListFromNet() {
        params = new MRequestParams();
        if (sort != -1) {
            params.put(dataModel().cc_sort, sort);
        }
        // Until the book types have arrived there is nothing to index, so no request is sent and
        // params keeps only the sort.
        if (arrOptionId == null) {
            return;
        }
        // Each filter first checks that its row exists, so a server answer with fewer than three
        // groups leaves the missing filters out.
        if (arrOptionId.length > 0 && arrOptionId[0][arrSelectedValue[0]] != -1) {
            params.put(dataModel().cc_languageTye, arrOptionId[0][arrSelectedValue[0]]);
        }
        if (arrOptionId.length > 1 && arrOptionId[1][arrSelectedValue[1]] != -1) {
            params.put(dataModel().cc_ageType, arrOptionId[1][arrSelectedValue[1]]);
        }
        if (arrOptionId.length > 2 && arrOptionId[2][arrSelectedValue[2]] != -1) {
            params.put(dataModel().cc_themeType, arrOptionId[2][arrSelectedValue[2]]);
        }
        params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        // Ten books per page; currentPage picks which ten.
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        // Marks the coming response as stage two for modelUpdate.
        dataModel().requestStep = 1;
        getBookPageList();
    }

    public void getBookPageList() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                resetBookList(data.getJSONArray(dataModel().cc_data));
            }
        };
        sendRequest("/app/getBookPageList/v1", params);
    }

    /**
     * Appends and never clears, so the caller decides between a fresh list and a further page.
     */
    private void resetBookList(JSONArray array) throws JSONException {
        String[] arrAuthorType = {"", "文", "图", "译"};
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object = array.getJSONObject(i);
            map.put(dataModel().cc_bookName, object.getString(dataModel().cc_bookName));
            map.put(dataModel().cc_bookSurfaceImg, object.getString(dataModel().cc_bookSurfaceImg));
            map.put(dataModel().cc_bookInfoId, object.getInt(dataModel().cc_bookInfoId));

            JSONArray arr = object.getJSONArray(dataModel().cc_authors);
            String s = "";
            for (int j = 0; j < arr.length(); j++) {
                if (j != 0) {
                    s += ",";
                }
                s += "【";
                // authorType picks the role label. Authors (1, A) and (2, B) give 【文】A,【图】B, and
                // type 0 gives an empty label.
                s += arrAuthorType[arr.getJSONObject(j).getInt(dataModel().cc_authorType)];
                s += "】";
                s += arr.getJSONObject(j).getString(dataModel().cc_authorName);
            }

            map.put(dataModel().cc_authorName, s);
            map.put(dataModel().cc_starLevel, object.getInt(dataModel().cc_starLevel));
            map.put(dataModel().cc_ages, "适读年龄：" + object.getString(dataModel().cc_ages));
            map.put(dataModel().cc_themes, object.getString(dataModel().cc_themes));
            map.put(dataModel().cc_num, object.getInt(dataModel().cc_num));
            map.put(dataModel().cc_description, object.getString(dataModel().cc_description));
            adapter.arrayList_filterBookList.add(map);
        }
        adapter.notifyDataSetChanged();
        // The listener is set again after each page; group is the tapped row's position in the
        // list.
        adapter.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View view, int group, int value) {
                if (dataModel().popupWindow_homeFilter != null) { //PopupWindow关闭
                    closePopupWindow();
                } else {
                    // Otherwise the tapped row's bookInfoId opens the detail screen with request
                    // code arrActivityRequest[7].
                    Intent intent = new Intent(activity, Book_Detail.class);
                    intent.putExtra(activity.dataModel().cc_bookInfoId,
                            (int)adapter.arrayList_filterBookList.get(group).get(dataModel().cc_bookInfoId));
                    activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circleLabel_borrowCar:
                // Both DataModel values are set before the call so the host activity finds them
                // when it handles the update.
                dataModel().bottomTabIndex = 2;
                dataModel().requestStep = 100; //跳转到购物车页
                try {
                    activity.modelUpdate(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.circleLabel_up:
                closePopupWindow(); //如果popupWindow是打开的就关闭它
                // Scrolls back to the first row.
                elasticListView_filterBook.setSelection(0);
                break;
        }
    }


    /**
     * Every call returns the same singleton, so state written here is shared with the host
     * activity and other screens.
     */
    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {
        // Steps other than 0 and 1, such as 100, are ignored. Stage one fills the filter rows and
        // then requests page 1; stage two appends a page of books.
        switch (dataModel().requestStep) {
            case 0: //数据处理第一步
                resetOptionId(data.getJSONArray(dataModel().cc_data));
                array_selectKeyWord = data.getJSONArray(dataModel().cc_data);
                getBookListFromNet();
                break;
            case 1: //数据处理第二步
                resetBookList(data.getJSONArray(dataModel().cc_data));
                break;
        }
    }

    @Override
    public View myself() {
        return view;
    }

    @Override
    public void showPopUpWindow(View view) {
        // Maps the tapped tab view to its index before showWindow acts on it; the sort tab's view
        // is kept so its label can change later.
        switch (view.getId()) {
            case R.id.textView_filterBook_0:
                dataModel().filterBookTabIndex = 0;
                break;
            case R.id.textView_filterBook_2:
                dataModel().filterBookTabIndex = 2;
                break;
            case R.id.textView_filterBook_1:
                textView_filterBook_1 = (TextView) view;
                dataModel().filterBookTabIndex = 1;
                break;
        }
        showWindow();
    }


    @Override
    public void onLoad() {
        // The list is not cleared, so resetBookList appends the next page below the shown rows.
        currentPage++;
        getBookListFromNet();
        elasticListView_filterBook.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        // Clearing and notifying first empties the screen before page 1 returns.
        currentPage = 1;
        adapter.arrayList_filterBookList.clear();
        adapter.notifyDataSetChanged();
        getBookListFromNet();
        elasticListView_filterBook.notifyUpdated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes any popup when the fragment is swiped out of view, so it does not stay over
        // another page.
        if (!isVisibleToUser) {
            closePopupWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // borrowHelper stays null until init has run updateCircleLabel.
        if (borrowHelper!=null){
            borrowHelper.updateBookNum();
        }
    }
}
