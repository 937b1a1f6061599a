package com.pelvovik.bookstore.ui.customComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.server.StubServerRule;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.SP;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbsNetActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A screen that only talks to the backend (MyCenter_Login is not in the build yet). */
    public static class NetScreen extends AbsNetActivity {
        JSONObject update;

        @Override
        public int getContentView() {
            return 0;
        }

        @Override
        public void modelUpdate(JSONObject jsonObject) {
            update = jsonObject;
        }
    }

    private NetScreen screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(NetScreen.class).setup().get();
        screen.dataModel().user_id = 0;
    }

    private void login(String password) {
        screen.params = new MRequestParams();
        screen.params.put(screen.dataModel().cc_cellPhoneNum, "13800000001");
        screen.params.put(screen.dataModel().cc_password, AndroidUtil.toMD5(password));
        screen.phoneLogin();
    }

    @Test
    public void phoneLoginKeepsTheUserIdInTheModelAndThePreferencesBeforeTheUpdate() throws Exception {
        login("123456");
        assertTrue(server.await(() -> screen.update != null));
        assertEquals(1, screen.dataModel().user_id);
        assertEquals(1, new SP().getInt(R.string.SP_MemberId));
    }

    @Test
    public void aWrongPasswordIsToldAndChangesNothing() throws Exception {
        login("654321");
        assertTrue(server.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(screen.update);
        assertEquals(0, screen.dataModel().user_id);
        assertEquals(0, new SP().getInt(R.string.SP_MemberId));
    }

    @Test
    public void theCodeButtonSaysWaitWhileTheCodeIsAskedFor() throws Exception {
        Button button = new Button(screen);
        List<String> labels = new ArrayList<>();
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labels.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        screen.params = new MRequestParams();
        screen.params.put(screen.dataModel().cc_codeType, 1);
        screen.params.put(screen.dataModel().cc_cellPhoneNum, "13900000002");
        screen.getVerificationCode(button);
        assertTrue(server.await(() -> screen.update != null && labels.size() == 2));
        assertEquals(Arrays.asList("请稍等", "点击获取"), labels);
        assertTrue(screen.update.isNull(screen.dataModel().cc_data));
        assertEquals(6, server.sentCode("13900000002").length());
    }
}
