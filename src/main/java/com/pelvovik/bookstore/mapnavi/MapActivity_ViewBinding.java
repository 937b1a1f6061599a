/*
 * Butter Knife binding for MapActivity: it finds the map view and the navigate button in a root
 * view, routes button clicks to onViewClicked through a debouncing listener, and undoes both in
 * unbind. A second unbind throws IllegalStateException because the first one clears target.
 */
package com.pelvovik.bookstore.mapnavi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.pelvovik.bookstore.R;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    private View viewBtnNavi;

    public MapActivity_ViewBinding(MapActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        viewBtnNavi = Utils.findRequiredView(source, R.id.btn_navi, "method 'onViewClicked'");
        viewBtnNavi.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;

        viewBtnNavi.setOnClickListener(null);
        viewBtnNavi = null;
    }
}
