package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: the map of a MapView. It counts as loaded once the view is shown; a
 * marker shows as its icon and title at the view's centre and reports taps to the marker click
 * listener; an info window shows above it. There is no location, camera or drawing of a map.
 */
public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private OnMarkerClickListener onMarkerClickListener;
    private View infoView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapView.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public Marker addOverlay(MarkerOptions options) {
        final Marker marker = new Marker(options.title, options.position);
        TextView label = new TextView(mapView.getContext());
        label.setText(options.title);
        label.setGravity(Gravity.CENTER);
        if (options.icon != null) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, options.icon.resId);
        }
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMarkerClickListener != null) onMarkerClickListener.onMarkerClick(marker);
            }
        });
        // Every marker is put at the view's centre, on top of any added before; the Baidu SDK
        // places each marker at its position.
        mapView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return marker;
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        if (infoView != null) mapView.removeView(infoView);
        infoView = infoWindow.view;
        infoView.setTranslationY(infoWindow.yOffset);
        mapView.addView(infoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
