/*
 * Verifies a phone number in two steps. The first button asks for a code for the entered number.
 * The second sends user id, number and code to changeCellPhoneNum. requestStep records which step
 * is running, and modelUpdate reads it to either start the resend countdown (step 0) or close the
 * screen (step 1). The "fromWhichActivity" extra only changes the title and the second button's
 * label.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.TimeCount;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONObject;

public class MyCenter_Verify extends AbsBaseActivity {
    @BindView(R.id.editText_phone_InVerify)
    EditText editText_phone_InVerify;
    @BindView(R.id.button_checkCode_InVerify)
    Button button_checkCode_InVerify;
    @BindView(R.id.editText_verificationCode_InVerify)
    EditText editText_verificationCode_InVerify;
    @BindView(R.id.button_nextStep_InVerify)
    Button button_nextStep_InVerify;
    TimeCount timeCount;
    /**
     * The -1 is always replaced in initComponent. A missing extra gives 1 there, so only an
     * explicit 0 shows "验证手机号" and "下一步".
     */
    int fromWhichActivity = -1;

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_verify);
    }

    @Override
    protected void initComponent() {
        fromWhichActivity = getIntent().getIntExtra("fromWhichActivity", 1);
        setTop(fromWhichActivity == 0 ? "验证手机号" : "更换手机号", 0);
        button_checkCode_InVerify.setOnClickListener(this);
        button_nextStep_InVerify.setOnClickListener(this);
        // The countdown runs 60 s in 1 s ticks on the code button. It is created here but only
        // started from modelUpdate, after the code request answers.
        timeCount = new TimeCount(60000L, 1000L, button_checkCode_InVerify);
        button_nextStep_InVerify.setText(fromWhichActivity == 0 ? "下一步" : "绑定");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_checkCode_InVerify:
                // The checks run in order: empty first, then under 11 characters. For example,
                // "1380013800" (10 characters) is rejected.
                if (editText_phone_InVerify.getText().toString().equals(""))
                    AndroidUtil.showToast(" 请填写手机号码");
                else if (editText_phone_InVerify.getText().length() < 11)
                    AndroidUtil.showToast("手机号码不得少于11位数");
                else {
                    // The button text changes before the request, so the user sees a wait message
                    // until modelUpdate starts the countdown.
                    button_checkCode_InVerify.setText("请稍等");
                    params = new MRequestParams();
                    params.put(dataModel().cc_codeType, 5);
                    params.put(dataModel().cc_cellPhoneNum, editText_phone_InVerify.getText().toString());
                    dataModel().requestStep = 0;
                    getVerificationCode(button_checkCode_InVerify);
                }
                break;
            case R.id.button_nextStep_InVerify:
                // The code must be non-empty and at least 6 characters. Anything longer passes
                // unchanged.
                if (editText_verificationCode_InVerify.getText().toString().equals(""))
                    AndroidUtil.showToast("请填写验证码");
                else if (editText_verificationCode_InVerify.getText().length() < 6)
                    AndroidUtil.showToast("验证码不得少于6位数");
                else {
                    params = new MRequestParams();
                    // The number is read again from the phone field at this moment, so it may
                    // differ from the one the code was requested for.
                    params.put(dataModel().cc_userId, dataModel().user_id);
                    params.put(dataModel().cc_cellPhoneNum, editText_phone_InVerify.getText().toString());
                    params.put(dataModel().cc_verificationCode, editText_verificationCode_InVerify.getText().toString());
                    dataModel().requestStep = 1;
                    changeCellPhoneNum();
                }
                break;

        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject obj) {
        // Step 1 means the phone change came back, so the screen closes. Any other value starts
        // the countdown on the code button.
        if (dataModel().requestStep == 1)
            finish();
        else
            timeCount.start();
    }
}
