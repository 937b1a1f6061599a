/*
 * Shows the user's borrow cart as a list of books that can be ticked one at a time or all at once,
 * deleted, opened in a detail screen, or sent to an order screen. A row of recommended books sits
 * inside the cart adapter. Cart rows arrive in onUpdateBorrowCar, which rebuilds bookList and then
 * asks the server for recommendations that exclude those book ids. Selection lives on each
 * BookModel, and updateBorrowNum recounts it into the calculate button text after every change.
 * onRefresh runs on each resume and on pull-to-refresh; init must run before the other methods
 * because they use the list and adapter it creates.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.MyPage;
import com.pelvovik.bookstore.ui.BorrowHelper;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.pelvovik.bookstore.ui.customComponent.adapter.BorrowCarBookListAdapter;
import com.pelvovik.bookstore.ui.customComponent.adapter.RecommendListAdapter;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowCarFragment extends NetFragment implements MyPage,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BorrowHelper.BorrowCarView, OnItemClickListener<BookModel> {
    @BindView(R.id.borrowBookList)
    RecyclerView borrowBookList;
    @BindView(R.id.imageView_checkAll)
    ImageView imageViewCheckAll;
    @BindView(R.id.textView_calculate)
    TextView textViewCalculate;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private View view;
    private NewBaseTabActivity activity;
    private BorrowHelper borrowHelper;

    private RecyclerView recommendList;

    private ArrayList<BookModel> bookList;
    private ArrayList<BookModel> recommendBookList;

    /**
     * True after selectAllBook last selected everything. onRefresh resets it, and ticking a single
     * row never changes it.
     */
    private boolean isSelectedAll = false;

    private BorrowCarBookListAdapter bookAdapter;

    private RecommendListAdapter recommendAdapter;

    /**
     * The most selected books confirmBorrowBook will pass to an order; selecting more shows a
     * toast instead.
     */
    public static final int TOTAL_BOOK_NUM = 2;

    @Override
    protected int initLayoutID() {
        return R.layout.borrow_car;
    }

    @Override
    protected void init() {
        activity = (NewBaseTabActivity) getActivity();
        borrowHelper = new BorrowHelper(this);

        borrowHelper.resetBookNum();

        imageViewCheckAll.setOnClickListener(this);
        textViewCalculate.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshLayout.setOnRefreshListener(this);

        borrowBookList.setLayoutManager(new LinearLayoutManager(activity));

        // After this, bookList is only cleared and refilled in place and is never replaced, so the
        // adapter built on it needs only notify calls.
        bookList = new ArrayList<>();

        bookAdapter = new BorrowCarBookListAdapter(bookList);

        bookAdapter.setOnItemClickListener(this);
        borrowBookList.setAdapter(bookAdapter);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // The null checks let this run before init has created the helper, or while the views are
        // unbound.
        if (borrowHelper != null) {
            borrowHelper.resetBookNum();
        }
        if (imageViewCheckAll != null) {
            imageViewCheckAll.setImageResource(R.mipmap.icon_unselected_borrow);
            textViewCalculate.setText(String.format(AndroidUtil.getString(R.string.borrow_book_num), 0));
            // The spinner stops at once rather than waiting for a reply; the only other refresh
            // step here is resetBookNum.
            swipeRefreshLayout.setRefreshing(false);
            isSelectedAll = false;
        }
    }

    @Override
    public void onUpdateBorrowCar(JSONObject message) {
        try {
            // getJSONArray throws if "data" is missing; the catch swallows that, so the
            // recommendation request below still runs.
            JSONArray bookArray = message.getJSONArray("data");
            // Clearing first makes the list mirror the latest reply instead of adding to earlier
            // ones.
            if (bookList.size() > 0) {
                bookList.clear();
            }
            if (bookArray != null && bookArray.length() > 0) {
                for (int i = 0; i < bookArray.length(); i++) {
                    JSONObject bookJson = bookArray.getJSONObject(i);
                    BookModel bookModel = new BookModel(bookJson);
                    bookList.add(bookModel);
                }
            }
            bookAdapter.notifyDataSetChanged();
        } catch (Throwable e) {
        }
        // This runs after the list is rebuilt, so the excluded ids match the current cart.
        resetRecommend();
    }

    private void resetRecommend() {
        MRequestParams params = new MRequestParams();
        // Recommendations are scoped to the kindergarten id from the shared DataModel.
        params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        String bookInfoIds = "0";
        if (bookList != null && bookList.size() > 0) {
            String tmp = "";
            for (BookModel book : bookList) {
                tmp += ("," + book.getId());
            }
            // Joins the ids with commas. For ids 3 and 7, tmp becomes ",3,7" and substring(1)
            // drops the leading comma to give "3,7". An empty cart sends "0".
            bookInfoIds = tmp.substring(1,tmp.length());
        }
        params.put("bookInfoIds", bookInfoIds);
        // Only the first page, of eight recommendations, is requested.
        params.put(dataModel().cc_pageSize, 8);
        params.put(dataModel().cc_pageNo, 1);

        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/getRecommendBookList/v1", params, new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject message) throws JSONException {
                JSONArray array = message.getJSONArray("data");
                // An empty array leaves the previous recommendations on screen.
                if (array != null && array.length() > 0) {
                    // The recommendation row is taken from the cart adapter and gets its
                    // horizontal layout and adapter only on the first non-empty reply.
                    // recommendBookList exists only after this branch, and the clear below relies
                    // on that.
                    if (recommendList == null) {
                        recommendList = bookAdapter.getRecommendList();
                        recommendList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        recommendBookList = new ArrayList<>();
                        recommendAdapter = new RecommendListAdapter(recommendBookList);
                        // Recommended items share onItemClick with cart rows, so a tap on one
                        // opens its detail screen unless the clicked view id matches the delete or
                        // select id.
                        recommendAdapter.setOnItemClickListener(BorrowCarFragment.this);
                        recommendList.setAdapter(recommendAdapter);
                    }
                    if (recommendBookList.size() > 0) {
                        recommendBookList.clear();
                    }
                    int nums = array.length();
                    for (int i=0; i<nums; i++) {
                        BookModel model = new BookModel();
                        model.setBaseInfo(array.getJSONObject(i));
                        recommendBookList.add(model);
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject message) {
        // A model update replaces the helper and repeats the reset, then refreshes recommendations
        // against the current bookList.
        borrowHelper = new BorrowHelper(this);
        borrowHelper.resetBookNum();
        resetRecommend();
    }

    @Override
    public View myself() {
        return view;
    }

    /**
     * Recounts from the selected flags each time rather than keeping a running total, so deletes
     * and bulk changes need no separate bookkeeping.
     */
    private void updateBorrowNum() {
        int num = 0;
        if (bookList != null && bookList.size() > 0) {
            for (BookModel book : bookList) {
                if (book.isSelected()) {
                    num++;
                }
            }
        }
        textViewCalculate.setText(String.format(AndroidUtil.getString(R.string.borrow_book_num), num));
    }

    /**
     * Routes taps by the id of the view clicked inside the row: the delete icon, the select icon,
     * or anything else, which opens the detail screen.
     */
    @Override
    public void onItemClick(View v, BookModel data, int position) {
        switch (v.getId()) {
            case R.id.imageView_deleteSelectedBook: //删除book
                delBook(position);
                break;
            case R.id.selectImg: // 选中or不选
                // Flips only this row's flag, redraws just that row and updates the total.
                // isSelectedAll is left as it is.
                data.setSelected(!data.isSelected());
                bookAdapter.notifyItemChanged(position);
                updateBorrowNum();
                break;
            default:
                Intent intent = new Intent(activity, Book_Detail.class);
                // The detail screen receives the book id converted to an int by
                // AndroidUtil.string2int.
                activity.startActivity(intent.putExtra("bookInfoId", AndroidUtil.string2int(data.getId())));
                break;
        }
    }

    @Override
    public void showPopUpWindow(View view) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_checkAll) { //全选按钮
            selectAllBook();
        } else if (v.getId() == R.id.textView_calculate) {  //交易按钮
            confirmBorrowBook();
        }
    }

    // 全选
    private void selectAllBook() {
        // On an empty cart this returns early, so the button icon and the flag stay unchanged.
        if (bookList == null || bookList.size() == 0) {
            return;
        }
        // The icon is chosen from the state before the flip: if everything was selected it shows
        // unselected, otherwise selected.
        int imageResID = isSelectedAll ? R.mipmap.icon_unselected_borrow : R.mipmap.icon_selected_borrowcar;
        imageViewCheckAll.setImageResource(imageResID);
        isSelectedAll = !isSelectedAll;

        for (BookModel book : bookList) {
            book.setSelected(isSelectedAll);
        }
        bookAdapter.notifyDataSetChanged();
        updateBorrowNum();
    }

    private void confirmBorrowBook() {
        // Collects the ticked books. With TOTAL_BOOK_NUM at 2, picking 1 or 2 opens Borrow_Order
        // with them under "bookList" and request code arrActivityRequest[2]. Picking 3 shows
        // borrow_book_too_many formatted with 2 and 1.
        if (bookList != null && bookList.size() > 0) {
            ArrayList<BookModel> books = new ArrayList<>();
            for (BookModel book : bookList) {
                if (book.isSelected()) {
                    books.add(book);
                }
            }
            int bookNum = books.size();
            if (bookNum > 0) {
                if (bookNum <= TOTAL_BOOK_NUM) {
                    activity.startActivityForResult(
                            new Intent(activity, Borrow_Order.class).putExtra("bookList", books),
                            dataModel().arrActivityRequest[2]);
                } else {
                    AndroidUtil.toast(String.format(AndroidUtil.getString(R.string.borrow_book_too_many), TOTAL_BOOK_NUM, bookNum - TOTAL_BOOK_NUM));
                }
                books.clear();
                return;
            }
        }
        // Reached when the cart is empty or nothing is ticked.
        AndroidUtil.toast(R.string.borrow_car_empty);
    }

    /**
     *  删除借书车里一本书
     * @param position
     */
    private void delBook(final int position) {
        // Sends the user id and book id to the delete endpoint; the local list changes only in the
        // success callback.
        MRequestParams params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_bookInfoId, bookList.get(position).getId());
        // The id is captured now because position may point to another row by the time the reply
        // arrives, so the callback searches by id.
        final String bookId = bookList.get(position).getId();

        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/delOneBookFromBorrowCart/v1", params, new JsonCallBack(activity){
            @Override
            protected void pullData(JSONObject message) throws JSONException {
                // Removes only the first row with this id. If none matches, no row is removed, but
                // the count below still drops.
                for (int i = 0; i < bookList.size(); i++) {
                    if (bookId.equals(bookList.get(i).getId())) {
                        bookList.remove(i);
                        bookAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                // Keeps the shared cart count in DataModel in step with the removal.
                dataModel().borrowBookNum--;
                updateBorrowNum();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen resets the count text and the select-all state through
        // onRefresh.
        onRefresh();
    }
}
