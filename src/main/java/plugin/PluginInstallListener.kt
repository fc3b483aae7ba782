package plugin

import com.telsaro.fenshendashi.home.models.AppInfoToBeInstallWithoutIcon
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback

/** Installs the apps of a batch one at a time; reset is called when the batch is done. */
interface PluginInstallListener {
    fun installPlugin(app: AppInfoToBeInstallWithoutIcon?, callback: OnPluginAddCallback?)

    fun reset()
}
