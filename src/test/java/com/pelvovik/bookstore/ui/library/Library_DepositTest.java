package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Library_DepositTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private ActivityController<Library_Deposit> controller;
    private Library_Deposit screen;

    /** Opened as the user centre's "我的押金" opens it; user 1 has paid 60 of the 100 needed. */
    @Before
    public void setUp() throws Exception {
        DataModel.getInstance().user_id = 1;
        controller = Robolectric.buildActivity(Library_Deposit.class).setup();
        screen = controller.get();
        assertTrue(server.await(() -> "￥60.0".equals(screen.textView_deposit_sum.getText().toString())));
    }

    @Test
    public void aRefundShowsTheRefundedSumAndEmptiesTheDeposit() throws Exception {
        screen.button_deposit_return.performClick();
        assertTrue(server.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(Library_ReturnResult.class.getName(), result.getComponent().getClassName());
        assertEquals(60.0, result.getDoubleExtra("deposit", 0), 0);
        Library_ReturnResult applied = Robolectric.buildActivity(Library_ReturnResult.class, result).setup().get();
        assertEquals("￥60.0", applied.deposit.getText().toString());
        controller.pause().resume();
        assertTrue(server.await(() -> "￥0.0".equals(screen.textView_deposit_sum.getText().toString())));
        screen.button_deposit_return.performClick();
        assertTrue(server.await(() -> "您没有可退的押金".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rechargeAsksForWhatTheDepositLacksAndIsLeftUnpaid() throws Exception {
        screen.button_deposit_recharge.performClick();
        Intent recharge = shadowOf(screen).getNextStartedActivity();
        Library_Recharge page = Robolectric.buildActivity(Library_Recharge.class, recharge).setup().get();
        assertTrue(server.await(() -> "40.0元".equals(page.textView_totalPrice_InPayRecharge.getText().toString())));
        DataModel.getInstance().user_id = 0;
        page.button_payRecharge.performClick();
        assertEquals(MyCenter_Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        DataModel.getInstance().user_id = 1;
        // the billing stand-in answers unpaid: the page says so and stays open
        page.button_payRecharge.performClick();
        assertTrue(server.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theDetailsListTheDepositsRecords() throws Exception {
        screen.findViewById(R.id.textView_label_topRight).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        Library_DepositDetail page = Robolectric.buildActivity(Library_DepositDetail.class, details).setup().get();
        // row 0 of the list is its pull-to-update header
        assertTrue(server.await(() -> page.despositListView.getCount() == 2));
        Object row = page.despositListView.getItemAtPosition(1);
        assertEquals("押金充值", ((Map<?, ?>) row).get("type"));
        assertEquals("+60.0", ((Map<?, ?>) row).get("amount"));
    }
}
