/*
 * Shows one annual ticket: its city, its name, a list of the stadiums it covers and a detail text
 * in a web view. On setup it requests the ticket's info using the annualTicketId from the shared
 * data model. The JSON callback fills in the name, rebuilds the stadium rows and hands the detail
 * text to a WebViewHelper. Tapping a stadium row opens that stadium's detail screen and closes
 * this one. The buy button opens the purchase screen when the user is logged in and the login
 * screen otherwise.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.WebViewHelper;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.MyProgressBar;
import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_More extends AbsBaseActivity {
    /**
     * Detail text from the latest response. pullData writes it just before updateWebView reads it.
     */
    String annualTicketDetail;

    @BindView(R.id.linearLayout_ticketMore_annualList)
    LinearLayout linearLayout_ticketMore_annualList;
    @BindView(R.id.textView_ticketMore_cityName)
    TextView textView_ticketMore_cityName;
    @BindView(R.id.textView_ticketMore_ticketName)
    TextView textView_ticketMore_ticketName;
    @BindView(R.id.webView_ticketMore)
    WebView webView_ticketMore;
    @BindView(R.id.myProgressBar_ticketMore)
    MyProgressBar myProgressBar_ticketMore;
    @BindView(R.id.textView_ticketMore_buyTicket)
    TextView textView_ticketMore_buyTicket;
    @BindView(R.id.textView_ticketMore_returnToTop)
    TextView textView_ticketMore_returnToTop;
    @BindView(R.id.scrollView_ticketMore)
    ScrollView scrollView_ticketMore;

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.ticket_more);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected void initComponent() {
        // The title is set before the city name, which comes from the data model rather than from
        // the response.
        setTop("查看更多", 0);
        textView_ticketMore_cityName.setText(dataModel().cityName_child);

        textView_ticketMore_buyTicket.setOnClickListener(this);
        textView_ticketMore_returnToTop.setOnClickListener(this);

        // The request is sent after the city name and click listeners are set up. The ticket name,
        // the stadium list and the web view stay empty until the callback runs.
        getTicketInfo();
    }

    private void getTicketInfo() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                // Keys come from the data model. The org.json getters throw JSONException when a
                // key is missing or has the wrong type, so one absent field stops the rest of this
                // parse.
                JSONObject jsonData = jsonObject.getJSONObject(dataModel().cc_data);
                //年票名字
                textView_ticketMore_ticketName.setText(jsonData.getString(dataModel().cc_annualTicketName));
                //场馆信息整理
                resetStadiumInfo(jsonData.getJSONArray(dataModel().cc_stadiums));
                // Stored in the field rather than passed as an argument, because updateWebView
                // reads it from there; keep this assignment before that call.
                annualTicketDetail = jsonData.getString(dataModel().cc_annualTicketDetail);
                updateWebView();
            }
        };
        params = new MRequestParams();
        // The only request parameter is the annual ticket id held in the data model.
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        sendRequest("/app/getTicketInfo/v1", params);
    }

    private void resetStadiumInfo(final JSONArray stadiums) throws JSONException {
        // Old rows are cleared first so a repeated response replaces the list instead of appending
        // to it. An empty array leaves the list empty.
        linearLayout_ticketMore_annualList.removeAllViews();
        // One LayoutParams instance is shared by every row: full width, and as tall as the row's
        // content.
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < stadiums.length(); i++) {
            KLog.d("bb", String.valueOf(i));
            JSONObject stadium = stadiums.getJSONObject(i);
            // Inflated without a parent, so each row's size comes from layoutParam1 passed to
            // addView, not from the row layout's root attributes.
            final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_annualticket, null);
            linearLayout_ticketMore_annualList.addView(v, layoutParam1);

            // Read into a final local so each row's click listener keeps its own stadium id.
            final int stadiumId = stadium.getInt(dataModel().cc_stadiumId);
            TextView textView_annualTicket_0 = (TextView) v.findViewById(R.id.textView_annualTicket_0);
            textView_annualTicket_0.setText(stadium.getString(dataModel().cc_index));
            TextView textView_annualTicket_1 = (TextView) v.findViewById(R.id.textView_annualTicket_1);
            textView_annualTicket_1.setText(stadium.getString(dataModel().cc_stadiumCategoryName));
            TextView textView_annualTicket_2 = (TextView) v.findViewById(R.id.textView_annualTicket_2);
            textView_annualTicket_2.setText(stadium.getString(dataModel().cc_stadiumName));
            TextView textView_annualTicket_3 = (TextView) v.findViewById(R.id.textView_annualTicket_3);
            // The privilege amount is read as a double and formatted by
            // AndroidUtil.formatThePrice; the count beside it is shown as the raw string.
            textView_annualTicket_3.setText(AndroidUtil.formatThePrice(stadium.getDouble(dataModel().cc_privilegeAmount)));
            TextView textView_annualTicket_4 = (TextView) v.findViewById(R.id.textView_annualTicket_4);
            textView_annualTicket_4.setText(stadium.getString(dataModel().cc_privilegeCount));

            //跳转详情
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), Stadium_Detail.class);
                    intent.putExtra(dataModel().cc_stadiumId, stadiumId);
                    // The request code is slot 6 of the shared array, and this screen finishes
                    // right after launching the stadium detail.
                    startActivityForResult(intent, dataModel().arrActivityRequest[6]);
                    finish();
                }
            });
        }
    }

    private void updateWebView() {
        // Each call builds a new WebViewHelper over the same web view and progress bar with the
        // current detail text; the helper object is not kept.
        new WebViewHelper(webView_ticketMore, myProgressBar_ticketMore, annualTicketDetail);
    }

    @Override
    protected void barButtonClicked(int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.textView_ticketMore_buyTicket:
                // When logged in, open the purchase screen and close this one. Otherwise open
                // login with the request code in slot 9 and keep this screen open.
                if (dataModel().isLogined()) {
                    startActivity(new Intent(getContext(), Ticket_Buy.class));
                    finish();
                } else {
                    startActivityForResult(new Intent(getContext(), MyCenter_Login.class), dataModel().arrActivityRequest[9]);
                }
                break;
            case R.id.textView_ticketMore_returnToTop:
                scrollView_ticketMore.scrollTo(0, 0);
                break;
        }
    }

    /**
     * Left empty; all of this screen's data arrives through the callback in getTicketInfo.
     */
    @Override
    public void modelUpdate(JSONObject model) throws JSONException {
    }
}
