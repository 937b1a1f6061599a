/*
 * Drives the settings page MyCenter_Set, reached as a returning user through the left icon on the
 * my-centre tab, and the screens its rows open. Rows 1 to 4 start their screens for a result with
 * arrActivityRequest[10], and AppStart.back hands each result back so the page and the main screen
 * can be checked. Area picks run through a chain of Library_SelectSchool screens, and their result
 * goes in by a direct onActivityResult call. Server-side changes are checked by logging in again,
 * or by clearing DataModel and waiting for a fresh fetch.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.PushManager;
import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.library.Library_SelectSchool;
import com.sl.lib.android.data.SP;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The settings page, opened as the host opens it, and the screens of its rows. */
@RunWith(RobolectricTestRunner.class)
public class MyCenter_SetTest {
    @Rule
    public final AppStart app = new AppStart();
    private DataModel model;
    private NewBaseTabActivity main;
    private MyCenter_Set set;

    /**
     * The settings icon of the "my centre" tab, for a user who logged in before. The home page's
     * requests are let finish first: they share DataModel.requestStep with the settings page.
     */
    @Before
    public void setUp() throws Exception {
        new SP().putInt(R.string.SP_MemberId, 1).commit();
        main = app.start();
        // The home page's book list filling up is the sign that its requests have landed. Only
        // then is the my-centre tab opened.
        ViewGroup books = main.findViewById(R.id.linearLayout_bookItemContent_InHomeIndex);
        assertTrue(app.await(() -> books.getChildCount() > 0));
        app.tab(main, 3);
        // touch is used rather than performClick, so the tap only counts if the icon is the
        // topmost view at its centre.
        AppStart.touch(main.findViewById(R.id.imageView_icon_left));
        set = app.follow(main);
        model = DataModel.getInstance();
        // The page counts as loaded once it shows the seeded phone number.
        assertTrue(app.await(() -> "13800000001".equals(set.textView_fixPhone_InMyCenterSet.getText().toString())));
    }

    /** Taps a row and opens the screen it starts for result arrActivityRequest[10]. */
    private <T extends Activity> T openRow(int row) throws Exception {
        set.arrRelativeLayout[row].performClick();
        // peek leaves the started intent in place, because follow reads the next started activity
        // to build the screen.
        assertEquals(model.arrActivityRequest[10], shadowOf(set).peekNextStartedActivityForResult().requestCode);
        return app.follow(set);
    }

    @Test
    public void anAvatarIsUploadedTheCacheClearedNotificationsSwitchedAndTheUserLoggedOut() throws Exception {
        assertEquals("小书虫妈妈", model.user_name);
        set.arrRelativeLayout[0].performClick();
        ShadowActivity.IntentForResult picker = shadowOf(set).getNextStartedActivityForResult();
        // The avatar row asks for its picker with request code 0. The upload is seen when the
        // photo URL in DataModel turns into an address under the server's upload path.
        assertEquals(0, picker.requestCode);
        AppStart.pickPhoto(set, picker.intent);
        assertTrue(app.await(() -> model.user_urlHeadPhoto.startsWith("http://kids-server.example/upload/")));

        set.arrRelativeLayout[6].performClick();
        // Row 6 clears the cache and reports it with a toast.
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // push is on from the start, and the switch shows it
        assertTrue(set.switchView_notification.isChecked());
        set.switchView_notification.performClick();
        // sendFeedbackMessage gives false once the switch is off and true once it is on again.
        // This is how the test sees push being stopped and then resumed.
        assertFalse(PushManager.getInstance().sendFeedbackMessage(set, "task", "message", 90001));
        set.switchView_notification.performClick();
        assertTrue(PushManager.getInstance().sendFeedbackMessage(set, "task", "message", 90001));

        set.button_logOut.performClick();
        // Logging out finishes the page with result 10086. back hands that result to the main
        // screen. The main screen is expected to return to tab 0 and forget the user, both in
        // DataModel and in SP.
        assertEquals(10086, shadowOf(set).getResultCode());
        app.back(set, main);
        assertEquals(0, model.bottomTabIndex);
        assertEquals(0, model.user_id);
        assertEquals(0, new SP().getInt(R.string.SP_MemberId));
    }

