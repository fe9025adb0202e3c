// Stand-in for the StarrySky player's config, which no registry here serves.
package com.lzx.starrysky;

import android.content.Context;

public class StarrySkyConfig {
    public void applyOptions(Context context, StarrySkyBuilder builder) {
    }
}
