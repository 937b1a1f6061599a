/*
 * Shows the payment screen for an annual ticket order and runs its checkout. initComponent reads
 * the order details and an optional address id from the launching Intent, then fills the summary
 * views. When an address id is present, it fetches the address list, and modelUpdate fills the
 * matching address in. Tapping pay needs a chosen payment option. The screen then either pays an
 * order id it already holds, or creates an order first and pays it in the request callback. The
 * result arrives through PayCallback or as an Integer EventBus event, and success moves on to
 * Ticket_PaySuccess.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.pay.PayBuilder;
import com.sl.opensdk.pay.PayCallback;
import com.sl.opensdk.pay.PayServiceFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_Pay extends AbsBaseActivity implements PayCallback {
    @BindView(R.id.textView_stadiumName_InTicketPay)
    TextView textView_stadiumName_InTicketPay;
    @BindView(R.id.textView_orderType_InTicketPay)
    TextView textView_orderType_InTicketPay;
    @BindView(R.id.textView_ticketNumber_InTicketPay)
    TextView textView_ticketNumber_InTicketPay;
    @BindView(R.id.textView_userName_InTicketPay)
    TextView textView_userName_InTicketPay;
    @BindView(R.id.textView_phoneNumber_InTicketPay)
    TextView textView_phoneNumber_InTicketPay;
    @BindView(R.id.textView_userAdress_InTicketPay)
    TextView textView_userAdress_InTicketPay;
    @BindView(R.id.textView_postCode_InTicketPay)
    TextView textView_postCode_InTicketPay;
    @BindView(R.id.textView_price_InTicketPay)
    TextView textView_price_InTicketPay;
    @BindView(R.id.button_toPay_InTicketPay)
    Button button_toPay_InTicketPay;
    @BindView(R.id.relativeLayout_payRecharge_0)
    RelativeLayout relativeLayout_payRecharge_0;
    @BindView(R.id.relativeLayout_payRecharge_1)
    RelativeLayout relativeLayout_payRecharge_1;
    @BindView(R.id.imageView_payRecharge_0)
    ImageView imageView_payRecharge_0;
    @BindView(R.id.imageView_payRecharge_1)
    ImageView imageView_payRecharge_1;
    @BindView(R.id.linearLayout_addressInfo_InTicketPay)
    LinearLayout linearLayout_addressInfo_InTicketPay;


    /**
     * These two arrays are index-aligned: row i's click shows image i and picks payment option i,
     * so both must list the options in the same order.
     */
    RelativeLayout[] arrRelativeLayout;
    ImageView[] arrImageView_selected_InPay;
    String stadiumName;

    /**
     * These initial values never survive initComponent, because every getXxxExtra call there falls
     * back to -1 and overwrites them.
     */
    int orderType = 2;
    int annualTicketId;
    int selectedCount = 1;
    double price = 0.0;
    int selectedId;
    String payment = "";
    PayBuilder payBuilder;
    /**
     * hasOrderId and orderId start from the Intent and are set again once createAnnualOrder
     * succeeds, so a later tap pays the same order instead of creating a new one.
     */
    private boolean hasOrderId;
    String orderId;

    @Override
    protected void initComponent() {
        setTop("支付", 0);
        // Registration here is paired with the unregister in onDestroy, and onEventMainThread
        // receives its events only while registered.
        EventBus.getDefault().register(this);
        button_toPay_InTicketPay.setOnClickListener(this);
        arrRelativeLayout = new RelativeLayout[]{
                relativeLayout_payRecharge_0,
                relativeLayout_payRecharge_1
        };
        arrImageView_selected_InPay = new ImageView[]{
                imageView_payRecharge_0,
                imageView_payRecharge_1
        };

        // Missing extras become -1 (or null for strings), and those values flow straight into the
        // labels and the order request.
        annualTicketId = getIntent().getIntExtra(dataModel().cc_annualTicketId, -1);
        stadiumName = getIntent().getStringExtra(dataModel().cc_stadiumName);
        orderType = getIntent().getIntExtra(dataModel().cc_orderType, -1);
        selectedCount = getIntent().getIntExtra(dataModel().cc_count, -1);
        price = getIntent().getDoubleExtra(dataModel().cc_price, -1);
        orderId = getIntent().getStringExtra(dataModel().cc_orderId);
        selectedId = getIntent().getIntExtra("selectedId", -1);
        hasOrderId = getIntent().getBooleanExtra("hasOrderId",false);

        textView_stadiumName_InTicketPay.setText(stadiumName);
        // Only orderType 1 gets the first label, so any other value, including the -1 default,
        // shows the second label.
        textView_orderType_InTicketPay.setText(orderType == 1 ? "实体年票" : "电子年票");
        textView_ticketNumber_InTicketPay.setText("×" + selectedCount);
        // The total is the unit price times the count; for example, price 88.0 and count 2 format
        // 176.0 after the currency sign.
        textView_price_InTicketPay.setText("￥" + AndroidUtil.formatThePrice(price * selectedCount));
        resetCheck();
        // The address block and the address fetch depend on whether the extra exists, not on its
        // value, while createAnnualOrder checks selectedId against -1.
        if (getIntent().hasExtra("selectedId")) {
            linearLayout_addressInfo_InTicketPay.setVisibility(View.VISIBLE);
            getListFromNet();

        } else {
            linearLayout_addressInfo_InTicketPay.setVisibility(View.GONE);
        }
    }

    private void getListFromNet() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // requestStep 0 tells modelUpdate that the next response is the address list; params must
        // be set before getMyAddressList runs.
        dataModel().requestStep = 0;
        getMyAddressList();

    }

    /**
     * Attaches the selection listeners, then sets the check images from the current payment so
     * that the shown state matches the field.
     */
    private void resetCheck() {
        for (int i = 0; i < arrRelativeLayout.length; i++) {
            final int finalIndex = i;
            arrRelativeLayout[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ImageView view : arrImageView_selected_InPay) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    arrImageView_selected_InPay[finalIndex].setVisibility(View.VISIBLE);
                    // Index 0 maps to the Alipay option and index 1 to the Weixin option, which
                    // matches the order of the two arrays.
                    switch (finalIndex) {
                        case 0:
                            payment = dataModel().Alipay;
                            break;
                        case 1:
                            payment = dataModel().Weixin;
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        arrImageView_selected_InPay[0].setVisibility(payment == dataModel().Alipay ? View.VISIBLE : View.INVISIBLE);
        arrImageView_selected_InPay[1].setVisibility(payment == dataModel().Weixin ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.ticket_pay);
    }

    @Override
    public void modelUpdate(JSONObject object) throws JSONException {
        // Responses from any other requestStep are ignored here.
        if (dataModel().requestStep == 0) {
            JSONArray arrData = object.getJSONArray(dataModel().cc_data);
            updateAddressInformation(arrData);
        }
    }

    /**
     * Scans the whole list; when several entries share selectedId, the last one wins, and when
     * none match, the views keep their layout text.
     */
    private void updateAddressInformation(JSONArray arrData) throws JSONException {
        for (int i = 0; i < arrData.length(); i++) {
            JSONObject data = arrData.getJSONObject(i);
            if (data.getInt(dataModel().cc_addressId) == selectedId) {
                textView_userName_InTicketPay.setText(data.getString(dataModel().cc_consignerName));
                textView_phoneNumber_InTicketPay.setText(data.getString(dataModel().cc_consignerPhone));
                textView_userAdress_InTicketPay.setText(data.getString(dataModel().cc_detailedAddress));
                textView_postCode_InTicketPay.setText(data.getString(dataModel().cc_postcode));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_toPay_InTicketPay:

                if (TextUtils.isEmpty(payment)) {
                    AndroidUtil.showToast("请选择支付方式");
                } else {
                    // With an order id already held, payment starts at once; otherwise the order
                    // is created first, and payment begins only in that request's callback.
                    if (hasOrderId) {
                        doPay(orderId);
                    } else
                        createAnnualOrder();
                }
                break;
            case R.id.imageView_icon_left:
                finish();
                break;
        }
    }

    private void createAnnualOrder() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                // The new order id is read from data.cc_data; a missing key throws JSONException
                // before any state changes or payment starts.
                String data1 = data.getJSONObject(dataModel().cc_data).getString(dataModel().cc_orderId);
                hasOrderId = true;
                orderId = data1;
                doPay(data1);
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_annualTicketId, annualTicketId);
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_price, Double.valueOf(price));
        params.put(dataModel().cc_orderType, orderType);
        params.put(dataModel().cc_count, selectedCount);
        // The shipping address is sent only when an address id came with the Intent.
        if (selectedId != -1) {
            params.put("shippingAddress", selectedId);
        }
        sendRequest("/app/createAnnualOrder/v1", params);
    }

    private void doPay(String annualTicketId) {
        Log.e("订单号", "doPay: "+annualTicketId );
        // One builder is created lazily and reused by later payment attempts.
        if (payBuilder == null) {
            payBuilder = new PayBuilder();
        }
        // The charged amount uses the same price times count as the label, converted through its
        // String form to a float. Service index 0 is Alipay and 1 is any other choice, and the
        // callback URL follows the same choice.
        payBuilder
                .body("七彩云南")
                .subject("亲子年票")
                .orderId(annualTicketId)
                .price(AndroidUtil.string2float(String.valueOf(price * selectedCount)))
                .service(PayServiceFactory.create(this,  payment.equals(dataModel().Alipay)?0:1))
                .callbackUrl(getCallbackUrl())
                .callback(this)
                .build()
                .pay();
    }

    private String getCallbackUrl() {
        // The server path depends on the chosen method, and the host comes from the local_host
        // string resource.
        String path = payment.equals(dataModel().Alipay) ? "/annualOrderAliPay/v1" : "/annualOrderWeixinPay/v1";
        return getString(R.string.local_host) + path;
    }

    @Override
    public void onPaySuc() {
        Intent intent = new Intent(getContext(), Ticket_PaySuccess.class);
        intent.putExtra("result", "success");
        startActivity(intent);
        // Finishing removes this screen, so going back from the result screen does not return to
        // payment.
        finish();
    }

    @Override
    public void onPayDontSure() {

    }

    @Override
    public void onPayFail() {

    }

    /**
     * Receives every Integer posted on the default EventBus, on the main thread; 0 is treated as
     * success, and any other value goes to onPayFail.
     */
    public void onEventMainThread(Integer wechat) {
        if (wechat == 0) {
            onPaySuc();
        } else {
            onPayFail();
        }
    }

    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
