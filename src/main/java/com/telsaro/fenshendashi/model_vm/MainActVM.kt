/*
 * Hands a plugin package name to KLApi for asynchronous installation; the outcome arrives through
 * the supplied callback, not a return value.
 */
package com.telsaro.fenshendashi.model_vm

import android.app.Application
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback

class MainActVM(application: Application) : BaseVM(application) {
     /**
      * A null package name or callback is passed through unchecked.
      */
     fun installPlugin(pkg:String?,onPluginAddCallback: OnPluginAddCallback?){
         /**
          * @param packageName               plugin package
          * @param onPluginAddCallback     callback
          */
         KLApi.installByPackageAsynchronousAuto(pkg,onPluginAddCallback)
    }
}
