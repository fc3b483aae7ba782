/*
 * Model of an app offered for install: it extends the iconless base with an optional icon, label
 * and private sort letter, and toWithoutIcon rebuilds the base type without them.
 */
package com.telsaro.fenshendashi.home.models

import android.graphics.drawable.Drawable

open class AppInfoToBeInstall : AppInfoToBeInstallWithoutIcon {

    var icon: Drawable? = null
    var labelName: String? = null
    private var sortLetter: String? = null

    fun setSortLetter(letter: String?) {
        sortLetter = letter
    }

    constructor() : super()
    /**
     * labelName is passed to the base constructor as its first argument and is also kept in this
     * class's own field.
     */
    constructor(packageName: String?, apkPath: String?, labelName: String?, installByPkg: Boolean) : super(
        labelName,
        packageName,
        apkPath,
        installByPkg
    ) {
        this.labelName = labelName
    }


    fun toWithoutIcon() = AppInfoToBeInstallWithoutIcon(appName, packageName, apkPath, selected)
}
