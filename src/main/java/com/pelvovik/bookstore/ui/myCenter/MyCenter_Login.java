/*
 * Logs in either by phone and password or through an open-account service picked from
 * OPEN_ACCOUNTS by the tapped button. The phone path checks both fields, fills params and calls
 * phoneLogin, whose reply reaches modelUpdate, which answers RESULT_OK and closes. The
 * open-account path hands the Session to MyCenter_Bind for result. On return, the bound phone goes
 * into the phone field for a phone login. onActivityResult first passes every result on to
 * loginService.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.login.LoginCallback;
import com.sl.opensdk.login.OpenAccLoginFactory;
import com.sl.opensdk.login.OpenAccLoginService;
import com.sl.opensdk.login.Session;

import org.json.JSONObject;

/**
 * 登录: by phone and password, or by a QQ / WeChat / Weibo account, which is then bound to a phone
 * in MyCenter_Bind. Opened for result arrActivityRequest[9]; a login answers RESULT_OK.
 */
public class MyCenter_Login extends AbsBaseActivity implements LoginCallback {
    /**
     * The order matters: openAccLogin's index 0, 1 and 2 pick "qq", "weixin" and "weibo".
     */
    private static final String[] OPEN_ACCOUNTS = {"qq", "weixin", "weibo"};
    @BindView(R.id.editText_login_phone)
    EditText editText_login_phone;
    @BindView(R.id.editText_login_password)
    EditText editText_login_password;
    @BindView(R.id.button_login)
    Button button_login;
    @BindView(R.id.textView_login_register)
    TextView textView_login_register;
    @BindView(R.id.textView_login_forget)
    TextView textView_login_forget;
    @BindView(R.id.button_login_qq)
    Button button_login_qq;
    @BindView(R.id.button_login_weixin)
    Button button_login_weixin;
    @BindView(R.id.button_login_weibo)
    Button button_login_weibo;
    private OpenAccLoginService loginService;

    @Override
    protected void initComponent() {
        setTop("登录", 0);
        button_login.setOnClickListener(this);
        textView_login_register.setOnClickListener(this);
        textView_login_forget.setOnClickListener(this);
        button_login_qq.setOnClickListener(this);
        button_login_weixin.setOnClickListener(this);
        button_login_weibo.setOnClickListener(this);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_login: {
                // The phone is trimmed and the password is not, so spaces in a password are kept.
                String phone = editText_login_phone.getText().toString().trim();
                String password = editText_login_password.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    AndroidUtil.showToast(" 请填写手机号码");
                    // break leaves the switch, so an empty field shows a toast and sends nothing.
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    AndroidUtil.showToast("请输入密码");
                    break;
                }
                params = new MRequestParams();
                params.put(dataModel().cc_cellPhoneNum, phone);
                // The password goes into params only after AndroidUtil.toMD5.
                params.put(dataModel().cc_password, AndroidUtil.toMD5(password));
                phoneLogin();
                break;
            }
            case R.id.textView_login_register:
                startActivity(new Intent(this, MyCenter_Register.class));
                break;
            case R.id.textView_login_forget:
                startActivity(new Intent(this, MyCenter_Forget.class));
                break;
            case R.id.button_login_qq:
                openAccLogin(0);
                break;
            case R.id.button_login_weixin:
                openAccLogin(1);
                break;
            case R.id.button_login_weibo:
                openAccLogin(2);
                break;
        }
    }

    private void openAccLogin(int index) {
        // The factory also receives the current service, and the result is kept in loginService so
        // onActivityResult can forward to it.
        loginService = OpenAccLoginFactory.create(loginService, OPEN_ACCOUNTS[index]);
        loginService.login(this, this);
    }

    /** The account is bound to a phone (MyCenter_Bind takes accType 0 QQ, 1 WeChat, 2 Weibo). */
    @Override
    public void onOpenAccLoginSuc(Session openAccSession) {
        Intent intent = new Intent(this, MyCenter_Bind.class);
        intent.putExtra("openId", openAccSession.openId);
        // The Session's type is shifted down by one, so type 1 is sent as accType 0.
        intent.putExtra("accType", openAccSession.type - 1);
        startActivityForResult(intent, dataModel().arrActivityRequest[9]);
    }

    /**
     * A failed open-account login does nothing.
     */
    @Override
    public void onOpenAccLoginFail() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until an open-account button is tapped, since only openAccLogin sets it.
        if (loginService != null) {
            loginService.onActivityResult(requestCode, resultCode, data);
        }
        // Back from MyCenter_Bind: the bound phone is filled in to log in with.
        if (requestCode == dataModel().arrActivityRequest[9] && resultCode == RESULT_OK && data != null) {
            editText_login_phone.setText(data.getStringExtra("phone"));
        }
    }

    @Override
    protected void barButtonClicked(int mode) {
    }

    @Override
    public void modelUpdate(JSONObject json) {
        setResult(RESULT_OK);
        finish();
    }
}
