/*
 * Reports whether a plugin fixup succeeded, with a package name that may be null.
 */
package com.telsaro.runtime.xspace_engine.itf;

import androidx.annotation.Nullable;

/**
 * 插件修复结果回调
 */
public interface FixupPluginCallback {

    void onFixupCallback(@Nullable String packageName, boolean isOk);

}
