/*
 * Adds to INet what a tab screen needs to embed the page and to anchor its popup.
 */
package com.pelvovik.bookstore.data;

import android.view.View;

/**
 * A page shown inside a tab screen: it hands over its own view and can show its popup under a
 * view of the host.
 */
public interface IPage extends INet {
    View myself();

    void showPopUpWindow(View v);
}
