/*
 * Shows a Baidu map for a place passed in the intent and offers navigation to it in an external
 * map app. onCreate wires the map callbacks. Once the map has loaded, onMapLoaded geocodes the
 * title and address extras, drops a marker and stores its position in location. The navigate
 * button does nothing until that position exists; after that it lets the user pick an app and
 * hands the position to NaviUtil. MapView's resume, pause and destroy calls are forwarded from the
 * activity's own lifecycle.
 */
package com.pelvovik.bookstore.mapnavi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 地图
 */
public class MapActivity extends AbsBaseActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener {
    private static final String TAG = "MapActivity";
    @BindView(R.id.mapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private String title;
    private String address;
    /**
     * Indexed by the dialog item position, in the same order as NaviUtil's GAODE, BAIDU and
     * TENGXUN constants (0, 1, 2), so the toast names the app that was missing.
     */
    private int[] tips = new int[]{R.string.gaode_not_install, R.string.baidu_not_install, R.string.tengxun_not_install};
    /**
     * Null until geocoding succeeds; onViewClicked checks it.
     */
    private LatLng location;

    @Override
    protected void initComponent() {
        // The title extra is both the screen title and the first part of the geocoding query.
        title = getIntent().getStringExtra("title");
        setTop(title, 0);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_map,
                relativeLayout_base_middle, false);
    }

    @Override
    public void modelUpdate(JSONObject jo) throws JSONException {

    }

    @Override
    protected void barButtonClicked(int buttonIndex) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initMap dereferences mMapView, which must already be
        // bound by then.
        initMap();
    }

    private void initMap() {
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();
        }
        // onMapLoaded starts geocoding, so the marker is requested only after the map is ready.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMarkerClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @OnClick(R.id.btn_navi)
    public void onViewClicked() {
        // Before geocoding has produced a position, the button is ignored.
        if (location == null) return;
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog)
                .setItems(R.array.map_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the picked item index and also serves as NaviUtil's type; false
                        // means the index is out of range or that app is not installed.
                        if (!NaviUtil.openMap(getContext(), location, which, address)) {
                            AndroidUtil.toast(tips[which]);
                            return;
                        }
                    }
                }).create().show();
    }


    /**
     * Any click delivered to this listener closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onMapLoaded() {
        GeoCoder geoCoder = GeoCoder.newInstance();
        // Kept in a field because the navigation dialog passes it to NaviUtil as the destination
        // name.
        address = getIntent().getStringExtra("address");
        // The query is the title and address joined by a space, e.g. "Central Library" and "1 Main
        // St" give "Central Library 1 Main St"; the city is left empty.
        geoCoder.geocode(new GeoCodeOption().city("").address(title + " " + address));
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A failed lookup leaves location null, so the navigate button stays inert.
                if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
                    return;
                }
                Log.e(TAG, "onGetGeoCodeResult: " + geoCodeResult.getAddress());
                // The marker title is the address extra, which onMarkerClick later shows in its
                // info window.
                MarkerOptions options = new MarkerOptions()
                        .title(getIntent().getStringExtra("address"))
                        .position(geoCodeResult.getLocation())
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.red));
                mBaiduMap.addOverlay(options);
                // Centers on the result at zoom level 15.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(), 15));
                location = geoCodeResult.getLocation();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Builds a label with black text on white showing the marker's title, padded by 16dp on
        // every side.
        TextView textView = new AppCompatTextView(getApplicationContext());
        textView.setText(marker.getTitle());
        textView.setBackgroundColor(Color.WHITE);
        int dip = AndroidUtil.dip2px(16);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(dip, dip, dip, dip);
        LatLng position = marker.getPosition();
        // The negative y offset of two paddings (32dp) lifts the window above the marker point.
        InfoWindow info = new InfoWindow(textView, position, -dip * 2);
        mBaiduMap.showInfoWindow(info);
        // Returning true marks the click as handled.
        return true;
    }

}
