/*
 * Checks that both loading dialogs put their message into progress_text. MyProgress takes a string
 * through createDialog and setMessage, and MyProgressDialog takes a string resource through
 * setMsg.
 */
package com.sl.lib.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.sl.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProgressTest {

    @Test
    public void loadingDialogsShowTheirMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyProgress progress = MyProgress.createDialog(activity).setMessage("正在清除缓存");
        progress.show();
        assertEquals("正在清除缓存", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
        progress.dismiss();
        // A second dismiss is allowed and leaves the dialog hidden.
        progress.dismiss();
        assertFalse(progress.isShowing());

        MyProgressDialog dialog = new MyProgressDialog(activity);
        // setMsg returns the dialog, so show can be chained onto it.
        dialog.setMsg(R.string.load_more).show();
        assertEquals(activity.getString(R.string.load_more),
                ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString());
    }
}
