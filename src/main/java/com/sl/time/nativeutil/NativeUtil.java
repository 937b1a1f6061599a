/*
 * Declares two static methods implemented in native code, each returning a String.
 */
package com.sl.time.nativeutil;

public class NativeUtil {
    public native static String b(int resole);

    public native static String a(String value);
}
