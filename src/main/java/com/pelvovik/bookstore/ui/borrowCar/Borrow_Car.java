/*
 * Plain-object form of the borrow cart page. The constructor inflates the borrow_car layout, binds
 * its views with ButterKnife and wires the list adapter, and the host gets the root view through
 * myself(). Cart rows arrive in onUpdateBorrowCar, which rebuilds bookList and then fetches
 * recommendations that exclude those ids. Per-book selected flags drive the count on the calculate
 * button. onResume here is not a lifecycle hook but a method the host must call, and modelUpdate
 * does nothing.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.MyPage;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.BorrowHelper;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.pelvovik.bookstore.ui.customComponent.adapter.BorrowCarBookListAdapter;
import com.pelvovik.bookstore.ui.customComponent.adapter.RecommendListAdapter;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Borrow_Car implements MyPage, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BorrowHelper.BorrowCarView, OnItemClickListener<BookModel> {
    @BindView(R.id.borrowBookList)
    RecyclerView borrowBookList;
    @BindView(R.id.imageView_checkAll)
    ImageView imageViewCheckAll;
    @BindView(R.id.textView_calculate)
    TextView textViewCalculate;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private View view;
    private AbsBaseActivity activity;
    private BorrowHelper borrowHelper;

    private RecyclerView recommendList;

    private ArrayList<BookModel> bookList;
    private ArrayList<BookModel> recommendBookList;

    /**
     * Set by selectAllBook and cleared by onRefresh; single-row ticks leave it untouched.
     */
    private boolean isSelectedAll = false;

    private BorrowCarBookListAdapter bookAdapter;

    private RecommendListAdapter recommendAdapter;

    /**
     * Upper limit on books sent to one order from confirmBorrowBook.
     */
    public static final int TOTAL_BOOK_NUM = 2;

    public Borrow_Car(AbsBaseActivity activity) {
        this.activity = activity;
        // Inflating with a null parent leaves the layout unattached until the host places the view
        // returned by myself().
        view = LayoutInflater.from(activity).inflate(R.layout.borrow_car, null);
        // Binding must come before the listener and adapter setup below, because those use the
        // bound fields.
        ButterKnife.bind(this, view);
        borrowHelper = new BorrowHelper(this);

        borrowHelper.resetBookNum();

        imageViewCheckAll.setOnClickListener(this);
        textViewCalculate.setOnClickListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshLayout.setOnRefreshListener(this);

        borrowBookList.setLayoutManager(new LinearLayoutManager(activity));

        // bookList is cleared and refilled in place from now on and never reassigned, so notify
        // calls on this adapter are enough.
        bookList = new ArrayList<>();

        bookAdapter = new BorrowCarBookListAdapter(bookList);

        bookAdapter.setOnItemClickListener(this);
        borrowBookList.setAdapter(bookAdapter);
        bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Guards let onRefresh be called safely before setup has finished.
        if (borrowHelper != null) {
            borrowHelper.resetBookNum();
        }
        if (imageViewCheckAll != null) {
            imageViewCheckAll.setImageResource(R.mipmap.icon_unselected_borrow);
            textViewCalculate.setText(String.format(AndroidUtil.getString(R.string.borrow_book_num), 0));
            // The spinner is stopped immediately rather than on a server reply.
            swipeRefreshLayout.setRefreshing(false);
            isSelectedAll = false;
        }
    }

    @Override
    public void onUpdateBorrowCar(JSONObject message) {
        try {
            // A missing "data" key throws here and is swallowed, so resetRecommend still runs.
            JSONArray bookArray = message.getJSONArray("data");
            // Clearing first keeps the list equal to the latest reply only.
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
        // Runs after the rebuild so that the excluded ids match what the cart now holds.
        resetRecommend();
    }

    private void resetRecommend() {
        MRequestParams params = new MRequestParams();
        // The kindergarten id comes from the shared DataModel singleton.
        params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        String bookInfoIds = "0";
        if (bookList != null && bookList.size() > 0) {
            String tmp = "";
            for (BookModel book : bookList) {
                tmp += ("," + book.getId());
            }
            // With ids 12 and 5, tmp is ",12,5" and dropping the first character gives "12,5".
            // With no books the request carries "0".
            bookInfoIds = tmp.substring(1,tmp.length());
        }
        params.put("bookInfoIds", bookInfoIds);
        // Requests page 1 with eight items.
        params.put(dataModel().cc_pageSize, 8);
        params.put(dataModel().cc_pageNo, 1);

        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/getRecommendBookList/v1", params, new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject message) throws JSONException {
                JSONArray array = message.getJSONArray("data");
                // An empty array keeps whatever recommendations were shown before.
                if (array != null && array.length() > 0) {
                    // The recommendation RecyclerView is obtained from the cart adapter and set up
                    // once, on the first non-empty reply. The clear below depends on
                    // recommendBookList having been created here.
                    if (recommendList == null) {
                        recommendList = bookAdapter.getRecommendList();
                        recommendList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        recommendBookList = new ArrayList<>();
                        recommendAdapter = new RecommendListAdapter(recommendBookList);
                        // Recommendation taps go to the same onItemClick as cart rows.
                        recommendAdapter.setOnItemClickListener(Borrow_Car.this);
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
    }

    @Override
    public View myself() {
        return view;
    }

    /**
     * Counts the selected flags afresh on each call, so it stays correct after deletes and bulk
     * selection.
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
     * Dispatches on the clicked child view's id: delete, toggle selection, or otherwise open
     * Book_Detail.
     */
    @Override
    public void onItemClick(View v, BookModel data, int position) {
        switch (v.getId()) {
            case R.id.imageView_deleteSelectedBook: //删除book
                delBook(position);
                break;
            case R.id.selectImg: // 选中or不选
                // Toggles only this book and redraws only its row; the select-all flag is not
                // touched.
                data.setSelected(!data.isSelected());
                bookAdapter.notifyItemChanged(position);
                updateBorrowNum();
                break;
            default:
                Intent intent = new Intent(activity, Book_Detail.class);
                // Book_Detail gets the id as an int via AndroidUtil.string2int.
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
        // An empty cart leaves the icon and the flag as they are.
        if (bookList == null || bookList.size() == 0) {
            return;
        }
        // The icon reflects the state about to be set: already all selected gives the unselected
        // icon.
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
        // Gathers the ticked books. One or two start Borrow_Order for a result with request code
        // arrActivityRequest[2]. Three would show borrow_book_too_many with 2 and 1.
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
        // Shown when the cart has no books or none are ticked.
        AndroidUtil.toast(R.string.borrow_car_empty);
    }

    /**
     *  删除借书车里一本书
     * @param position
     */
    private void delBook(final int position) {
        // Posts the user id and book id; the local row is removed only once the server callback
        // runs.
        MRequestParams params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_bookInfoId, bookList.get(position).getId());
        // The id is kept so the callback can find the row by id, since the list may have shifted
        // since the tap.
        final String bookId = bookList.get(position).getId();

        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/delOneBookFromBorrowCart/v1", params, new JsonCallBack(activity){
            @Override
            protected void pullData(JSONObject message) throws JSONException {
                // Stops at the first match. Without a match nothing is removed, yet borrowBookNum
                // still decreases.
                for (int i = 0; i < bookList.size(); i++) {
                    if (bookId.equals(bookList.get(i).getId())) {
                        bookList.remove(i);
                        bookAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                // Decrements the cart total held in the shared DataModel.
                dataModel().borrowBookNum--;
                updateBorrowNum();
            }
        });
    }

    @Override
    public void onResume() {
        // The host must call this itself; it only resets through onRefresh.
        onRefresh();
    }


}
