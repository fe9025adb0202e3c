// Stand-in for the StarrySky player, which no registry here serves: init hands a new builder to
// the config and keeps it.
package com.lzx.starrysky;

import android.app.Application;

public class StarrySky {
    public static StarrySkyBuilder builder;

    public static void init(Application application, StarrySkyConfig config) {
        builder = new StarrySkyBuilder();
        config.applyOptions(application, builder);
    }
}
