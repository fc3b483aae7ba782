/*
 * Hooks that take a plugin package and an activity name. Two of them receive an Application, while
 * beforeStart receives a host Context instead.
 */
package com.telsaro.runtime.exportd.lifecycle

import android.app.Application
import android.content.Context

interface IPluginApplicationLifecycle {
    fun beforeCreate(pluginPkg: String?, actName: String?, application: Application?)

    fun beforeStart(pluginPkg: String?, actName: String?, hostContext: Context?)

    fun onCreate(pluginPkg: String?, actName: String?, application: Application?)
}