    @Test
    public void theNicknameIsChangedOnTheServer() throws Exception {
        MyCenter_Modify_NickName nickName = openRow(1);
        // Clearing the field and saving shows the empty-nickname toast and leaves the screen open.
        nickName.imageView_clearNickName.performClick();
        nickName.button_saveNickName.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nickName.editText_modifyNickName.setText("豆豆爸爸");
        nickName.button_saveNickName.performClick();
        assertTrue(app.await(nickName::isFinishing));
        app.back(nickName, set);
        assertEquals("豆豆爸爸", set.textView_nickName_InMyCenterSet.getText().toString());
        // Once the result is back, the new name shows both on the settings page and on the
        // my-centre tab.
        assertEquals("豆豆爸爸", ((TextView) main.findViewById(R.id.textView_Me)).getText().toString());
        // Clearing user_name and opening the settings page again shows that the name now comes
        // from the server, not from memory.
        model.user_name = "";
        main.findViewById(R.id.imageView_icon_left).performClick();
        app.follow(main);
        assertTrue(app.await(() -> "豆豆爸爸".equals(model.user_name)));
    }

    @Test
    public void thePasswordIsChangedWithACodeTextedToTheUsersPhone() throws Exception {
        MyCenter_Modify_Password password = openRow(2);
        assertTrue(app.await(() -> "13800000001".equals(password.editText_modify_phone.getText().toString())));
        password.button_modify_getCode.performClick();
        // The code button counting down shows that the code request was answered. sentCode then
        // gives the code the server sent to that phone.
        assertTrue(app.await(() -> password.button_modify_getCode.getText().toString().endsWith("秒")));
        password.editText_modify_checkCode.setText(app.sentCode("13800000001"));
        password.editText_modify_newPassword.setText("pass99");
        // New passwords that do not match are refused with a toast. The second try, with matching
        // passwords, finishes the screen.
        password.editText_modify_confirmPassword.setText("pass98");
        password.button_modifyPassword.performClick();
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        password.editText_modify_confirmPassword.setText("pass99");
        password.button_modifyPassword.performClick();
        assertTrue(app.await(password::isFinishing));
        // Logging in with the new password for the seeded phone shows that the server kept the
        // change.
        assertTrue(MyCenter_LoginTest.logsIn(app, "13800000001", "pass99"));
    }

    @Test
    public void thePhoneNumberIsChangedWithACodeTextedToTheNewOne() throws Exception {
        MyCenter_Verify verify = openRow(3);
        assertEquals("绑定", verify.button_nextStep_InVerify.getText().toString());
        verify.editText_phone_InVerify.setText("13900000003");
        verify.button_checkCode_InVerify.performClick();
        assertTrue(app.await(() -> verify.button_checkCode_InVerify.getText().toString().endsWith("秒")));
        verify.editText_verificationCode_InVerify.setText("12345");
        verify.button_nextStep_InVerify.performClick();
        // A five-digit code fails the length check. The code sentCode gives for the new number
        // passes it.
        assertEquals("验证码不得少于6位数", ShadowToast.getTextOfLatestToast());
        verify.editText_verificationCode_InVerify.setText(app.sentCode("13900000003"));
        verify.button_nextStep_InVerify.performClick();
        assertTrue(app.await(verify::isFinishing));
        // The user must then log in with the new number and the unchanged password.
        assertTrue(MyCenter_LoginTest.logsIn(app, "13900000003", "123456"));
    }

    /** Lays the address list out and returns its row i (null while the list is shorter). */
    private static View row(MyCenter_Address address, int i) {
        RecyclerView list = address.recyclerView_addressList;
        // Exact 1080 by 1920 specs give the list a size so it lays out its rows. Until it does,
        // getChildAt returns null. The index i counts laid-out children, which matches the adapter
        // position only while every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private static boolean isDefault(MyCenter_Address address, int i) {
        ImageView mark = row(address, i).findViewById(R.id.imageView_default);
        // A row's default mark is recognised by the resource its drawable was created from.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.icon_select_small;
    }

    private static String name(MyCenter_Address address, int i) {
        View row = row(address, i);
        return row == null ? null : ((TextView) row.findViewById(R.id.textView_user_name)).getText().toString();
    }

