/*
 * Forgot-password screen with a two-step flow that shares one modelUpdate. The get-code button
 * checks the phone, builds the inherited params with a code type, marks requestStep 0 and asks for
 * a code. The OK button checks phone, code and both passwords, hashes the passwords, marks
 * requestStep 1 and requests the update. modelUpdate reads requestStep to decide the outcome: step
 * 0 starts the resend countdown, and step 1 shows success and closes. requestStep must therefore
 * be set before each request goes out.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class MyCenter_Forget extends AbsBaseActivity {

    /**
     * These fields named mycenter_register_* are bound to the fixPassword phone and code ids.
     */
    @BindView(R.id.editText__fixPassword_phone)
    EditText mycenter_register_phone;
    @BindView(R.id.editText__fixPassword_code)
    EditText mycenter_register_code;
    @BindView(R.id.button_getCode)
    Button button_getCode;
    @BindView(R.id.editText_fixPassword_newPassword)
    EditText editText_fixPassword_newPassword;
    @BindView(R.id.editText__fixPassword_confirmPassword)
    EditText editText__fixPassword_confirmPassword;
    @BindView(R.id.button_fixPassword_ok)
    Button button_fixPassword_ok;

    TimeCount timeCount;
    boolean isVisible = false;

    @Override
    protected void initComponent() {
        setTop("忘记密码", 0);
        button_getCode.setOnClickListener(this);
        button_fixPassword_ok.setOnClickListener(this);

        // A single countdown of 60 s in 1 s steps, tied to the code button, is made once and
        // started only after a code response arrives.
        timeCount = new TimeCount(60000,1000, button_getCode);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_forget);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_fixPassword_ok:
                // The checks run in this order, and only the first failure is shown. The empty
                // checks do not trim, so a phone of three spaces passes that check but then fails
                // the 11-character check.
                if (mycenter_register_phone.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写手机号码");
                } else if (mycenter_register_code.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写验证码");
                } else if (mycenter_register_phone.getText().length() < 11) {
                    AndroidUtil.showToast("手机号码不得少于11位数");
                } else if (mycenter_register_code.getText().length() < 6) {
                    AndroidUtil.showToast("验证码不得少于6位数");
                } else if (editText_fixPassword_newPassword.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写密码");
                } else if (editText_fixPassword_newPassword.getText().length() < 6) {
                    AndroidUtil.showToast("密码不得少于6位数");
                } else if (editText__fixPassword_confirmPassword.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写确认密码");
                } else if (editText__fixPassword_confirmPassword.getText().length() < 6) {
                    AndroidUtil.showToast("确认密码不得少于6位数");
                } else {
                    // This overwrites the inherited params, which updateUserPassword and
                    // getVerificationCode are called right after setting.
                    params = new MRequestParams();
                    params.put(dataModel().cc_cellPhoneNum, mycenter_register_phone.getText().toString());
                    // Both passwords are MD5-hashed with AndroidUtil.toMD5 before sending, so
                    // plain text never goes into params.
                    params.put(dataModel().cc_password, AndroidUtil.toMD5(editText_fixPassword_newPassword.getText().toString()));
                    params.put(dataModel().cc_rePassword, AndroidUtil.toMD5(editText__fixPassword_confirmPassword.getText().toString()));
                    params.put(dataModel().cc_verificationCode, mycenter_register_code.getText().toString());
                    // This marks the response as the password update, which modelUpdate handles as
                    // step 1.
                    dataModel().requestStep = 1;

                    updateUserPassword();
                }
                break;
            case R.id.button_getCode:
                if (mycenter_register_phone.getText().toString().equals("")) {
                    AndroidUtil.showToast(" 请填写手机号码");
                } else if (mycenter_register_phone.getText().length() < 11) {
                    AndroidUtil.showToast("手机号码不得少于11位数");
                } else {
                    // The button shows a waiting label until the countdown takes it over.
                    button_getCode.setText("请稍等");
                    params = new MRequestParams();
                    // Code type 3 is passed as a number here, unlike the string "2" used by the
                    // bind screen.
                    params.put(dataModel().cc_codeType, 3);
                    params.put(dataModel().cc_cellPhoneNum, mycenter_register_phone.getText().toString());
                    dataModel().requestStep = 0;

                    getVerificationCode(button_getCode);
                }
                break;
            case R.id.imageView_icon_left: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void modelUpdate(JSONObject json) throws JSONException {
        // Dispatches on the step saved before the last request; any other value is ignored.
        switch (dataModel().requestStep) {
            case 0:
                // The countdown starts only when the code response arrives, so a failed request
                // never starts it.
                timeCount.start();
                break;
            case 1:
                // Shows the server's success message before the screen closes.
                dataModel().showSuccessMessage(json);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void barButtonClicked(int id) {

    }
}
