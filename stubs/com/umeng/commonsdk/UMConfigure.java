package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common): the members the app calls; sets nothing up. */
public final class UMConfigure {
  private UMConfigure() {}

  public static final int DEVICE_TYPE_PHONE = 1;

  public static void setLogEnabled(boolean enabled) {}

  public static void preInit(Context context, String appKey, String channel) {}

  public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {}
}
