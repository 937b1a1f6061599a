package com.pelvovik.bookstore.mapnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.ticket.Ticket_SearchTest;
import com.pelvovik.bookstore.ui.ticket.Stadium_Detail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theStadiumsAddressIsMarkedAndNavigationNeedsAMapApp() throws Exception {
        Stadium_Detail detail = Ticket_SearchTest.openStadium(app, "海洋");
        detail.findViewById(R.id.linearLayout_stadiumAddress_InStadiumDetail).performClick();
        MapActivity map = app.follow(detail);
        MapView mapView = map.findViewById(R.id.mapView);
        assertTrue(app.await(() -> mapView.getChildCount() == 1));
        TextView marker = (TextView) mapView.getChildAt(0);
        assertEquals("北京市海淀区高梁桥斜街乙18号", marker.getText().toString());
        marker.performClick();
        assertEquals("北京市海淀区高梁桥斜街乙18号", ((TextView) mapView.getChildAt(1)).getText().toString());

        map.findViewById(R.id.btn_navi).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(2);
        assertEquals(map.getString(R.string.tengxun_not_install), ShadowToast.getTextOfLatestToast());
    }
}
