/*
 * Builds a new GradientDrawable on each call, so no two views share one drawable's state.
 */
package com.ellario.app.ui.utils;

import android.graphics.drawable.GradientDrawable;

public class MyShape {
    /**
     * A solid rectangle of the colour with rounded corners of the radius in px.
     */
    public static GradientDrawable setMyshape(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
