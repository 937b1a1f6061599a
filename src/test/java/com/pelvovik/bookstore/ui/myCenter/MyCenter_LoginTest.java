package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.sl.lib.android.data.SP;
import com.sl.opensdk.login.Session;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCenter_LoginTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private MyCenter_Login login;

    /** Opened as every screen's goToLogin opens it: for result arrActivityRequest[9]. */
    @Before
    public void setUp() {
        DataModel.getInstance().user_id = 0;
        YouZanActivity host = Robolectric.buildActivity(YouZanActivity.class).setup().get();
        host.goToLogin();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DataModel.getInstance().arrActivityRequest[9], request.requestCode);
        login = Robolectric.buildActivity(MyCenter_Login.class, request.intent).setup().get();
    }

    private void logIn(String password) {
        login.editText_login_phone.setText("13800000001");
        login.editText_login_password.setText(password);
        login.button_login.performClick();
    }

    @Test
    public void phoneLoginStoresTheUserIdAndAnswersOk() throws Exception {
        logIn("123456");
        assertTrue(server.await(() -> login.isFinishing()));
        assertEquals(1, DataModel.getInstance().user_id);
        assertEquals(1, new SP().getInt(R.string.SP_MemberId));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheServersTipAndStays() throws Exception {
        logIn("654321");
        assertTrue(server.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals(0, DataModel.getInstance().user_id);
    }

    @Test
    public void theLinksOpenRegisterAndForgotPassword() {
        login.textView_login_register.performClick();
        assertEquals(MyCenter_Register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.textView_login_forget.performClick();
        assertEquals(MyCenter_Forget.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** MyCenter_Bind adds 1 to accType to send the account type (Session's 1 QQ, 2 WeChat, 3 Weibo). */
    @Test
    public void aWeChatAccountIsBoundToAPhone() {
        login.onOpenAccLoginSuc(new Session(2, "wx-open-id", "token", "app"));
        ShadowActivity.IntentForResult bind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MyCenter_Bind.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals("wx-open-id", bind.intent.getStringExtra("openId"));
        assertEquals(1, bind.intent.getIntExtra("accType", -1));
    }
}
