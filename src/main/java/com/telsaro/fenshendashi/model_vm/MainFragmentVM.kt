package com.telsaro.fenshendashi.model_vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.install.list.PluginListAdapter
import app.picture.PluginListManager
import com.telsaro.fenshendashi.home.models.PluginAddBtn
import com.telsaro.fenshendashi.net.repository.ReviewRepository
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import kotlinx.coroutines.launch

/**
 * Encapsulates SP config fetching and installed plugin list loading.
 */
class MainFragmentVM(application: Application) : BaseVM(application) {

    private val repository = ReviewRepository()

    // Fetch SP config and save it
    fun loadConfig() {
        viewModelScope.launch {
            repository.fetchSpConfig().collect(ConfigSaver)
        }
    }

    // Load installed plugins and append the add button
    fun loadInstalledPlugins(context: Context?, adapter: PluginListAdapter) {
        val data = PluginListManager.instance.getInstalledPlugins(context)
            ?.apply { add(PluginAddBtn(context)) }
        data?.let { adapter.setPlugins(it) }
    }
}
