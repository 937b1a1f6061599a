/*
 * Password-change screen driven by three server calls that all report back through modelUpdate. On
 * start it disables the phone field and asks the server for the user's phone number (step 0), and
 * the reply fills that field from the data model. Requesting a code (step 1) starts a countdown on
 * the code button once the server answers. The change request (step 2) sends the MD5 of both
 * new-password fields with the typed code, then closes the screen. The shared params field and
 * dataModel().requestStep are overwritten before every request, so the step must be set before
 * each call to route its reply.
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
import com.socks.library.KLog;

import org.json.JSONObject;

public class MyCenter_Modify_Password extends AbsBaseActivity {

    @BindView(R.id.editText_modify_phone)
    EditText editText_modify_phone;
    @BindView(R.id.editText_modify_checkCode)
    EditText editText_modify_checkCode;
    @BindView(R.id.button_modify_getCode)
    Button button_modify_getCode;
    @BindView(R.id.editText_modify_newPassword)
    EditText editText_modify_newPassword;
    @BindView(R.id.button_modifyPassword)
    Button button_modifyPassword;
    @BindView(R.id.editText_modify_confirmPassword)
    EditText editText_modify_confirmPassword;

    /**
     * Countdown bound to the code button: 1000 * 60 = 60 000 ms in total, ticking every 1 000 ms.
     */
    TimeCount timeCount;

    @Override
    protected void initComponent() {
        setTop("修改密码", 0);
        // The number is filled in by the server reply and cannot be typed.
        editText_modify_phone.setEnabled(false);
        button_modify_getCode.setOnClickListener(this);
        button_modifyPassword.setOnClickListener(this);
        timeCount = new TimeCount(1000 * 60, 1000, button_modify_getCode);
        getPhoneNumber();
    }

    private void  getPhoneNumber(){
        params = new MRequestParams();
        params.put(dataModel().cc_userId,dataModel().user_id);
        // Step 0 makes modelUpdate copy user_telephone into the phone field when the reply
        // arrives.
        dataModel().requestStep = 0;
        getCellPhoneNumByUserId();
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_modify_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_modify_getCode:
                // These checks read the displayed field, which stays empty until the step-0 reply
                // arrives, so a tap before then only shows a toast.
                if (editText_modify_phone.getText().toString().equals("")) {
                    AndroidUtil.showToast("请填写手机号码");
                    break;
                }
                // Length is compared, not content: any 11 or more characters pass.
                if (editText_modify_phone.getText().length()<11){
                    AndroidUtil.showToast("手机号码不得少于11位数");
                    break;
                }
                // The button shows a waiting label until the reply comes back; modelUpdate then
                // starts the countdown.
                button_modify_getCode.setText("请稍等");
                params = new MRequestParams();
                params.put(dataModel().cc_codeType,4);
                // The number sent is the cached user_telephone, not the text in the field.
                params.put(dataModel().cc_cellPhoneNum,dataModel().user_telephone);
                dataModel().requestStep = 1;
                getVerificationCode(button_modify_getCode);
                break;
            case R.id.button_modifyPassword:
                if (editText_modify_newPassword.getText().toString().equals("")){
                    AndroidUtil.showToast("请输入新原密码");
                    break;
                }
                if (editText_modify_confirmPassword.getText().toString().equals("")){
                    AndroidUtil.showToast("请输入确认新密码");
                    break;
                }
                // Plain string equality, checked before hashing, so a difference in whitespace
                // counts as a mismatch.
                if (!editText_modify_newPassword.getText().toString().equals(editText_modify_confirmPassword.getText().toString())){
                    AndroidUtil.showToast("两次新密码输入不一致");
                    break;
                }
                params = new MRequestParams();
                params.put(dataModel().cc_cellPhoneNum, dataModel().user_telephone);
                // Both passwords are sent as MD5 hashes; the verification code is sent as typed
                // and may be empty.
                params.put(dataModel().cc_password,AndroidUtil.toMD5(editText_modify_newPassword.getText().toString()));
                params.put(dataModel().cc_rePassword,AndroidUtil.toMD5(editText_modify_confirmPassword.getText().toString()));
                params.put(dataModel().cc_verificationCode,editText_modify_checkCode.getText().toString());
                dataModel().requestStep = 2;
                updateUserPassword();
                break;
        }
    }

    @Override
    public void modelUpdate(JSONObject json) {
        // 0: phone number loaded, 1: verification code sent, 2: password updated
        switch (dataModel().requestStep){
            case 0:
                editText_modify_phone.setText(dataModel().user_telephone);
                break;
            case 1:
                // The countdown starts only after the server answers the code request, not on the
                // tap itself.
                timeCount.start();
                break;
            case 2:
                KLog.d("aa","modify password");
                finish();
                break;
        }
    }

    @Override
    protected void barButtonClicked(int tag) {
    }
}
