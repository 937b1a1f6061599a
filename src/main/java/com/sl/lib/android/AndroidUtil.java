/*
 * Static helpers that, except for px2dip, all reach Android through App.getContext(), so they work
 * only after the Application's onCreate. toast and showToast make the same call.
 */
package com.sl.lib.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.sl.lib.App;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Static helpers over the application context: toasts, resources, units, MD5 and number parsing.
 */
public class AndroidUtil {

    public static void showToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void toast(String text) {
        showToast(text);
    }

    public static void toast(int resId) {
        showToast(resId);
    }

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getContext(), colorRes);
    }

    /**
     * Inflated with no parent, so the root's layout attributes are not applied until it is added
     * to one.
     */
    public static View getView(int layoutRes) {
        return LayoutInflater.from(App.getContext()).inflate(layoutRes, null);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        // Same rounding the other way: 28 px at density 2.75 is 10.18 + 0.5, truncated to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 text.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive and %032x pads leading zeros, so the result is
            // always 32 hex digits, even when the digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Text that is no number reads as 0.
     */
    public static int string2int(String text) {
        try {
            // Trimmed first, so " 42 " reads 42. null, "4.2", "abc" and values beyond int range
            // all give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static float string2float(String text) {
        return (float) string2double(text);
    }

    public static double string2double(String text) {
        try {
            // null and unparsable text give 0; Double.parseDouble also accepts forms such as "1e3"
            // and "NaN".
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatThePrice(double price) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale; the value
        // is rounded half up to two places.
        return String.format(Locale.ROOT, "%.2f", price);
    }
}
