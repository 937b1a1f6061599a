/*
 * Takes a new password twice for an account whose phone number and verification code arrive as
 * Intent extras, then hands a registration request to the inherited register method. initComponent
 * reads the extras and wires the button. onClick runs its checks in order and builds params only
 * when every check passes. The reply comes back through modelUpdate, which shows the server
 * message and closes the screen.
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
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_SecondRegister extends AbsBaseActivity {
    @BindView(R.id.editText_secondRegister_setPassword)
    EditText editText_secondRegister_setPassword;
    @BindView(R.id.editText_secondRegister_confirmPassword)
    EditText editText_secondRegister_confirmPassword;
    @BindView(R.id.button_secondRegister_register)
    Button button_secondRegister_register;

    /**
     * Both are filled from the launching Intent. getStringExtra returns null when an extra is
     * absent, and that null is passed on unchanged.
     */
    String verificationCode;
    String phone;

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_secondregister);
    }

    @Override
    protected void initComponent() {
        setTop("设置密码", 0);
        verificationCode = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        button_secondRegister_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_secondRegister_register:
                // Only the first failing check shows a toast. An empty field shows its own hint
                // text, so the wording of the message lives in the layout.
                if (editText_secondRegister_setPassword.getText().toString().equals(""))
                    AndroidUtil.showToast(editText_secondRegister_setPassword.getHint().toString());
                else if (editText_secondRegister_confirmPassword.getText().toString().equals(""))
                    AndroidUtil.showToast(editText_secondRegister_confirmPassword.getHint().toString());
                else if (editText_secondRegister_setPassword.length()<6 || editText_secondRegister_confirmPassword.length()<6)
                    AndroidUtil.showToast("密码不得少于6位数");
                else{
                    // A fresh MRequestParams on every click keeps values from an earlier attempt
                    // from leaking into this request.
                    params=new MRequestParams();
                    params.put(dataModel().cc_cellPhoneNum,phone);
                    // Both entries go through AndroidUtil.toMD5, so the plain text never goes into
                    // params.
                    params.put(dataModel().cc_password,AndroidUtil.toMD5(editText_secondRegister_setPassword.getText().toString()));
                    params.put(dataModel().cc_rePassword,AndroidUtil.toMD5(editText_secondRegister_confirmPassword.getText().toString()));
                    params.put(dataModel().cc_verificationCode,verificationCode);

                    register(params);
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
    public void modelUpdate(JSONObject obj) throws JSONException {
        dataModel().showSuccessMessage(obj);
        finish();
    }
}
