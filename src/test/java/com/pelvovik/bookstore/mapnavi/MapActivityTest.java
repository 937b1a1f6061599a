package com.pelvovik.bookstore.mapnavi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pelvovik.bookstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /** As Stadium_Detail opens it; Tencent Maps is installed and picked in the navigation dialog. */
    @Test
    public void navigationLeadsToTheStadiumsAddress() {
        PackageInfo tencentMaps = new PackageInfo();
        tencentMaps.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencentMaps);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("title", "童趣绘本馆").putExtra("address", "人民路8号");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        map.findViewById(R.id.btn_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a looper turn
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(2);
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertTrue(navigation.getDataString(), navigation.getDataString().contains("to=人民路8号&"));
    }
}