    /** Picks province, city and district through the chain of Library_SelectSchool screens. */
    private void pickArea(MyCenter_AddNewAddress add) throws Exception {
        add.textView_userInfo_zone.performClick();
        // The area field starts the first picker step for a result with arrActivityRequest[1].
        // peek keeps the intent available for follow.
        int requestCode = shadowOf(add).peekNextStartedActivityForResult().requestCode;
        assertEquals(model.arrActivityRequest[1], requestCode);
        Activity from = add;
        for (int step = 0; step < 3; step++) {
            Library_SelectSchool select = app.follow(from);
            LinearLayout options = select.findViewById(R.id.linearLayout_selectSchool);
            // step is copied because the lambda needs an effectively final variable. Step n waits
            // for more than n options and clicks option n, so the three levels take the first,
            // second and third options in turn.
            int earlierPicks = step;
            assertTrue(app.await(() -> options.getChildCount() > earlierPicks));
            options.getChildAt(earlierPicks).performClick();
            assertTrue(select.isFinishing());
            from = select;
        }
        // the first screen's (cancelled) result, delivered when the chain is done; called directly
        // because Robolectric files the later screens' plain starts under the same intent
        add.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("上海市上海市浦东新区", add.textView_userInfo_zone.getText().toString());
    }

    /** Saves the form; the list reloads on the 200 it answers. */
    private void save(MyCenter_Address address, MyCenter_AddNewAddress add) throws Exception {
        add.button_saveNewAddress.performClick();
        assertTrue(app.await(add::isFinishing));
        // 200 is the form's result code for a saved address. back hands it to the address list,
        // which reloads.
        assertEquals(200, shadowOf(add).getResultCode());
        app.back(add, address);
    }

    @Test
    public void addressesAreMadeDefaultDeletedAddedAndEdited() throws Exception {
        MyCenter_Address address = openRow(4);
        assertTrue(app.await(() -> row(address, 1) != null));
        // relativeLayout_address_1 on row 1 makes that address the default. The toast and the
        // moved mark show the change went through.
        row(address, 1).findViewById(R.id.relativeLayout_address_1).performClick();
        assertTrue(app.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(app.await(() -> isDefault(address, 1) && !isDefault(address, 0)));
        // relativeLayout_address_2 on row 0, the old default, deletes it. Only one address is
        // left, so row 1 becomes null.
        row(address, 0).findViewById(R.id.relativeLayout_address_2).performClick();
        assertTrue(app.await(() -> row(address, 1) == null));

        address.textView_addNewAddress.performClick();
        MyCenter_AddNewAddress add = app.follow(address);
        add.editView_userinfo_1.setText("李明");
        add.editView_userinfo_2.setText("13900000004");
        add.editView_userinfo_3.setText("世纪大道1号");
        add.editView_userinfo_4.setText("200120");
        add.button_saveNewAddress.performClick();
        // Saving before an area is picked is refused with a toast.
        assertEquals("您还有信息未编辑", ShadowToast.getTextOfLatestToast());
        pickArea(add);
        save(address, add);
        // The new address comes after the remaining one, as row 1.
        assertTrue(app.await(() -> "李明".equals(name(address, 1))));

        // relativeLayout_address_3 opens the same form filled in for editing, as the street field
        // shows.
        row(address, 1).findViewById(R.id.relativeLayout_address_3).performClick();
        MyCenter_AddNewAddress edit = app.follow(address);
        assertEquals("世纪大道1号", edit.editView_userinfo_3.getText().toString());
        edit.editView_userinfo_1.setText("李明明");
        pickArea(edit);
        save(address, edit);
        assertTrue(app.await(() -> "李明明".equals(name(address, 1))));
    }

    /**
     * The update log: no row of this page starts it (only the unused itemClicked(7) would, with no
     * extras), so it is opened as that would open it. Its update button asks before downloading,
     * and the package is fetched over HTTPS.
     */
    @Test
    public void theUpdateLogsButtonAsksThenDownloadsTheNewVersionOverHttps() {
        MyCenter_Log log = Robolectric.buildActivity(MyCenter_Log.class).setup().get();
        log.button_updateAppVersion.performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // A missing or hidden dialog is turned into null before text is called, so the assert
        // fails with its message instead of a NullPointerException.
        assertNotNull("the update button asked nothing", asked == null || !asked.isShowing() ? null
                : AppStart.text(asked.getWindow().getDecorView(), "有新版本可以下载，是否现在更新？"));
        AppStart.text(asked.getWindow().getDecorView(), "确定").performClick();
        DownloadManager downloads = (DownloadManager) log.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is read from SP under "apk", where the confirmed update is expected to
        // store it. The request that id names must use the https scheme.
        assertEquals("https", shadowOf(shadowOf(downloads).getRequest(new SP().getLong("apk"))).getUri().getScheme());
    }
}
