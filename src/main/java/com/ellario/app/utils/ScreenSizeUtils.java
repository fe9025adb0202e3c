/*
 * getInstance wraps the context in a new object on each call; getScreenWidth gives the current
 * display width in pixels.
 */
package com.ellario.app.utils;

import android.content.Context;

public class ScreenSizeUtils {
    private final Context context;

    private ScreenSizeUtils(Context context) {
        this.context = context;
    }

    public static ScreenSizeUtils getInstance(Context context) {
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
