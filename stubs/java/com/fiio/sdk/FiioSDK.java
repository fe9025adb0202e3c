// Stand-in for the FiiO SDK, which no registry here serves: it keeps what it got.
package com.fiio.sdk;

import android.content.Context;

public class FiioSDK {
    public static String appId;
    public static String appKey;

    public static void initSdk(Context context, String appId, String appKey) {
        FiioSDK.appId = appId;
        FiioSDK.appKey = appKey;
    }
}
