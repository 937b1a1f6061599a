/*
 * Runs a push message from end to end under Robolectric. The payload goes to the push SDK's
 * PushManager, the service Intent it starts is built into an IntentService and given one command,
 * and the notification posted with id 1 is read back. pushed then takes the Intent saved in that
 * notification's content PendingIntent. The tests expect pushMsgType 1 to open Book_Detail with
 * the book id and isShow false, and type 2 to open Home_Web with the URL. A type-1 push with no
 * usable id still shows its title but has no tap action.
 */
package com.pelvovik.bookstore.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class IntentServiceTest {
    @Rule
    public final AppStart app = new AppStart();
    private final Application context = RuntimeEnvironment.getApplication();

    /** The push server sends a payload; the system starts the service the main screen registered. */
    private Notification notified(String payload) {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling everything first means getNotification(1) cannot return a notification left
        // from an earlier payload in the same test.
        notifications.cancelAll();
        PushManager.getInstance().deliverMessage(context, "task", "message", payload.getBytes(StandardCharsets.UTF_8));
        // This is the service Intent the SDK asked the system to start. Building the service from
        // it and calling startCommand with flags 0 and start id 1 runs the handling as the system
        // would.
        Intent start = shadowOf(context).getNextStartedService();
        Robolectric.buildService(IntentService.class, start).create().startCommand(0, 1);
        return shadowOf(notifications).getNotification(1);
    }

    /** The screen a tap on the notification opens. */
    private Intent pushed(String payload) {
        return shadowOf(notified(payload).contentIntent).getSavedIntent();
    }

    @Test
    public void aPushShowsANotificationOpeningTheBookOrThePageItNames() throws Exception {
        // The main screen must be started first, because the service the push starts is the one
        // the main screen registered.
        app.start();
        Intent book = pushed("{\"title\": \"新书上架\", \"content\": \"快来借阅\", \"isVibrate\": \"1\", \"isRing\": \"0\","
                + " \"pushMsgType\": \"1\", \"pushMsgTypeValue\": \"7\"}");
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(7, book.getIntExtra("bookInfoId", 0));
        assertFalse(book.getBooleanExtra("isShow", true));

        Intent page = pushed("{\"title\": \"活动\", \"content\": \"亲子阅读\", \"isVibrate\": \"0\", \"isRing\": \"0\","
                + " \"pushMsgType\": \"2\", \"pushMsgTypeValue\": \"http://www.bookstore.example/spring\"}");
        assertEquals(Home_Web.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.bookstore.example/spring", page.getStringExtra("strategy"));
    }

    @Test
    public void aBookPushWithoutABookIdIsStillShownWithNoTapAction() throws Exception {
        app.start();
        // Two cases share the checks: no pushMsgTypeValue key at all, and a value that is not a
        // plain number. Both must keep the title and leave contentIntent null.
        for (String value : new String[]{"", ", \"pushMsgTypeValue\": \"新书,1\""}) {
            Notification shown = notified("{\"title\": \"新书上架\", \"content\": \"快来借阅\", \"isVibrate\": \"0\","
                    + " \"isRing\": \"0\", \"pushMsgType\": \"1\"" + value + "}");
            assertEquals("新书上架", shadowOf(shown).getContentTitle().toString());
            assertNull(value, shown.contentIntent);
        }
    }
}
