package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.PushManager;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.library.Library_SelectSchool;
import com.sl.lib.android.data.SP;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The settings page, opened as the host opens it, and the screens of its rows. */
@RunWith(RobolectricTestRunner.class)
public class MyCenter_SetTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private DataModel model;
    private MyCenter_Set set;

    @Before
    public void setUp() throws Exception {
        model = DataModel.getInstance();
        model.user_id = 1;
        new SP().putInt(R.string.SP_MemberId, 1).commit();
        set = Robolectric.buildActivity(MyCenter_Set.class).setup().get();
        assertTrue(server.await(() -> "13800000001".equals(set.textView_fixPhone_InMyCenterSet.getText().toString())));
    }

    /** Taps a row and opens the screen it starts for result arrActivityRequest[10]. */
    private <T extends Activity> T openRow(int row, Class<T> cls) {
        set.arrRelativeLayout[row].performClick();
        ShadowActivity.IntentForResult request = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        assertEquals(model.arrActivityRequest[10], request.requestCode);
        return Robolectric.buildActivity(cls, request.intent).setup().get();
    }

    @Test
    public void anAvatarIsUploadedTheCacheClearedNotificationsSwitchedAndTheUserLoggedOut() throws Exception {
        assertEquals("小书虫妈妈", model.user_name);
        set.arrRelativeLayout[0].performClick();
        ShadowActivity.IntentForResult picker = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(0, picker.requestCode);
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(set).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertTrue(server.await(() -> model.user_urlHeadPhoto.startsWith("http://kids-server.example/upload/")));

        set.arrRelativeLayout[6].performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        set.switchView_notification.setChecked(true);
        assertFalse(PushManager.getInstance().sendFeedbackMessage(set, "task", "message", 90001));
        set.switchView_notification.setChecked(false);
        assertTrue(PushManager.getInstance().sendFeedbackMessage(set, "task", "message", 90001));

        set.button_logOut.performClick();
        assertEquals(10086, shadowOf(set).getResultCode());
        assertEquals(0, model.user_id);
        assertEquals(0, new SP().getInt(R.string.SP_MemberId));
    }

    @Test
    public void theNicknameIsChangedOnTheServer() throws Exception {
        MyCenter_Modify_NickName nickName = openRow(1, MyCenter_Modify_NickName.class);
        nickName.imageView_clearNickName.performClick();
        nickName.button_saveNickName.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nickName.editText_modifyNickName.setText("豆豆爸爸");
        nickName.button_saveNickName.performClick();
        assertTrue(server.await(nickName::isFinishing));
        shadowOf(set).receiveResult(nickName.getIntent(), 0, null);
        assertEquals("豆豆爸爸", set.textView_nickName_InMyCenterSet.getText().toString());
        model.user_name = "";
        Robolectric.buildActivity(MyCenter_Set.class).setup();
        assertTrue(server.await(() -> "豆豆爸爸".equals(model.user_name)));
    }

    @Test
    public void thePasswordIsChangedWithACodeTextedToTheUsersPhone() throws Exception {
        MyCenter_Modify_Password password = openRow(2, MyCenter_Modify_Password.class);
        assertTrue(server.await(() -> "13800000001".equals(password.editText_modify_phone.getText().toString())));
        password.button_modify_getCode.performClick();
        assertTrue(server.await(() -> password.button_modify_getCode.getText().toString().endsWith("秒")));
        password.editText_modify_checkCode.setText(server.sentCode("13800000001"));
        password.editText_modify_newPassword.setText("pass99");
        password.editText_modify_confirmPassword.setText("pass98");
        password.button_modifyPassword.performClick();
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        password.editText_modify_confirmPassword.setText("pass99");
        password.button_modifyPassword.performClick();
        assertTrue(server.await(password::isFinishing));
        assertTrue(MyCenter_LoginTest.logsIn(server, "13800000001", "pass99"));
    }

    @Test
    public void thePhoneNumberIsChangedWithACodeTextedToTheNewOne() throws Exception {
        MyCenter_Verify verify = openRow(3, MyCenter_Verify.class);
        assertEquals("绑定", verify.button_nextStep_InVerify.getText().toString());
        verify.editText_phone_InVerify.setText("13900000003");
        verify.button_checkCode_InVerify.performClick();
        assertTrue(server.await(() -> verify.button_checkCode_InVerify.getText().toString().endsWith("秒")));
        verify.editText_verificationCode_InVerify.setText("12345");
        verify.button_nextStep_InVerify.performClick();
        assertEquals("验证码不得少于6位数", ShadowToast.getTextOfLatestToast());
        verify.editText_verificationCode_InVerify.setText(server.sentCode("13900000003"));
        verify.button_nextStep_InVerify.performClick();
        assertTrue(server.await(verify::isFinishing));
        assertTrue(MyCenter_LoginTest.logsIn(server, "13900000003", "123456"));
    }

    /** Lays the address list out and returns its row i (null while the list is shorter). */
    private static View row(MyCenter_Address address, int i) {
        RecyclerView list = address.recyclerView_addressList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private static boolean isDefault(MyCenter_Address address, int i) {
        ImageView mark = row(address, i).findViewById(R.id.imageView_default);
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.icon_select_small;
    }

    private static String name(MyCenter_Address address, int i) {
        View row = row(address, i);
        return row == null ? null : ((TextView) row.findViewById(R.id.textView_user_name)).getText().toString();
    }

    /** Picks province, city and district through the chain of Library_SelectSchool screens. */
    private void pickArea(MyCenter_AddNewAddress add) throws Exception {
        add.textView_userInfo_zone.performClick();
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(model.arrActivityRequest[1], request.requestCode);
        Intent intent = request.intent;
        for (int step = 0; step < 3; step++) {
            Library_SelectSchool select = Robolectric.buildActivity(Library_SelectSchool.class, intent).setup().get();
            LinearLayout options = select.findViewById(R.id.linearLayout_selectSchool);
            int earlierPicks = step;
            assertTrue(server.await(() -> options.getChildCount() > earlierPicks));
            options.getChildAt(earlierPicks).performClick();
            assertTrue(select.isFinishing());
            intent = shadowOf(select).getNextStartedActivity();
        }
        // the first screen's (cancelled) result, delivered when the chain is done; called directly
        // because Robolectric files the later screens' plain starts under the same intent
        add.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("上海市上海市浦东新区", add.textView_userInfo_zone.getText().toString());
    }

    /** Saves the form; the list reloads on the 200 it answers. */
    private void save(MyCenter_Address address, MyCenter_AddNewAddress add, Intent opened) throws Exception {
        add.button_saveNewAddress.performClick();
        assertTrue(server.await(add::isFinishing));
        assertEquals(200, shadowOf(add).getResultCode());
        shadowOf(address).receiveResult(opened, 200, null);
    }

    @Test
    public void addressesAreMadeDefaultDeletedAddedAndEdited() throws Exception {
        MyCenter_Address address = openRow(4, MyCenter_Address.class);
        assertTrue(server.await(() -> row(address, 1) != null));
        row(address, 1).findViewById(R.id.relativeLayout_address_1).performClick();
        assertTrue(server.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.await(() -> isDefault(address, 1) && !isDefault(address, 0)));
        row(address, 0).findViewById(R.id.relativeLayout_address_2).performClick();
        assertTrue(server.await(() -> row(address, 1) == null));

        address.textView_addNewAddress.performClick();
        Intent opened = shadowOf(address).getNextStartedActivityForResult().intent;
        MyCenter_AddNewAddress add = Robolectric.buildActivity(MyCenter_AddNewAddress.class, opened).setup().get();
        add.editView_userinfo_1.setText("李明");
        add.editView_userinfo_2.setText("13900000004");
        add.editView_userinfo_3.setText("世纪大道1号");
        add.editView_userinfo_4.setText("200120");
        add.button_saveNewAddress.performClick();
        assertEquals("您还有信息未编辑", ShadowToast.getTextOfLatestToast());
        pickArea(add);
        save(address, add, opened);
        assertTrue(server.await(() -> "李明".equals(name(address, 1))));

        row(address, 1).findViewById(R.id.relativeLayout_address_3).performClick();
        opened = shadowOf(address).getNextStartedActivityForResult().intent;
        MyCenter_AddNewAddress edit = Robolectric.buildActivity(MyCenter_AddNewAddress.class, opened).setup().get();
        assertEquals("世纪大道1号", edit.editView_userinfo_3.getText().toString());
        edit.editView_userinfo_1.setText("李明明");
        pickArea(edit);
        save(address, edit, opened);
        assertTrue(server.await(() -> "李明明".equals(name(address, 1))));
    }
}
