package com.telsaro.fenshendashi.home.models

import android.graphics.drawable.Drawable

open class AppInfoToBeInstall : AppInfoToBeInstallWithoutIcon {

    var icon: Drawable? = null
    var labelName: String? = null

    constructor() : super()
    constructor(packageName: String?, apkPath: String?, labelName: String?, installByPkg: Boolean) : super(
        packageName,
        apkPath,
        labelName,
        installByPkg
    )


    fun toWithoutIcon() = AppInfoToBeInstallWithoutIcon(appName, packageName, apkPath, selected)
}
