package com.ellario.app;

/**
 * Permission name constants, each scoped under the app package name com.ellario.app.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ellario.app.permission.C2D_MESSAGE";

    public static final String MESSAGE="com.ellario.app.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE="com.ellario.app.permission.MIPUSH_RECEIVE";

    public static final String TT_PANGOLIN="com.ellario.app.openadsdk.permission.TT_PANGOLIN";
  }
}
