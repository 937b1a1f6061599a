package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: with no geocoding service, it answers on the main thread with the
 * address it was given and a stand-in position made from that text (the same text gives the same
 * position, in the range of China's coordinates), not a real location.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final String address = option.city + option.address;
        int hash = address.hashCode() & 0x7fffffff;
        // Latitude falls in 20 to 39.99 and longitude in 100 to 119.99, in 0.01 steps; the Baidu
        // SDK gives the geocoded point instead.
        final LatLng location = new LatLng(20 + hash % 2000 / 100.0, 100 + hash / 2000 % 2000 / 100.0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(new GeoCodeResult(address, location));
            }
        });
        return true;
    }
}
