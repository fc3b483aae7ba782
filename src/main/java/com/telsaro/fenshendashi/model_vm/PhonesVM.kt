/*
 * Keeps a list of apps from PhoneLoader in a view model and refills it in place on request.
 */
package com.telsaro.fenshendashi.model_vm

import android.app.Application
import android.content.Context
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import phones.PhoneLoader

class PhonesVM(application: Application) : BaseVM(application) {

    @JvmField
    var appInfos     = mutableListOf<AppInfoToBeInstall>()

    /**
     * Replace the current list with the freshly loaded apps.
     */
    fun loadPhones(context: Context?){
        // Clearing first stops repeated loads from duplicating entries, and the same list object
        // is kept.
        appInfos.clear()
        appInfos.addAll(PhoneLoader.instance.loadPhoneList(context))
    }

}
