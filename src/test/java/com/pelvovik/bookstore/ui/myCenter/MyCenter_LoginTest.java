/*
 * Checks the login screen and the screens it leads to: register and its second step, forgot
 * password, and binding of an open account. setUp starts the app as a guest, waits for the home
 * page's books, then opens tab 3, which starts MyCenter_Login for a result. follow turns that
 * start into the login field that every test uses. Outcomes are read from the shared DataModel
 * user_id, the SP store, result codes and toasts. Codes the server texted are read back with
 * sentCode.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCenter_LoginTest {
    @Rule
    public final AppStart app = new AppStart();
    /**
     * The phone number the tests register; it differs from the phone used to log in.
     */
    private static final String PHONE = "13900000002";
    /**
     * Set anew in setUp for each test.
     */
    private MyCenter_Login login;

    /** A guest taps "my centre" on the main screen, which opens the login for result arrActivityRequest[9]. */
    @Before
    public void setUp() throws Exception {
        NewBaseTabActivity main = app.start();
        // the home page's requests share DataModel.requestStep with Forget: let them finish
        ViewGroup books = main.findViewById(R.id.linearLayout_bookItemContent_InHomeIndex);
        assertTrue(app.await(() -> books.getChildCount() > 0));
        app.tab(main, 3);
        // The peek checks the request code without consuming the start, so the start is still
        // there for follow.
        assertEquals(DataModel.getInstance().arrActivityRequest[9], shadowOf(main).peekNextStartedActivityForResult().requestCode);
        login = app.follow(main);
    }

    /**
     * Always uses the same registered phone; only the password varies.
     */
    private void logIn(String password) {
        login.editText_login_phone.setText("13800000001");
        login.editText_login_password.setText(password);
        login.button_login.performClick();
    }

    @Test
    public void phoneLoginStoresTheUserIdAndAnswersOk() throws Exception {
        // 123456 is the password that works for that phone, whose user id is 1.
        logIn("123456");
        assertTrue(app.await(() -> login.isFinishing()));
        assertEquals(1, DataModel.getInstance().user_id);
        // The id is expected both in memory and in the SP store.
        assertEquals(1, new SP().getInt(R.string.SP_MemberId));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheServersTipAndStays() throws Exception {
        // A wrong password must leave both the DataModel id and the stored id at 0.
        logIn("654321");
        assertTrue(app.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals(0, DataModel.getInstance().user_id);
        assertEquals(0, new SP().getInt(R.string.SP_MemberId));
    }

    @Test
    public void theLinksOpenRegisterAndForgotPassword() {
        // getNextStartedActivity consumes each start, so the second assertion sees only the forget
        // screen.
        login.textView_login_register.performClick();
        assertEquals(MyCenter_Register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.textView_login_forget.performClick();
        assertEquals(MyCenter_Forget.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** MyCenter_Bind adds 1 to accType to send the account type (Session's 1 QQ, 2 WeChat, 3 Weibo). */
    @Test
    public void aWeChatAccountIsBoundToAPhone() {
        // Calls the open-account success callback directly with session type 2. That type must
        // reach the bind screen as accType 1.
        login.onOpenAccLoginSuc(new Session(2, "wx-open-id", "token", "app"));
        ShadowActivity.IntentForResult bind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MyCenter_Bind.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals("wx-open-id", bind.intent.getStringExtra("openId"));
        assertEquals(1, bind.intent.getIntExtra("accType", -1));
    }

    /** No QQ app here, so the QQ button fails; an account the server knows is then bound as Bind does it. */
    @Test
    public void aQqAccountIsBoundToARegisteredPhone() throws Exception {
        login.button_login_qq.performClick();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Session type 1 leads to MyCenter_Bind, which this time is followed as a live activity.
        login.onOpenAccLoginSuc(new Session(1, "qq-openid-0001", "token", "app"));
        MyCenter_Bind bind = app.follow(login);
        // Seven digits are refused with a toast; the code is sent only for eleven.
        bind.editText_bindPhone_0.setText("1380000");
        bind.button_bindPhone_getCode.performClick();
        assertEquals("手机号码不得少于11位数", ShadowToast.getTextOfLatestToast());
        bind.editText_bindPhone_0.setText("13800000001");
        bind.button_bindPhone_getCode.performClick();
        assertTrue(app.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The code is read back from what the server sent to that phone.
        bind.editText_bindPhone_1.setText(app.sentCode("13800000001"));
        bind.button_bindPhone_confirmBind.performClick();
        assertTrue(app.await(bind::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Going back hands bind's result to login, which then shows the bound phone in its phone
        // field.
        app.back(bind, login);
        assertEquals("13800000001", login.editText_login_phone.getText().toString());
    }

    /** Logs in on a fresh login screen: whether it took. */
    static boolean logsIn(StubServerRule server, String phone, String password) throws Exception {
        // A new login activity, separate from the one made in setUp, so it can be used after
        // register or forget have finished.
        MyCenter_Login again = Robolectric.buildActivity(MyCenter_Login.class).setup().get();
        again.editText_login_phone.setText(phone);
        again.editText_login_password.setText(password);
        again.button_login.performClick();
        // Returns false when await gives up, rather than asserting, so callers make the assertion.
        return server.await(again::isFinishing);
    }

    /** Register, step 1: a short number is refused, a full one is texted a code. */
    private MyCenter_Register askForRegisterCode() throws Exception {
        login.textView_login_register.performClick();
        MyCenter_Register register = app.follow(login);
        register.mycenter_register_phone.setText("1390000");
        register.mycenter_register_code_btn.performClick();
        assertEquals("手机号码不得少于11位数", ShadowToast.getTextOfLatestToast());
        register.mycenter_register_phone.setText(PHONE);
        register.mycenter_register_code_btn.performClick();
        // A label ending in the seconds suffix means the countdown has started, which is the sign
        // the code request was accepted.
        assertTrue(app.await(() -> register.mycenter_register_code_btn.getText().toString().endsWith("秒")));
        return register;
    }

    @Test
    public void aNewUserRegistersInTwoStepsAndCanLogIn() throws Exception {
        MyCenter_Register register = askForRegisterCode();
        register.mycenter_register_code.setText(app.sentCode(PHONE));
        register.mycenter_register_confirm.performClick();
        // Step 1 finishes at once, without a wait, before step 2 is followed.
        assertTrue(register.isFinishing());

        MyCenter_SecondRegister second = app.follow(register);
        second.editText_secondRegister_setPassword.setText("abc123");
        second.editText_secondRegister_confirmPassword.setText("abc123");
        second.button_secondRegister_register.performClick();
        assertTrue(app.await(second::isFinishing));
        // The new user gets id 2, after user 1.
        assertEquals(2, DataModel.getInstance().user_id);
        assertEquals(2, new SP().getInt(R.string.SP_MemberId));
        // Proves that the password set in step 2 works for the new phone.
        assertTrue(logsIn(app, PHONE, "abc123"));
    }

    /** TimeCount: the code button stays unclickable for 60 s, counting down, then offers a new code. */
    @Test
    public void theCodeButtonCountsDownSixtySeconds() throws Exception {
        MyCenter_Register register = askForRegisterCode();
        // After 30 s of main-looper time the label reads 30 or 29, depending on where the tick
        // falls, and the button is still unclickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(register.mycenter_register_code_btn.isClickable());
        assertTrue(register.mycenter_register_code_btn.getText().toString().matches("(29|30)秒"));
        // 31 s more makes 61 in all, past the 60 s countdown, so the label is reset and the button
        // can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新验证", register.mycenter_register_code_btn.getText().toString());
        assertTrue(register.mycenter_register_code_btn.isClickable());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
        login.textView_login_forget.performClick();
        MyCenter_Forget forget = app.follow(login);
        forget.mycenter_register_phone.setText("13800000001");
        forget.button_getCode.performClick();
        assertTrue(app.await(() -> forget.button_getCode.getText().toString().endsWith("秒")));
        // The sent code is read only after the countdown has started, which means the code request
        // has been handled.
        String code = app.sentCode("13800000001");
        forget.editText_fixPassword_newPassword.setText("newpass");
        forget.editText__fixPassword_confirmPassword.setText("newpass");
        // A six-digit code that surely differs from the sent one: 111111 if the real one is
        // 000000, otherwise 000000.
        forget.mycenter_register_code.setText(code.equals("000000") ? "111111" : "000000");
        forget.button_fixPassword_ok.performClick();
        assertTrue(app.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the screen open, so the right code can then be tried on the same
        // page.
        assertFalse(forget.isFinishing());

        forget.mycenter_register_code.setText(code);
        forget.button_fixPassword_ok.performClick();
        assertTrue(app.await(forget::isFinishing));
        // The new password must work on a fresh login screen.
        assertTrue(logsIn(app, "13800000001", "newpass"));
    }
}
