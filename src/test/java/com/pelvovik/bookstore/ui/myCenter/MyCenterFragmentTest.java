package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.library.Library_BabyInformation;
import com.pelvovik.bookstore.ui.library.Library_Deposit;
import com.pelvovik.bookstore.ui.library.Library_MyRemark;
import com.pelvovik.bookstore.ui.library.Library_OpenDoor;
import com.pelvovik.bookstore.ui.library.Library_PromotionCode;
import com.pelvovik.bookstore.ui.library.Library_Renew;
import com.pelvovik.bookstore.ui.library.Tab_Collection;
import com.pelvovik.bookstore.ui.library.Tab_Record;
import com.pelvovik.bookstore.ui.ticket.MyTraceActivity;
import com.pelvovik.bookstore.ui.ticket.TicketAppointmentActivity;
import com.pelvovik.bookstore.ui.ticket.TicketBindingActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCollectionActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCommentListActivity;
import com.pelvovik.bookstore.ui.ticket.TicketOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** The "my centre" tab (3) of the main screen, after logging in from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {
    private static final Class<?>[] GRID = {Library_BabyInformation.class, Library_OpenDoor.class, Library_Deposit.class,
            Library_PromotionCode.class, Tab_Record.class, Library_Renew.class, Library_MyRemark.class, Tab_Collection.class,
            MyTicketActivity.class, TicketBindingActivity.class, TicketOrderActivity.class, TicketAppointmentActivity.class,
            MyTraceActivity.class, TicketCommentListActivity.class, TicketCollectionActivity.class, null,
            MyCenter_Help.class, MyCenter_FeedBack.class, MyCenter_About.class};
    private static final int[] ITEMS = {R.id.item_myCenterBase_0, R.id.item_myCenterBase_1, R.id.item_myCenterBase_2,
            R.id.item_myCenterBase_3, R.id.item_myCenterBase_4, R.id.item_myCenterBase_5, R.id.item_myCenterBase_6,
            R.id.item_myCenterBase_7, R.id.item_myCenterBase_8, R.id.item_myCenterBase_9, R.id.item_myCenterBase_10,
            R.id.item_myCenterBase_11, R.id.item_myCenterBase_12, R.id.item_myCenterBase_13, R.id.item_myCenterBase_14,
            R.id.item_myCenterBase_15, R.id.item_myCenterBase_16, R.id.item_myCenterBase_17, R.id.item_myCenterBase_18,
            R.id.item_myCenterBase_19};
    @Rule
    public final AppStart app = new AppStart();

    private NewBaseTabActivity myCentre() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        app.tab(main, 3);
        TextView name = main.findViewById(R.id.textView_Me);
        MyCenterFragment page = (MyCenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(app.await(() -> "小书虫妈妈".equals(name.getText().toString()) && page.array_babyInfo != null));
        return main;
    }

    @Test
    public void theGridOpensItsScreensAndThePrivacyDialog() throws Exception {
        NewBaseTabActivity main = myCentre();
        for (int i = 0; i < GRID.length; i++) {
            if (GRID[i] != null) {
                main.findViewById(ITEMS[i]).performClick();
                ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
                assertEquals(GRID[i].getName(), started.intent.getComponent().getClassName());
                assertEquals(DataModel.getInstance().arrActivityRequest[12], started.requestCode);
            }
        }
        main.findViewById(R.id.item_myCenterBase_19).performClick();
        assertEquals("用户协议与隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aUserWithNoBabyIsAskedToAddOneAndTheHeaderFollowsEvents() throws Exception {
        app.replaceRows("babies", "[]");
        NewBaseTabActivity main = myCentre();
        main.findViewById(R.id.item_myCenterBase_1).performClick();
        assertEquals("您必须先添加一个宝贝并且绑定幼儿园", ShadowToast.getTextOfLatestToast());

        DataModel.getInstance().user_name = "豆豆爸爸";
        EventBus.getDefault().post("updateNickName");
        assertEquals("豆豆爸爸", ((TextView) main.findViewById(R.id.textView_Me)).getText().toString());
    }
}
