/*
 * Shows MyTicketActivity's page unchanged except for the title, which is set after
 * super.initComponent so it replaces whatever that set.
 */
package com.pelvovik.bookstore.ui.ticket;

import com.pelvovik.bookstore.ui.myCenter.MyTicketActivity;

/**
 * 绑定审核 (its grid entry is hidden): the user's tickets with the holder bound to each, on the
 * page that 我的年票 shows.
 */
public class TicketCheckActivity extends MyTicketActivity {
    @Override
    protected void initComponent() {
        super.initComponent();
        textView_label_topMiddle.setText("绑定审核");
    }
}
