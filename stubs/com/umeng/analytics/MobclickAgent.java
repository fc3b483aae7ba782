/*
 * Empty bodies; unlike Umeng's agent, this records no event or page.
 */
package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:common): the members the app calls; reports nothing. */
public final class MobclickAgent {
  private MobclickAgent() {}

  public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

  public static void setPageCollectionMode(PageMode mode) {}

  public static void onEvent(Context context, String eventId) {}

  public static void onEvent(Context context, String eventId, String label) {}

  public static void onResume(Context context) {}

  public static void onPause(Context context) {}

  public static void onPageStart(String viewName) {}

  public static void onPageEnd(String viewName) {}
}
