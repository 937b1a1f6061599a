/*
 * An activity that tops up a user's deposit. Setup shows an amount of zero, then asks the server
 * how much deposit is needed and fills the message, the total and a disabled edit field from the
 * reply. The pay button reads the amount back from the displayed total, creates a top-up order on
 * the server, then passes the returned order id to a pay service chosen by the selected method.
 * The result arrives either through the PayCallback methods or as an Integer event on the
 * EventBus, which is registered in initComponent and unregistered in onDestroy.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.pay.PayBuilder;
import com.sl.opensdk.pay.PayCallback;
import com.sl.opensdk.pay.PayServiceFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class Library_Recharge extends AbsBaseActivity implements PayCallback{

    @BindView(R.id.relativeLayout_payRecharge_0)
    RelativeLayout relativeLayout_payRecharge_0;

    @BindView(R.id.relativeLayout_payRecharge_1)
    RelativeLayout relativeLayout_payRecharge_1;

    @BindView(R.id.textView_totalPrice_InPayRecharge)
    TextView textView_totalPrice_InPayRecharge;

    @BindView(R.id.button_payRecharge)
    Button button_payRecharge;

    @BindView(R.id.imageView_payRecharge_0)
    ImageView imageView_payRecharge_0;

    @BindView(R.id.imageView_payRecharge_1)
    ImageView imageView_payRecharge_1;

    @BindView(R.id.textView_payRecharge_comment)
    TextView textView_payRecharge_comment;

    @BindView(R.id.editText_payRecharge_money)
    EditText editTextPayRechargeMoney;

    /**
     * Holds the selected payment method. doPay and getCallbackUrl both read it, and each option's
     * click listener in resetCheck rewrites it.
     */
    String payment = "";

    /**
     * Parallel arrays: the layout at index i and the check mark at index i belong to the same
     * option, and resetCheck relies on that pairing.
     */
    RelativeLayout[] arrRelativeLayout;
    ImageView[] arrImageView_selected_InPay;

    private PayBuilder payBuilder;
    /**
     * Written by setNeedDepositText and again in onClick from the displayed total; createOrder and
     * doPay send this value.
     */
    private float totalPrice;
    /**
     * Set only when the needed-deposit reply arrives and shown as a toast when the amount is not
     * positive; it stays null until that reply.
     */
    private String tip;

    @Override
    protected void initComponent() {
        setTop("押金充值", 0);
        button_payRecharge.setOnClickListener(this);
        // The amount field cannot be edited, so it only mirrors the server's needed-deposit
        // string.
        editTextPayRechargeMoney.setEnabled(false);

        arrRelativeLayout = new RelativeLayout[]{
                relativeLayout_payRecharge_0, relativeLayout_payRecharge_1
        };

        arrImageView_selected_InPay = new ImageView[]{
                imageView_payRecharge_0, imageView_payRecharge_1
        };
        // The default method must be set before resetCheck, which reads it to decide which check
        // mark starts visible.
        payment = dataModel().Alipay;
        resetCheck();
        // Showing zero first gives the text views and totalPrice a defined value before the
        // request returns.
        setNeedDepositText(0);
        calculateNeedDeposit();
        EventBus.getDefault().register(this);

    }

    /**
     * Sends the user id to the needed-deposit endpoint and reads data.needDeposit from the reply.
     * For example, "50" becomes 50.0f, so the total shows "50.0元" and totalPrice is 50.0, while
     * the edit field gets the raw string "50".
     */
    private void calculateNeedDeposit(){
        params = new MRequestParams();
        params.put(dataModel().cc_userId,dataModel().user_id);
        // callBack is assigned before sendRequest is called, the same order that createOrder and
        // onItemClick use.
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                setNeedDepositText(AndroidUtil.string2float(json.getJSONObject("data").getString("needDeposit")));
                editTextPayRechargeMoney.setText(json.getJSONObject("data").getString("needDeposit"));

                tip = json.getString("requestTip");
            }
        };

        sendRequest("/app/calculateNeedDeposit/v1",params);
    }

    /**
     * Builds the message as HTML with the amount in red, writes the amount followed by the unit
     * into the total, and stores it in totalPrice. onClick parses this total back by stripping the
     * unit, so for 30f the total "30.0元" becomes "30.0" and then 30.0.
     */
    private void setNeedDepositText(float depositTopupAmount){
        String str = "<font color='#333333'>至少需要充值</font><font color='#ff0000'>"+depositTopupAmount+"元</font><font color='#333333'>才能正常使用借阅功能，押金充值后可退还</font>";
        textView_payRecharge_comment.setText(Html.fromHtml(str));
        textView_totalPrice_InPayRecharge.setText(depositTopupAmount+"元");
        this.totalPrice = depositTopupAmount;
    }

    // Position 0 selects Alipay, position 1 selects Weixin
    private void resetCheck(){
        // Each option gets a listener that hides every check mark, shows its own mark and sets
        // payment. Only positions 0 and 1 have a case, so a third layout would change the mark but
        // leave payment as it was.
        for (int i = 0; i < arrRelativeLayout.length; i++) {
            final int position = i;
            arrRelativeLayout[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ImageView iv : arrImageView_selected_InPay) {
                        iv.setVisibility(View.INVISIBLE);
                    }
                    arrImageView_selected_InPay[position].setVisibility(View.VISIBLE);

                    switch (position) {
                        case 0:
                            payment = dataModel().Alipay;
                            break;

                        case 1:
                            payment = dataModel().Weixin;
                            break;
                    }
                }
            });
        }

        // The starting check marks follow the value payment has when this method runs.
        arrImageView_selected_InPay[0].setVisibility(payment == dataModel().Alipay ? View.VISIBLE : View.INVISIBLE);

        arrImageView_selected_InPay[1].setVisibility(payment == dataModel().Weixin ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    protected void barButtonClicked(int barType) {
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(this.view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_recharge);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_icon_left:
                finish();
                break;

            case R.id.button_payRecharge:
                // A user who is not logged in is sent to the login screen, and no order is
                // created.
                if(!dataModel().isLogined()){
                    startActivity(new Intent(this, MyCenter_Login.class));
                    return;
                }
                // The amount is taken again from the displayed total, not from the field: "50.0元"
                // becomes "50.0" and then 50.0.
                totalPrice = AndroidUtil.string2float(textView_totalPrice_InPayRecharge.getText().toString().replaceAll("元",""));
                // Zero or a negative amount shows tip instead of creating an order. This includes
                // the initial 0 shown before the server replies.
                if(totalPrice <= 0){
                    AndroidUtil.toast(tip);
                }else{
                    createOrder();
                }
                break;
        }
    }

    /**
     * Sends the user id and rechargeAmount, reads data.depositTopupOrderId from the reply and
     * passes it to doPay, so payment starts only after the server has created the order.
     */
    private void createOrder(){
        params = new MRequestParams();
        params.put(dataModel().cc_userId,dataModel().user_id);
        params.put("rechargeAmount",totalPrice);
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                json = json.getJSONObject("data");
                doPay(json.getString("depositTopupOrderId"));
            }
        };

        sendRequest("/app/createDepositTopupOrder/v1",params);
    }

    private void doPay(String orderId){
        // The builder is created once and reused for later payments from this screen.
        if (payBuilder == null) {
            payBuilder = new PayBuilder();
        }

        // Service type 0 is Alipay, 1 is Weixin
        payBuilder.body("押金")
                .subject("充值")
                .orderId(orderId)
                .price(totalPrice)
                .service(PayServiceFactory.create(this, payment.equals(dataModel().Alipay) ? 0 : 1))
                .callbackUrl(getCallbackUrl())
                .callback(this)
                .build()
                .pay();
    }

    /**
     * Joins the local_host string resource with a path chosen by payment: the Alipay path for
     * Alipay, and the Weixin path for every other value.
     */
    private String getCallbackUrl() {
        String action = payment.equals(dataModel().Alipay) ? "/depositTopupAliPay/v1" : "/depositTopupWeixinPay/v1";
        return getString(R.string.local_host) + action;
    }

    @Override
    public void onPaySuc() {
        // Closes the screen after success. onEventMainThread also calls this when it receives code
        // 0.
        AndroidUtil.toast("支付成功");
        finish();
    }

    @Override
    public void onPayDontSure() {

    }

    @Override
    public void onPayFail() {
        // The screen stays open after a failure, so the user can press pay again.
        AndroidUtil.toast("支付失败");
    }

    // A pay result code of 0 means success
    public void onEventMainThread(Integer payCode) {
        // Every non-zero code, not one particular value, is handled as a failure.
        if (payCode.intValue() == 0) {
            onPaySuc();
        } else {
            onPayFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initComponent, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void modelUpdate(JSONObject json) {

    }
}
