/*
 * Lets the host replace the recents-screen task description of a plugin's task, given its package,
 * user and previous description.
 */
package com.telsaro.runtime.exportd.lifecycle;

import android.app.ActivityManager;

import org.jetbrains.annotations.Nullable;

public interface IPluginTaskDescription {
    @Nullable
    ActivityManager.TaskDescription createPluginTaskDescription(@Nullable String pkgName, int userId, @Nullable ActivityManager.TaskDescription oldTaskDescription);
}
