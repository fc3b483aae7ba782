package app.callback2

import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall

/** The install dialog's confirm: the app picked and how many clones of it to install. */
interface InstallRequestListener {
    fun onInstallRequest(installInfo: AppInfoToBeInstall?, count: Int)
}
