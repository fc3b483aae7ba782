package com.uc.crashsdk.export;

import android.os.Bundle;

/** Stand-in for the UC crash SDK's CrashApi: the members the app calls; collects no crash. */
public final class CrashApi {
  private static final CrashApi INSTANCE = new CrashApi();

  private CrashApi() {}

  public static CrashApi getInstance() {
    return INSTANCE;
  }

  public void updateCustomInfo(Bundle info) {}
}
