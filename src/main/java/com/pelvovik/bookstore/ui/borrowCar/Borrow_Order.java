/*
 * Confirms a borrow order. Rows for the books passed in the intent under "bookList" are inflated
 * at once, while a request to "/app/getConfirmOrderInfo/v1" fills in the library name, pickup time
 * and first advertisement. Tapping submit sends the comma-joined book ids to
 * "/app/createBorrowBookrder/v1". Its response lowers the shared borrowBookNum, opens
 * Borrow_Success with that response and the stored pickup time, and closes this screen. The
 * inherited params and callBack fields are reassigned right before each sendRequest call.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.sl.lib.android.AndroidUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Borrow_Order extends AbsBaseActivity {


    @BindView(R.id.borrowBookAddress)
    TextView borrowBookAddress;
    @BindView(R.id.textView178)
    TextView borrowBookTime;

    /**
     * Pickup time from the confirm-info response, kept so it can be forwarded to Borrow_Success;
     * it stays null until that response has been parsed.
     */
    String willGetBookTime;

    @BindView(R.id.linearLayout_InBorrowOrder)
    LinearLayout linearLayout_InBorrowOrder;

    @BindView(R.id.button_borrowOrder_submitOrder)
    Button button_borrowOrder_submitOrder;

    private List<BookModel> bookList;
    @BindView(R.id.adImage)
    ImageView adImage;

    /**
     * adType and adContent describe the first advertisement. adType stays 0 until one arrives, and
     * onClick only reacts to 2 or 3, so a tap on the ad image before then does nothing.
     */
    private int adType;
    private String adContent;

    @Override
    protected void initComponent() {
        setTop("确认订单", 0);
        // The rows come from intent data alone, so they are built before the network request and
        // do not wait on it.
        resetBookList();
        getOrderInfo();

        button_borrowOrder_submitOrder.setOnClickListener(this);
        adImage.setOnClickListener(this);

    }

    private void getOrderInfo() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_areaId, dataModel().area_Id_bookStore);


        callBack = new JsonCallBack(this) {

            @Override
            protected void pullData(JSONObject data) throws JSONException {
                JSONObject json = data.getJSONObject("data");
                borrowBookAddress.setText(json.getString("libraryName"));
                borrowBookTime.setText(json.getString("willGetBookTime"));
                willGetBookTime = json.getString("willGetBookTime");

                JSONArray array = json.getJSONArray("advertisements");
                // Only the first advertisement is shown; an empty array leaves adImage, adType and
                // adContent as they were.
                if (array != null && array.length() > 0) {
                    JSONObject adJson = array.getJSONObject(0);
                    Glide.with(Borrow_Order.this).load(adJson.getString("advertisementImg")).into(adImage);
                    adType = adJson.getInt("advertisementType");
                    adContent = adJson.getString("advertisementContent");
                }
            }
        };

        sendRequest("/app/getConfirmOrderInfo/v1", params);
    }

    private void resetBookList() {
        // A missing extra or any non-List value leaves bookList null, which later makes
        // commitBookOrder do nothing.
        Serializable serializableExtra = getIntent().getSerializableExtra("bookList");
        if (serializableExtra instanceof List) {
            bookList = (List<BookModel>) serializableExtra;
            if (bookList.size() > 0) {

                for (BookModel book : bookList) {
                    // Inflating with the container as parent but attachToRoot false gives the row
                    // that parent's layout params before it is added explicitly on the next line.
                    View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_borrowcar, linearLayout_InBorrowOrder, false);
                    linearLayout_InBorrowOrder.addView(layout);

                    // The row layout is shared with the borrow cart; here the selection marker is
                    // hidden but keeps its space, while the delete button is removed from the
                    // layout.
                    layout.findViewById(R.id.selectImg).setVisibility(View.INVISIBLE);
                    layout.findViewById(R.id.imageView_deleteSelectedBook).setVisibility(View.GONE);

                    TextView bookName = layout.findViewById(R.id.textView166);
                    bookName.setText(book.getName());

                    TextView textView169 = layout.findViewById(R.id.textView169);
                    textView169.setText(book.getAuthor());

                    TextView textView170 = layout.findViewById(R.id.textView170);
                    textView170.setText(String.format(AndroidUtil.getString(R.string.ages), book.getAges()));

                    CustomRatingBar view10 = layout.findViewById(R.id.view10);
                    view10.setScore(book.getStar());

                    ImageView imageView89 = layout.findViewById(R.id.imageView84);
                    Glide.with(this).load(book.getImageUrl()).into(imageView89);


                }

            }
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.borrow_order);
    }

    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    public void modelUpdate(JSONObject json) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_borrowOrder_submitOrder:
                commitBookOrder();
                break;
            case R.id.adImage:
                if (adType == 2) {
                    // Type 2 treats adContent as a book id and opens Book_Detail, type 3 passes it
                    // unchanged to Home_Web, and other types are ignored.
                    startActivity(new Intent(this, Book_Detail.class).putExtra("bookInfoId", AndroidUtil.string2int(adContent)));

                } else if (adType == 3) {
                    startActivity(new Intent(this, Home_Web.class).putExtra("carouselContent", adContent));

                }
                break;
            default:
                break;
        }
    }

    private void commitBookOrder() {

        // A null or empty list sends no request, which also keeps the leading-comma trim below
        // from running on an empty string.
        if (bookList != null && bookList.size() > 0) {

            params = new MRequestParams();
            params.put(dataModel().cc_userId, dataModel().user_id);
            // Captured before the request so the callback subtracts exactly the number of books
            // submitted.
            int bookNum = bookList.size();
            String bookInfoIds = "";

            for (BookModel book : bookList) {

                // Builds ",id1,id2,..."; for example ids 5 and 9 give ",5,9", which the substring
                // call trims to "5,9".
                bookInfoIds += "," + book.getId();
            }
            bookInfoIds = bookInfoIds.substring(1, bookInfoIds.length());
            params.put("bookInfoIds", bookInfoIds);

            callBack = new JsonCallBack(this) {

                @Override
                protected void pullData(JSONObject data) throws JSONException {

                    JSONObject json = data.getJSONObject("data");
                    // The shared borrow count drops only once the server answers with data, not
                    // when submit is tapped.
                    dataModel().borrowBookNum -= bookNum;
                    startActivity(new Intent(Borrow_Order.this, Borrow_Success.class).putExtra("data", json.toString()).putExtra("willGetBookTime", willGetBookTime));
                    // Closing here keeps the back button from returning to an order that was
                    // already placed.
                    finish();
                }
            };

            sendRequest("/app/createBorrowBookrder/v1", params);
        }
    }
}
