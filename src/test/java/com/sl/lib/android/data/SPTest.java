/*
 * Checks that SP writes values to a private preferences file named from the app name, with each
 * key replaced by its MD5. The values must read back through any SP instance.
 */
package com.sl.lib.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPTest {

    @Test
    public void valuesAreStoredUnderTheMD5OfTheirKeyAndReadBack() {
        SP sp = new SP();
        // App.firstLaunch reads false before anything is stored, and true once FIRST_LAUNCH is
        // committed as true.
        assertFalse(App.firstLaunch());
        sp.putBoolean(SP.FIRST_LAUNCH, true).commit();
        sp.putInt("member", 42).commit();
        assertTrue(App.firstLaunch());
        // A second SP instance reads the committed value, so the values live in the shared file
        // rather than in the object.
        assertEquals(42, new SP().getInt("member"));
        // A missing int reads as 0.
        assertEquals(0, sp.getInt("absent"));

        SharedPreferences file = App.getContext().getSharedPreferences(
                "KFC_DHX_" + AndroidUtil.getString(R.string.app_name), Context.MODE_PRIVATE);
        // toMD5 gives lowercase hex, checked here against the known digest of 123456.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", AndroidUtil.toMD5("123456"));
        // Reading the raw file with the hashed key shows that the key is stored hashed.
        assertEquals(42, file.getInt(AndroidUtil.toMD5("member"), 0));
    }
}
