/*
 * Reads the system brightness and overrides a single window's brightness, both on the 0-255 scale.
 */
package com.ellario.app.ui.read.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Brightness on the system's 0-255 scale.
 */
public class BrightnessUtil {
    /**
     * Night-mode level; 40 gives a window brightness of 40/255, about 0.157.
     */
    public static int DefNightBrightness = 40;

    /**
     * The system brightness setting, full brightness when unset.
     */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this activity's window brightness only; the system setting stays.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Float division maps 0-255 to 0.0-1.0, e.g. 255 gives 1.0; integer division would give 0
        // for anything below 255.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
