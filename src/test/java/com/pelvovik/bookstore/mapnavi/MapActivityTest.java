/*
 * Tests MapActivity, which places an address from its title and address extras and offers
 * navigation through an installed map app. The first test installs a package under that app's
 * name, picks item 2 of the navigation dialog, and expects a started activity whose data carries
 * the address as the to parameter. The second test reaches the map from a stadium's detail screen
 * and waits for the address marker. It then expects the not-installed toast when the same item is
 * picked with no such app present.
 */
package com.pelvovik.bookstore.mapnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.ticket.Stadium_Detail;
import com.pelvovik.bookstore.ui.ticket.Ticket_SearchTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Rule
    public final AppStart app = new AppStart();

    /** As Stadium_Detail opens it; Tencent Maps is installed and picked in the navigation dialog. */
    @Test
    public void navigationLeadsToTheStadiumsAddress() {
        PackageInfo tencentMaps = new PackageInfo();
        tencentMaps.packageName = "com.tencent.map";
        // Registering the package with the shadow PackageManager is what makes the app count as
        // installed. Without it, item 2 only toasts, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMaps);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("title", "童趣绘本馆").putExtra("address", "人民路8号");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // Lets the work posted during setup run before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        map.findViewById(R.id.btn_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a looper turn
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is the third entry of the dialog list, the one tied to the installed package.
        shadowOf(dialog).clickOnItem(2);
        Intent navigation = shadowOf(map).getNextStartedActivity();
        // The address is expected unencoded and followed by "&", so it is the to parameter with
        // more parameters after it.
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("to=人民路8号&"));
    }

    @Test
    public void theStadiumsAddressIsMarkedAndNavigationNeedsAMapApp() throws Exception {
        // A stadium found by searching for this text, with its detail screen open.
        Stadium_Detail detail = Ticket_SearchTest.openStadium(app, "海洋");
        detail.findViewById(R.id.linearLayout_stadiumAddress_InStadiumDetail).performClick();
        MapActivity map = app.follow(detail);
        MapView mapView = map.findViewById(R.id.mapView);
        // Once the address is placed, the marker is the map view's only child. Tapping it adds a
        // second TextView that shows the same address.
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
