/*
 * Builds MyCenter_Modify_Identity with no extras and checks its confirm label in two steps. An
 * empty field must raise a toast and leave the page open. A typed number must then be stored in
 * DataModel and the page must finish.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCenter_Modify_IdentityTest {
    /** Opened as the settings' identity row opens it (no extras); "完成" keeps the ID number. */
    @Test
    public void theIdNumberIsKeptOnlyWhenGiven() {
        // The stored number is emptied first, so the page opens with nothing to keep.
        DataModel.getInstance().user_IDCardNumber = "";
        MyCenter_Modify_Identity page = Robolectric.buildActivity(MyCenter_Modify_Identity.class).setup().get();
        // The top-right label is the confirm action; with an empty field it may only raise the
        // toast.
        page.findViewById(R.id.textView_label_topRight).performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        page.editText_identity.setText("11010519491231002X");
        page.findViewById(R.id.textView_label_topRight).performClick();
        // The typed number is stored exactly as entered, including its final X.
        assertEquals("11010519491231002X", DataModel.getInstance().user_IDCardNumber);
        assertTrue(page.isFinishing());
    }
}
