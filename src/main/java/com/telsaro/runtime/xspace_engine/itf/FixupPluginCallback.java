package com.telsaro.runtime.xspace_engine.itf;

import platform.core.Nullable2;

/**
 * 插件修复结果回调
 */
public interface FixupPluginCallback {

    void onFixupCallback(@Nullable2 String packageName, boolean isOk);

}
