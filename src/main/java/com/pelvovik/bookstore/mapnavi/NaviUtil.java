/*
 * Launches external navigation in one of three map apps, identified by package name and checked
 * with isInstall before launch. The LatLng overload opens the app the user picked and returns
 * false when it cannot. The coordinate overload picks the first installed app in the order Gaode,
 * Baidu, Tencent, and shows a toast if none is present or launching throws. Each open helper
 * builds that app's URI scheme and starts it with the given context.
 */
package com.pelvovik.bookstore.mapnavi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.pelvovik.bookstore.R;
import com.sl.lib.android.AndroidUtil;

public class NaviUtil {
    private static final String MINI_MAP = "com.autonavi.minimap";
    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String QQ_MAP = "com.tencent.map";
    /**
     * Type codes matching the order of the maps array in the LatLng overload.
     */
    public static final int GAODE = 0;
    public static final int BAIDU = 1;
    public static final int TENGXUN = 2;

    public static void openMap(Context context, String address) {
        // Passes 0,0 as coordinates, so it relies on the name; for Gaode and Baidu, a non-empty
        // name takes precedence over coordinates.
        openMap(context, 0, 0, address);
    }

    public static void openMap(Context context, double lat, double lng) {
        openMap(context, lat, lng, null);
    }

    public static boolean openMap(Context context, LatLng from, int type, String dname) {
        String[] maps = {MINI_MAP, BAIDU_MAP, QQ_MAP};
        // Range is checked before indexing maps, so a type of 3 returns false rather than
        // throwing.
        if (type < 0 || type >= maps.length || !isInstall(context.getApplicationContext(), maps[type])) {
            return false;
        }

        switch (type) {
            case GAODE:
                // Gaode and Baidu get a null name so they route by coordinates; only Tencent also
                // receives dname.
                openAMap(context, from.latitude, from.longitude, null);
                break;
            case BAIDU:
                openBaiduMap(context, from.latitude, from.longitude, null);
                break;
            case TENGXUN:
                openQQMap(context, from.latitude, from.longitude, dname);
                break;
        }
        return true;
    }


    /**
     * 根据手机上已安装的地图应用调起导航
     *
     * @param context
     * @param lat
     * @param lng
     * @param dname   目的地名称
     */
    public static void openMap(Context context, double lat, double lng, String dname) {
        try {
            // Checks in fixed priority order; the first installed app wins.
            if (isInstall(context.getApplicationContext(), MINI_MAP)) {
                openAMap(context, lat, lng, dname);
            } else if (isInstall(context.getApplicationContext(), BAIDU_MAP)) {
                openBaiduMap(context, lat, lng, dname);
            } else if (isInstall(context.getApplicationContext(), QQ_MAP)) {
                // This Tencent branch sends only the name and drops lat and lng.
                openQQMap(context, dname);
            } else {
                Toast.makeText(context.getApplicationContext(), "未安装地图应用，请先安装百度地图或高德地图或腾讯地图", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "调起地图工具失败！", Toast.LENGTH_SHORT).show();
        }
    }

    private static void openBaiduMap(Context context, double lat, double lng, String dname) {
        // Without a name, the coordinates are converted to BD-09 before use, latitude first, e.g.
        // (0, 0) becomes "0.006,0.0065".
        if (TextUtils.isEmpty(dname)) {
            double[] doubles = gcj02_To_Bd09(lat, lng);
            dname = String.format("%s,%s", doubles[0], doubles[1]);
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(String.format("baidumap://map/direction?destination=%s&mode=driving", dname)));
        context.startActivity(intent);
    }

    private static void openAMap(Context context, double lat, double lng, String dname) {
        String path;
        if (TextUtils.isEmpty(dname)) {
            // %s on a double prints Double.toString, e.g. dlat=39.9&dlon=116.4.
            path = String.format("dlat=%s&dlon=%s", lat, lng);
        } else {
            path = "dname=" + dname;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //将功能Scheme以URI的方式传入data
        Uri uri = Uri.parse(String.format(
                "androidamap://route?sourceApplication=%s&%s&dev=0&t=4",
                AndroidUtil.getString(R.string.app_name),
                path
        ));
        // Pinned to the Gaode package so that no other app handles the intent.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openQQMap(Context context, String dname) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(String.format("qqmap://map/routeplan?type=drive&to=%s&policy=1&referer=%s", dname, AndroidUtil.getString(R.string.app_name))));
        intent.setPackage("com.tencent.map");
        context.startActivity(intent);
    }

    public static void openQQMap(Context context, double lat, double lng, String dname) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(String.format("qqmap://map/routeplan?type=drive&to=%s&tocoord=%s,%s&policy=1&referer=%s", dname, lat, lng, AndroidUtil.getString(R.string.app_name))));
        intent.setPackage("com.tencent.map");
        context.startActivity(intent);
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName ：应用包名
     * @return
     */
    public static boolean isInstall(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A NameNotFoundException leaves packageInfo null, which is reported as not installed.
        return packageInfo != null;
    }


    //定义常量
    private static final double x_pi = 52.35987755982988;

    /**
     * 火星坐标系 (GCJ-02) 转换为 百度坐标系 (BD-09)
     * @param lat  火星坐标纬度
     * @param lng  火星坐标经度
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // x is longitude and y is latitude, while the result array is {lat, lng}. Trace for (0,
        // 0): z = 0 and theta = 0.000003, so only the offsets remain, giving bd_lat 0.006 and
        // bd_lng 0.0065.
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }
}
