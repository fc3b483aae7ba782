/*
 * Callback pair invoked with a nullable Activity at create and destroy.
 */
package com.telsaro.runtime.exportd.lifecycle

import android.app.Activity

interface IPluginActivityLifeCycle {
    fun onCreate(activity: Activity?)

    fun onDestroy(activity: Activity?)
}
