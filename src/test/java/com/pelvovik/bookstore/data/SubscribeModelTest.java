/*
 * Checks that SubscribeModel keeps the ticket id and code read before a missing realName key,
 * leaves realName null, and starts with isChecked false.
 */
package com.pelvovik.bookstore.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class SubscribeModelTest {

    @Test
    public void aSubscriptionWithoutARealNameKeepsWhatCameBeforeAndStartsUnchecked() throws Exception {
        SubscribeModel subscription = new SubscribeModel(new JSONObject()
                .put("annualTicketEntityId", 5).put("annualTicketEntityCode", "NP0005"));
        assertEquals(5, subscription.annualTicketEntityId);
        assertEquals("NP0005", subscription.annualTicketEntityCode);
        assertNull(subscription.realName);
        assertFalse(subscription.isChecked);
    }
}
