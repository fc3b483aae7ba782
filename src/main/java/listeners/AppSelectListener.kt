package listeners

import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall

/** An app of the device picked in the add-app list. */
interface AppSelectListener {
    fun onAppSelected(app: AppInfoToBeInstall?)
}
