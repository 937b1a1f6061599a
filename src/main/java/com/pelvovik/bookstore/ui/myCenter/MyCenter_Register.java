/*
 * First step of registration. It collects a phone number and an SMS code, requests the code from
 * the server, and hands both to MyCenter_SecondRegister through intent extras before closing. The
 * code request goes through the base activity's getVerificationCode with code type 1, and its
 * reply reaches modelUpdate, which starts the button countdown. userFirstRegister and
 * getUserInfomation post directly through HttpUtil with their own JsonCallBack. The first sends
 * the phone and code and on success chains into the second, which looks the member up by phone,
 * stores its id in shared preferences, fills the cached name and phone, and closes the screen.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.TimeCount;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.SP;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_Register extends AbsBaseActivity {
    @BindView(R.id.mycenter_register_phone)
    EditText mycenter_register_phone;
    @BindView(R.id.mycenter_register_code)
    EditText mycenter_register_code;
    @BindView(R.id.mycenter_register_code_btn)
    Button mycenter_register_code_btn;
    @BindView(R.id.mycenter_register_confirm)
    Button mycenter_register_confirm;
    /**
     * Countdown of 1000 * 60 = 60 000 ms in 1 000 ms ticks, shown on the code button.
     */
    TimeCount timeCount;
    boolean isVisible = false;

    @Override
    protected void initComponent() {
        setTop("注册", 0);
        mycenter_register_code_btn.setOnClickListener(this);
        mycenter_register_confirm.setOnClickListener(this);
        timeCount = new TimeCount(1000 * 60, 1000, mycenter_register_code_btn);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_register);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.mycenter_register_code_btn:
                if (mycenter_register_phone.getText().toString().equals("")) {
                    AndroidUtil.showToast(" 请填写手机号码");
                    break;
                }
                // Only the length is checked: any 11 or more characters pass, whatever their
                // content.
                if (mycenter_register_phone.getText().length()<11){
                    AndroidUtil.showToast("手机号码不得少于11位数");
                    break;
                }

                params = new MRequestParams();
                // Code type 1 is sent here, where the password screen sends 4.
                params.put(dataModel().cc_codeType,1);
                params.put(dataModel().cc_cellPhoneNum,mycenter_register_phone.getText().toString());
                // No requestStep is set, because modelUpdate here treats every reply the same way.
                getVerificationCode(mycenter_register_code_btn);
                break;
            case R.id.mycenter_register_confirm:
                if (mycenter_register_phone.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写手机号码");
                    break;
                }
                if (mycenter_register_code.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写验证码");
                    break;
                }
                // Both length limits are minimums: a 12-digit number or a 7-character code also
                // passes.
                if (mycenter_register_phone.getText().length()<11){
                    AndroidUtil.showToast("手机号码不得少于11位数");
                    break;
                }
                if (mycenter_register_code.getText().length()<6){
                    AndroidUtil.showToast("验证码不得少于6位数");
                    break;
                }
                // The code is not checked with the server on this screen; it travels with the
                // phone as the "code" and "phone" extras.
                Intent intent = new Intent(getContext(), MyCenter_SecondRegister.class);
                intent.putExtra("code", mycenter_register_code.getText().toString());
                intent.putExtra("phone", mycenter_register_phone.getText().toString());
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back on the next screen
                // skips it.
                finish();
                break;


        }
    }

    private void userFirstRegister() {
        JsonCallBack callBack = new JsonCallBack(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // The confirm button stays disabled between onStart and onFinish, so the request
                // cannot be sent again while it is running.
                mycenter_register_confirm.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mycenter_register_confirm.setEnabled(true);
            }

            @Override
            protected void pullData(JSONObject json) throws JSONException {
                // The phone is stored first because getUserInfomation reads user_telephone as its
                // lookup condition.
                dataModel().user_telephone = mycenter_register_phone.getText().toString();
                AndroidUtil.showToast(json.getString(dataModel().arrKeyString[93]));
                getUserInfomation();
            }
        };
        MRequestParams params = new MRequestParams();
        params.put(dataModel().arrKeyString[24], mycenter_register_phone.getText().toString());
        params.put(dataModel().arrKeyString[113], mycenter_register_code.getText().toString());
        HttpUtil.post(dataModel().arrUrl[2], params, callBack);
    }

    private void getUserInfomation() {
        JsonCallBack callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                JSONObject jsonObject = json.getJSONObject("memberInfo");
                SP sp = new SP();
                // The member id is read from the nested "_id" object's "$oid" string and committed
                // to preferences at once.
                sp.putString(R.string.SP_MemberId, jsonObject.getJSONObject("_id").getString("$oid")).commit();
                dataModel().user_name = jsonObject.getString(dataModel().arrKeyString[100]);
                dataModel().user_telephone = jsonObject.getString(dataModel().arrKeyString[24]);
                // The screen closes only after the member data has been stored.
                finish();
            }
        };
        MRequestParams params = new MRequestParams();
        params.put("conditionType", "byPhone");
        params.put("condition", dataModel().user_telephone);
        HttpUtil.post(dataModel().arrUrl[3], params, callBack);
    }

    @Override
    public void modelUpdate(JSONObject json) {
        // Every reply starts the countdown, because the code request is the only call in this
        // class routed through modelUpdate.
        timeCount.start();
    }

    @Override
    protected void barButtonClicked(int tag) {

    }
}
