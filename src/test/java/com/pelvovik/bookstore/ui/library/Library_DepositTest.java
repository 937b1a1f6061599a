/*
 * Tests the deposit screen, reached as my centre's third entry, with a server that reports 60
 * paid. setUp keeps the screen's lifecycle controller so a test can pause and resume it after a
 * page on top of it finishes. The sum is checked after such a resume, when the screen shows the
 * new value. PayTask.answerPaidInTests decides whether a payment succeeds, and the @After method
 * sets it back to unpaid so that one test's answer does not reach the next.
 */
package com.pelvovik.bookstore.ui.library;

import static com.pelvovik.bookstore.ui.myCenter.MyCenterFragmentLibraryTest.myCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Library_DepositTest {
    @Rule
    public final AppStart server = new AppStart();
    private ActivityController<?> controller;
    private Library_Deposit screen;

    /** From the app's start, my centre's "我的押金"; the user has paid 60 of the 100 needed. */
    @Before
    public void setUp() throws Exception {
        NewBaseTabActivity main = myCentre(server);
        main.findViewById(R.id.item_myCenterBase_2).performClick();
        screen = server.follow(main);
        // The same controller later pauses and resumes this screen so that it shows the new sum.
        controller = server.lifecycle(screen);
        // The sum text arriving marks the first load as done.
        assertTrue(server.await(() -> "￥60.0".equals(screen.textView_deposit_sum.getText().toString())));
    }

    @After
    public void billingAnswersUnpaidAgain() {
        PayTask.answerPaidInTests(false);
    }

    @Test
    public void aRefundShowsTheRefundedSumAndEmptiesTheDeposit() throws Exception {
        screen.button_deposit_return.performClick();
        // The result page is started only after the server answers, so the test waits for the
        // start.
        assertTrue(server.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Library_ReturnResult applied = server.follow(screen);
        // The refunded 60 reaches the result page as the "deposit" extra and is shown there.
        assertEquals(60.0, applied.getIntent().getDoubleExtra("deposit", 0), 0);
        assertEquals("￥60.0", applied.deposit.getText().toString());
        View page = applied.getWindow().getDecorView();
        assertNotNull(AppStart.text(page, "申请成功"));
        // The page must show the refund's message and not the other outcome's.
        assertNull(AppStart.text(page, "还书成功"));
        // Resuming makes the deposit screen show the emptied sum, 0.
        controller.pause().resume();
        assertTrue(server.await(() -> "￥0.0".equals(screen.textView_deposit_sum.getText().toString())));
        screen.button_deposit_return.performClick();
        // A second refund with nothing left gives a toast instead of a page.
        assertTrue(server.await(() -> "您没有可退的押金".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rechargeAsksForWhatTheDepositLacksAndOnlyAPaidOneIsAdded() throws Exception {
        screen.button_deposit_recharge.performClick();
        Library_Recharge page = server.follow(screen);
        // 100 needed minus 60 paid gives the 40.0 asked for.
        assertTrue(server.await(() -> "40.0元".equals(page.textView_totalPrice_InPayRecharge.getText().toString())));
        // With user_id 0, paying opens the login screen instead of a payment.
        DataModel.getInstance().user_id = 0;
        page.button_payRecharge.performClick();
        assertEquals(MyCenter_Login.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        DataModel.getInstance().user_id = 1;
        // the billing stand-in answers unpaid: the page says so and stays open
        page.button_payRecharge.performClick();
        assertTrue(server.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        controller.pause().resume();
        // quiet must report true before the sum is read, so the unchanged 60 comes after the
        // reload and not before it.
        assertTrue(server.quiet());
        assertEquals("￥60.0", screen.textView_deposit_sum.getText().toString());

        PayTask.answerPaidInTests(true);
        page.button_payRecharge.performClick();
        // A paid answer finishes the recharge page, and after a resume the sum shows 60 + 40 =
        // 100.
        assertTrue(server.await(page::isFinishing));
        controller.pause().resume();
        assertTrue(server.await(() -> "￥100.0".equals(screen.textView_deposit_sum.getText().toString())));
    }

    @Test
    public void theDetailsListTheDepositsRecords() throws Exception {
        screen.findViewById(R.id.textView_label_topRight).performClick();
        Library_DepositDetail page = server.follow(screen);
        // row 0 of the list is its pull-to-update header
        assertTrue(server.await(() -> page.despositListView.getCount() == 2));
        Object row = page.despositListView.getItemAtPosition(1);
        // The single record is the 60 paid so far, and its amount carries a plus sign.
        assertEquals("押金充值", ((Map<?, ?>) row).get("type"));
        assertEquals("+60.0", ((Map<?, ?>) row).get("amount"));
    }
}
