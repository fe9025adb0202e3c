/*
 * Writes a debug-level logcat entry under the given tag.
 */
package com.ellario.app.ui.utils;

public class MyToash {
    public static void Log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
