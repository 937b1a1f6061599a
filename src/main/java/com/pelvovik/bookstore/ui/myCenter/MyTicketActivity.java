/*
 * Shows a MyTicketFragment inside the base activity's middle area under the title 我的年票.
 * initComponent adds the fragment to ticket_container, and addChildView adds view to
 * relativeLayout_base_middle; any click routed to onClick closes the screen.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.ticket.MyTicketFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketActivity extends AbsBaseActivity {
    @Override
    protected void initComponent() {
        setTop("我的年票", 0);
        // Adds a MyTicketFragment unless one is already in the container (e.g. restored state).
        if (getSupportFragmentManager().findFragmentById(R.id.ticket_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ticket_container, new MyTicketFragment()).commit();
        }
    }

    @Override
    protected void barButtonClicked(int verifyAction) {

    }

    @Override
    public void modelUpdate(JSONObject model) throws JSONException {

    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        // Passing the parent with attachToRoot false gives the root that parent's layout params
        // without adding it; adding is done in addChildView.
        return LayoutInflater.from(this).inflate(R.layout.activity_my_ticket, relativeLayout_base_middle, false);
    }

    @Override
    public void onClick(View v) {
        // Every click delivered here finishes the activity, whichever view was clicked.
        finish();
    }

}
