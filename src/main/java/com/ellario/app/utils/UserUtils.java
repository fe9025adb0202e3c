/*
 * Reads the channel name from the app's manifest meta-data; only a missing package is caught and
 * turned into "".
 */
package com.ellario.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class UserUtils {
    /**
     * The manifest's UMENG_CHANNEL meta-data, or "" when it cannot be read.
     */
    public static String getChannelName(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
