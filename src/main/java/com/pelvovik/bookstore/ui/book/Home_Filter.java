/*
 * Builds the filtered book list page: it inflates its own layout, asks the activity for the book
 * types, turns them into per-row option id tables, and then requests pages of ten books whose
 * replies are appended to the adapter. Requests and replies share DataModel.requestStep: 0 marks
 * the type reply and 1 a book page, and modelUpdate dispatches on it. Tab taps arrive through
 * showPopUpWindow, which sets the tab index and lets showWindow reset the list, open the sort
 * popup or open the keyword popup. Each of these choices restarts from page 1. Pull-down reloads
 * page 1 and the load footer fetches the next page.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.MyPage;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.BorrowHelper;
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

public class Home_Filter implements MyPage, View.OnClickListener, OnUpdateListener, OnLoadListener {

    @BindView(R.id.elasticListView_filterBook)
    ElasticListView elasticListView_filterBook;

    @BindView(R.id.circleLabel_borrowCar)
    View circleLabel_borrowCar;

    @BindView(R.id.circleLabel_up)
    View circleLabel_up;

    View view;
    AbsBaseActivity activity;
    View parentView;
    TextView textView_filterBook_1;
    /**
     * Tab index of the popup opened last, or -1 when none is. It is a one-element array so
     * PopUp_SortBook gets the same reference.
     */
    int[] arrOldIndex = {-1};
    /**
     * For each keyword row, the slot index into that row of arrOptionId; slot 0 sends no filter
     * for the row.
     */
    int[] arrSelectedValue = {0, 0, 0};
    /**
     * Option ids per keyword row, built by resetOptionId; it stays null until the book types have
     * arrived.
     */
    int[][] arrOptionId;
    JSONArray array_selectKeyWord;
    /**
     * Page number sent as the page parameter, starting at 1.
     */
    int currentPage = 1;
    FilterBookListAdapter adapter;

    /**
     * Sort code sent with the request; -1 leaves the sort parameter out.
     */
    int sort = -1;

    private BorrowHelper borrowHelper;

    public Home_Filter(AbsBaseActivity activity, View parentView) {
        super();
        this.activity = activity;
        this.parentView = parentView;
        this.view = LayoutInflater.from(activity).inflate(R.layout.home_filter, null);
        ButterKnife.bind(this, view);

        circleLabel_borrowCar.setOnClickListener(this);
        circleLabel_up.setOnClickListener(this);

        adapter = new FilterBookListAdapter(activity);
        elasticListView_filterBook.setAdapter(adapter);

    /*加上加载更多*/
        elasticListView_filterBook.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_filterBook.setOnLoadListener(this);
        elasticListView_filterBook.setOnUpdateListener(this);
        // Any touch on the list closes an open popup; returning false lets the list still scroll
        // and click.
        elasticListView_filterBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }
        });

        // Step 0 makes modelUpdate read the reply to getBookType as the book types.
        dataModel().requestStep = 0;
        activity.getBookType();

        updateCircleLabel(0);

    }

    /**
     * Shows the small count text on the borrow label, hands it to BorrowHelper for onResume to
     * refresh, and sets both label icons; bookNum is not read.
     */
    private void updateCircleLabel(int bookNum) {
        TextView textView_homeIcon_small = (TextView) circleLabel_borrowCar.findViewById(R.id.textView_homeIcon_small);
        textView_homeIcon_small.setVisibility(View.VISIBLE);
        borrowHelper = new BorrowHelper(textView_homeIcon_small);

        ImageView imageView_homeIcon = (ImageView) circleLabel_borrowCar.findViewById(R.id.imageView_homeIcon);
        imageView_homeIcon.setImageResource(R.mipmap.icon_car);
        imageView_homeIcon = (ImageView) circleLabel_up.findViewById(R.id.imageView_homeIcon);
        imageView_homeIcon.setImageResource(R.mipmap.icon_up);
    }

    private void clearParam() {
        // Back to defaults: no sort parameter, and every keyword row on slot 0.
        sort = -1;
        arrSelectedValue = new int[]{0, 0, 0};
    }

    private void closePopupWindow() {
        if (dataModel().popupWindow_homeFilter != null) {
            dataModel().popupWindow_homeFilter.dismiss();
            // Nulling the field keeps the item click in resetBookList from treating a dismissed
            // popup as open.
            dataModel().popupWindow_homeFilter = null;
            // Sort and keyword selections stay, as the list shown still follows them and its
            // next page must too.
        }
    }

    public void showWindow() {

        // A tap on the tab that is already open only closes its popup and resets arrOldIndex to
        // -1, so the next tap on it opens the popup again.
        closePopupWindow();
        if (dataModel().filterBookTabIndex == arrOldIndex[0]) {
            arrOldIndex[0] = -1;
        } else {
            switch (dataModel().filterBookTabIndex) {
                case 0:
                    // Tab 0 resets the sort label and every filter and reloads page 1 from an
                    // empty list.
                    if (textView_filterBook_1 != null)
                        textView_filterBook_1.setText("排序");
                    clearParam();
                    currentPage = 1;
                    adapter.arrayList_filterBookList.clear();
                    getBookListFromNet();
                    break;
                case 1:
                    PopUp_SortBook popUp_sortBook = new PopUp_SortBook(activity, arrOldIndex);
                    popUp_sortBook.setOnItemClickListener(new ISelect() {
                        @Override
                        public void onItemClick(View parent, int position, int id) {
                            // The position picks both label and code: position 1, for example,
                            // shows the second name and sends sort 2.
                            String[] arrName = {"最新上架", "人气优先", "好评优先"};
                            int[] arrSort = {1, 2, 3};
                            textView_filterBook_1.setText(arrName[position]);

                            sort = arrSort[position];
                            currentPage = 1;
                            adapter.arrayList_filterBookList.clear();
                            getBookListFromNet();
                        }
                    });

                    dataModel().popupWindow_homeFilter = new PopupWindow(popUp_sortBook, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dataModel().popupWindow_homeFilter.showAsDropDown(parentView);

                    break;
                case 2:
                    // The popup opens with every row on its first label, so the selections start
                    // there again; the sort stays.
                    arrSelectedValue = new int[]{0, 0, 0};
                    CustomSelectKeyWord customSelectKeyWord = new CustomSelectKeyWord(activity, array_selectKeyWord);
                    customSelectKeyWord.setOnItemClickListener(new ISelect() {
                        @Override
                        public void onItemClick(View parent, int position, int id) {
                            // Position is the keyword row and id the slot in it; position 1 with
                            // id 3 sends arrOptionId[1][3] under the age key.
                            arrSelectedValue[position] = id;

                            currentPage = 1;
                            adapter.arrayList_filterBookList.clear();
                            getBookListFromNet();
                        }
                    });
                    dataModel().popupWindow_homeFilter = new PopupWindow(customSelectKeyWord, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dataModel().popupWindow_homeFilter.showAsDropDown(parentView);
                    break;
                default:

                    break;
            }
            // Remembered so that a second tap on this tab is caught as a toggle above.
            arrOldIndex[0] = dataModel().filterBookTabIndex;
        }

    }

    /**
     * Each row i becomes its option ids shifted one slot up, with -1 in front: ids [7, 9] become
     * [-1, 7, 9].
     */
    private void resetOptionId(JSONArray data) throws JSONException {
        arrOptionId = new int[data.length()][];
        for (int i = 0; i < data.length(); i++) {
            JSONArray jsonArrayItem = data.getJSONObject(i)
                    .getJSONArray(dataModel().cc_bookType);
            // slot 0 means "no filter"; option ids follow from slot 1
            arrOptionId[i] = new int[jsonArrayItem.length() + 1];
            arrOptionId[i][0] = -1;
            for (int j = 0; j < jsonArrayItem.length(); ) {
                // The index ++j is evaluated before the right side, so j - 1 reads the option j
                // just counted: on the first pass slot 1 gets item 0.
                arrOptionId[i][++j] = jsonArrayItem.getJSONObject(j - 1).getInt(dataModel().cc_bId);
            }
        }
    }

    /**
     * This sends nothing before resetOptionId has run. Every call builds fresh params, so only the
     * current sort, selections and page are sent.
     */
    private void getBookListFromNet() {
        // Until the book types have come there is nothing to filter by; their reply loads page 1.
        if (arrOptionId == null)
            return;
        activity.params = new MRequestParams();

        // Rows 0, 1 and 2 of arrOptionId pair with the language, age and theme keys in this order,
        // so at least three type rows must have come.
        String[] arrKey = {dataModel().cc_languageTye, dataModel().cc_ageType, dataModel().cc_themeType};

        if (sort != -1)
            activity.params.put(dataModel().cc_sort, sort);

        // An id of -1, which is slot 0, leaves that row's key out of the request.
        if (arrOptionId[0][arrSelectedValue[0]] != -1)
            activity.params.put(arrKey[0], arrOptionId[0][arrSelectedValue[0]]);

        if (arrOptionId[1][arrSelectedValue[1]] != -1)
            activity.params.put(arrKey[1], arrOptionId[1][arrSelectedValue[1]]);

        if (arrOptionId[2][arrSelectedValue[2]] != -1)
            activity.params.put(arrKey[2], arrOptionId[2][arrSelectedValue[2]]);

        activity.params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        activity.params.put(dataModel().cc_pageSize, 10);
        activity.params.put(dataModel().cc_pageNo, currentPage);

        // Step 1 makes modelUpdate treat the reply as a book page for resetBookList.
        dataModel().requestStep = 1;
        activity.getBookPageList();
    }

    /**
     * Appends each book as a map keyed by the DataModel field names; it never clears, so callers
     * that start again at page 1 empty the list first.
     */
    private void resetBookList(JSONArray data) throws JSONException {
        // Author type values 0 to 3 index this array; type 0 gives empty brackets, and a value
        // above 3 throws.
        String[] arrAuthtorType = {"", "文", "图", "译"};
        for (int i = 0; i < data.length(); i++) {
            HashMap<String, Object> map_item = new HashMap<>();
            JSONObject jsonObject_item = data.getJSONObject(i);
            map_item.put(dataModel().cc_bookName, jsonObject_item.getString(dataModel().cc_bookName));
            map_item.put(dataModel().cc_bookSurfaceImg, jsonObject_item.getString(dataModel().cc_bookSurfaceImg));
            map_item.put(dataModel().cc_bookInfoId, jsonObject_item.getInt(dataModel().cc_bookInfoId));

            JSONArray jsonArray_authors = jsonObject_item.getJSONArray(dataModel().cc_authors);

            String authors = "";
            for (int j = 0; j < jsonArray_authors.length(); j++) {
                if (j != 0)
                    authors += ",";
                // Two authors of types 1 and 2 come out as 【文】A,【图】B.
                authors += "【" + arrAuthtorType[jsonArray_authors.getJSONObject(j).getInt(dataModel().cc_authorType)] + "】";
                authors += jsonArray_authors.getJSONObject(j).getString(dataModel().cc_authorName);
            }
            map_item.put(dataModel().cc_authorName, authors);
            map_item.put(dataModel().cc_starLevel, jsonObject_item.getInt(dataModel().cc_starLevel));
            map_item.put(dataModel().cc_ages, "适读年龄：" + jsonObject_item.getString(dataModel().cc_ages));
            map_item.put(dataModel().cc_themes, jsonObject_item.getString(dataModel().cc_themes));
            map_item.put(dataModel().cc_num, jsonObject_item.getInt(dataModel().cc_num));
            map_item.put(dataModel().cc_description, jsonObject_item.getString(dataModel().cc_description));

            adapter.arrayList_filterBookList.add(map_item);
        }

        adapter.notifyDataSetChanged();

        // The listener is set again after every page. With a popup open, a tap on a book only
        // closes the popup; otherwise it opens Book_Detail for that book's id.
        adapter.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View parent, int position, int id) {
                if (dataModel().popupWindow_homeFilter != null) {
                    closePopupWindow();
                } else {
                    Intent intent = new Intent(activity, Book_Detail.class);
                    intent.putExtra(activity.dataModel().cc_bookInfoId,
                            (int) adapter.arrayList_filterBookList.get(position).get(dataModel().cc_bookInfoId));
                    activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circleLabel_borrowCar:
                // The borrow label asks the activity to show bottom tab 2, using step 100; a
                // JSONException here is only printed.
                dataModel().bottomTabIndex = 2;
                dataModel().requestStep = 100;
                try {
                    activity.modelUpdate(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.circleLabel_up:
                closePopupWindow();
                // The up label closes any popup and scrolls back to the first book.
                elasticListView_filterBook.setSelection(0);
                break;
            default:
                break;
        }
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {
        switch (dataModel().requestStep) {
            case 0:
                // Option ids are built before the book request, as getBookListFromNet returns
                // early while arrOptionId is null; this call then loads page 1.
                resetOptionId(data.getJSONArray(dataModel().cc_data));
                // The raw type array is kept for the keyword popup that tab 2 opens.
                array_selectKeyWord = data.getJSONArray(dataModel().cc_data);
                getBookListFromNet();
                break;
            case 1:
                resetBookList(data.getJSONArray(dataModel().cc_data));
                break;
            default:
                break;
        }
    }

    @Override
    public View myself() {
        return view;
    }

    @Override
    public void showPopUpWindow(View v) {
        switch (v.getId()) {
            case R.id.textView_filterBook_0:
                dataModel().filterBookTabIndex = 0;
                break;
            case R.id.textView_filterBook_1:
                // Tab 1's TextView is kept so the sort popup can show the chosen sort name on it.
                textView_filterBook_1 = (TextView) v;
                dataModel().filterBookTabIndex = 1;
                break;
            case R.id.textView_filterBook_2:
                dataModel().filterBookTabIndex = 2;
                break;
            default:
                break;
        }

        showWindow();
    }

    @Override
    public void onLoad() {
        // The page goes up before the request, and the footer is released right away instead of
        // after the reply.
        currentPage++;
        getBookListFromNet();
        elasticListView_filterBook.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        currentPage = 1;
        // The list is emptied and redrawn before page 1 is requested again, so old rows vanish at
        // once.
        adapter.arrayList_filterBookList.clear();
        adapter.notifyDataSetChanged();
        getBookListFromNet();
        elasticListView_filterBook.notifyUpdated();
    }

    @Override
    public void onResume() {
        // BorrowHelper is created in the constructor, so this refreshes the borrow count each time
        // the page resumes.
        if (borrowHelper != null)
            borrowHelper.updateBookNum();
    }
}
