/*
 * Exposes one static request() method whose body performs no work.
 */
package com.sl.lib.http.baiduocr;

public class BaiduOCR {
    public static void request() {
    }
}
