package com.telsaro.fenshendashi.model_vm

import android.app.Application
import android.content.Context
import app.imageloader.LocalPhonePackageUtils
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM

/**
 * Encapsulates the logic for scanning installable apps.
 */
class AppListVM(application: Application) : BaseVM(application) {

    // Apps found by the last scan
    @JvmField
    var appList: MutableList<AppInfoToBeInstall> = mutableListOf()

    fun loadInstallableApps(context: Context?) {
        appList.clear()
        appList.addAll(
            LocalPhonePackageUtils.getLaunchableApps(context)
        )
    }
}
