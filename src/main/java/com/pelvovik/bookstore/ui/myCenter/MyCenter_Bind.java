/*
 * Screen that binds a phone number to an account. Tapping the get-code button checks the phone and
 * requests an SMS code. On success, the button is locked and a 60-second countdown labels it with
 * the seconds left. Tapping confirm checks the phone and the code, then posts them with an openId
 * and an account type read from the launching Intent. When that succeeds, the screen returns
 * RESULT_OK with the phone and closes. The timer is the only state kept beyond the views, and
 * onDestroy cancels it.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_Bind extends AbsBaseActivity {

    /**
     * Created only after a code request succeeds; it stays null until then.
     */
    private CountDownTimer mCountDown;
    @BindView(R.id.editText_bindPhone_0)
    EditText editText_bindPhone_0;
    @BindView(R.id.editText_bindPhone_1)
    EditText editText_bindPhone_1;
    @BindView(R.id.button_bindPhone_getCode)
    Button button_bindPhone_getCode;
    @BindView(R.id.button_bindPhone_confirmBind)
    Button button_bindPhone_confirmBind;

    @Override
    protected void initComponent() {
        setTop("绑定手机号", 0);
        button_bindPhone_getCode.setOnClickListener(this);
        button_bindPhone_confirmBind.setOnClickListener(this);
    }

    @Override
    protected void addChildView() {
        // Stretches the inherited view to fill the base layout's middle container in both
        // directions.
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_bind);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and each branch validates its input before sending any
        // request.
        switch (v.getId()){
            case R.id.button_bindPhone_confirmBind:{
                // The phone is declared final because the success callback in confirmBind captures
                // it for the result Intent.
                final String phone = editText_bindPhone_0.getText().toString().trim();
                String code = editText_bindPhone_1.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    AndroidUtil.showToast(" 请填写手机号码");
                    return;
                }
                // This is only a lower bound: "1380013800" (10 characters) is rejected, but 12 or
                // more characters pass.
                if (phone.length() < 11){
                    AndroidUtil.showToast("手机号码不得少于11位数");
                    return;
                }

                if (TextUtils.isEmpty(code)){
                    AndroidUtil.toast("请输入验证码");
                    return;
                }
                // The code has the same lower bound: "12345" is rejected and "123456" passes.
                if (code.length() < 6){
                    AndroidUtil.toast("验证码有误");
                    return;
                }
                // This runs only after all four checks pass.
                confirmBind(phone, code);
                break;
            }
            case R.id.button_bindPhone_getCode:{
                String phone = editText_bindPhone_0.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    AndroidUtil.showToast(" 请填写手机号码");
                    return;
                }
                if (phone.length() < 11){
                    AndroidUtil.showToast("手机号码不得少于11位数");
                    return;
                }
                checkCode(phone);
                break;
            }
             default:
                 break;
        }
    }

    /**
     * Asks the server to text a code to the phone, sending codeType "2" as a string.
     */
    private void checkCode(String phone){
        MRequestParams params = new MRequestParams();
        params.put("cellPhoneNum", phone);
        params.put("codeType", "2");
        // The handler is stored in the inherited callBack field just before sendRequest is called,
        // and each request replaces the previous handler.
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                AndroidUtil.toast("验证码发送成功");
                // The button is locked only once the server succeeds, so a failed request leaves
                // it tappable.
                button_bindPhone_getCode.setClickable(false);
                // Counts down 60000 ms in 1000 ms ticks; the field keeps the timer so onDestroy
                // can cancel it.
                mCountDown = new MyCountDown(60000,1000).start();
            }
        };
        sendRequest("/app/getVerificationCode/v1", params);


    }

    private void confirmBind(final String phone, String code){
        MRequestParams params = new MRequestParams();
        String openId = getIntent().getStringExtra("openId");
        // The account type is the Intent's accType plus one: a missing extra defaults to 0, so "1"
        // is sent, and accType 2 sends "3".
        int accountType  = getIntent().getIntExtra("accType", 0)+1;
        params.put("openId", openId);
        params.put(dataModel().cc_cellPhoneNum, phone);
        params.put(dataModel().cc_accountType, String.valueOf(accountType));
        params.put(dataModel().cc_verificationCode, code);

        // On success, shows the server's requestTip, hands the bound phone back to the caller and
        // closes the screen.
        callBack = new JsonCallBack(this){
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                AndroidUtil.toast(response.getString("requestTip"));
                setResult(RESULT_OK, new Intent().putExtra("phone", phone));
                finish();
            }
        };
        sendRequest("/app/bindingUserCellPhone/v1", params);
    }

    /**
     * An inner class, so it can reach the button of this activity instance.
     */
    private class MyCountDown extends CountDownTimer{

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left: 59,400 ms remaining displays "59".
            button_bindPhone_getCode.setText(String.valueOf(millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            button_bindPhone_getCode.setText("获取验证码");
            // The button becomes tappable again only when the full 60 seconds have run out.
            button_bindPhone_getCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button of a destroyed screen.
        if (mCountDown != null){
            mCountDown.cancel();
            mCountDown = null;
        }
        super.onDestroy();
    }

    @Override
    protected void barButtonClicked(int id) {

    }

    @Override
    public void modelUpdate(JSONObject json) {

    }
}
